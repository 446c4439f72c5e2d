/*
 * Shows stock items from a cursor and, while a search filter is active, highlights each
 * case-insensitive occurrence of the search text in the item name. Filtering goes through
 * runQueryOnBackgroundThread, which stores the constraint in textToSearch before fetching the new
 * cursor. bindView then reads that field as rows are bound. newView stores a ViewHolder in each
 * view's tag for bindView to reuse.
 */
package ke.co.inclusion.songbook.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ke.co.inclusion.songbook.R;

/**
 * Adapter that provides the list of stock items, highlighting the search text
 */
public class StockItemListAdapter extends CursorAdapter implements Filterable {
    private ContentResolver mContentResolver;

    private static final String[] STOCK_ITEMS_PROJECTION = {};
    /**
     * Last filter constraint. It is written on the filter's background thread and read in
     * bindView, and null or empty means no highlighting.
     */
    String textToSearch = null;


    public StockItemListAdapter(Context context, Cursor c) {
        super(context, c);
        mContentResolver = context.getContentResolver();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_single_stock, parent, false);
        ViewHolder vh = new ViewHolder(v);
        v.setTag(vh);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder vh = (ViewHolder) view.getTag();
        SpannableString spannedtext = null;
        // Columns are read by index: id, name, quantity, buying, selling. The id must parse as an
        // int for setId.
        String id = cursor.getString(0);
        String text = cursor.getString(1);
        String quantity = cursor.getString(2);
        String buying = cursor.getString(3);
        String selling = cursor.getString(4);

        //apply the changes to views
        vh.setId(Integer.parseInt(id));
        vh.StockItemName.setText(text);
        vh.StockItemQuantity.setText(quantity);
        vh.StockItemBuying.setText(buying);
        vh.StockItemSelling.setText(selling);

        if (textToSearch != null && !textToSearch.isEmpty()) {
            //set the styling
            spannedtext = new SpannableString(text);
            // Pattern.quote makes the search text match literally, so characters like '.' or '('
            // are not treated as regex syntax. Example: searching "ca" in "Cake and Cabbage"
            // matches offsets 0-2 and 9-11.
            Pattern pattern = Pattern.compile(Pattern.quote(textToSearch), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(text);

            // Colour value 0 is fully transparent in ARGB, so this span over the whole name adds
            // no visible background.
            spannedtext.setSpan(new BackgroundColorSpan(0), 0, spannedtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Each match gets its own accent-coloured span covering start (inclusive) to end
            // (exclusive).
            while (matcher.find()) {
                spannedtext.setSpan(
                        new BackgroundColorSpan(context.getResources().getColor(R.color.colorAccent)),
                        (matcher.start()), (matcher.end()),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // spannedtext stays null when there is no search text, so the plain name is kept.
        if (spannedtext != null) {
            vh.StockItemName.setText(spannedtext);
        } else {
            vh.StockItemName.setText(text);
        }
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Recorded before any query runs, so the next binds highlight the new text. A null
        // constraint clears it.
        textToSearch = constraint != null ? constraint.toString() : null;

        // A FilterQueryProvider set on the adapter takes precedence. Without one, the content
        // resolver is queried with STOCK_ITEMS_PROJECTION.
        FilterQueryProvider provider = getFilterQueryProvider();
        if (provider != null) {
            return provider.runQuery(constraint);
        }

        return mContentResolver.query(
                null, STOCK_ITEMS_PROJECTION,null,  null,
                null);
    }

    /**
     * Cache of the children views for a stock list item.
     */
    public static class ViewHolder {
        private int id;

        @BindView(R.id.item_stock_name)
        TextView StockItemName;
        @BindView(R.id.item_stock_quantity)
        TextView StockItemQuantity;
        @BindView(R.id.item_stock_buying)
        TextView StockItemBuying;
        @BindView(R.id.item_stock_selling)
        TextView StockItemSelling;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
