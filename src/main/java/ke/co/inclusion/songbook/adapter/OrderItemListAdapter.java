/*
 * Shows receipt rows from a cursor in a list, with one inflated item layout per row. newView
 * inflates the layout and stores a ViewHolder in the view's tag. bindView reads that tag back, so
 * it relies on the view having come from newView. Columns are read by position: id, amount,
 * tender, number, then a date-time string that is passed to TimeAgo for the time label.
 */
package ke.co.inclusion.songbook.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ke.co.inclusion.songbook.R;
import ke.co.inclusion.songbook.utils.TimeAgo;

/**
 * Adapter that provides the list of All Orders In a Session
 */
public class OrderItemListAdapter extends CursorAdapter {
    public OrderItemListAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_receipt_order, parent, false);
        // Building the holder binds its four TextViews once per inflated view, so recycled views
        // skip the lookups in bindView.
        ViewHolder vh = new ViewHolder(v);
        v.setTag(vh);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TimeAgo timeAgo = new TimeAgo(context);
        ViewHolder vh = (ViewHolder) view.getTag();

        // Columns are read by index, so the cursor must list them in this order. The id must parse
        // as an int, or setId below throws NumberFormatException.
        String id = cursor.getString(0);
        String amount = cursor.getString(1);
        String tender = cursor.getString(2);
        String number = cursor.getString(3);
        String datetime = cursor.getString(4);

        // The stored string must look like year-month-day hour:minute:second and is read as
        // Africa/Nairobi time. Locale.US keeps the digit parsing independent of the device locale.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = null;

        // On a parse failure, including a null datetime, the exception is only printed and date
        // stays null, and that null is what timeAgo receives.
        try {
            inputFormat.setTimeZone(TimeZone.getTimeZone("Africa/Nairobi"));
            date = inputFormat.parse(datetime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //apply the changes to views
        vh.setId(Integer.parseInt(id));
        vh.ReceiptAmount.setText(amount);
        vh.ReceiptTender.setText(tender);
        vh.ReceiptNumber.setText(number);
        vh.ReceiptTime.setText(timeAgo.timeAgo(date));
    }

    /**
     * Cache of the children views for a receipt list item.
     */
    public static class ViewHolder {
        /**
         * Row id copied from column 0 on each bind and otherwise only stored here.
         */
        private int id;

        @BindView(R.id.item_receipt_amount)
        TextView ReceiptAmount;
        @BindView(R.id.item_receipt_tender)
        TextView ReceiptTender;
        @BindView(R.id.item_receipt_number)
        TextView ReceiptNumber;
        @BindView(R.id.item_receipt_time)
        TextView ReceiptTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Fills the four annotated TextViews through the generated ViewHolder_ViewBinding class.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
