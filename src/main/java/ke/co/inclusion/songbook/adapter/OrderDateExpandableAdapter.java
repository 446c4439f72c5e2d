/*
 * Two-level list adapter. Each group is an OrderDate shown as a trimmed heading, and its children
 * are that date's Order records, each showing the amount, cash tendered, order id and a relative
 * creation time. Every group and child lookup indexes into orderDatesList and then the group's
 * order list, so the positions passed in must be in range. The creation time is parsed from text
 * and turned into relative wording by TimeAgo.
 */
package ke.co.inclusion.songbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ke.co.inclusion.songbook.R;
import ke.co.inclusion.songbook.objects.Order;
import ke.co.inclusion.songbook.objects.OrderDate;
import ke.co.inclusion.songbook.utils.TimeAgo;

public class OrderDateExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The shown list is a shallow copy of the caller's list, so adding or removing dates in the
     * caller's list later does not change the adapter.
     */
    private ArrayList<OrderDate> orderDatesList;
    /**
     * A second copy of the same dates, independent of the shown list.
     */
    private ArrayList<OrderDate> originalList;

    public OrderDateExpandableAdapter(Context context, ArrayList<OrderDate> orderDatesList) {
        this.context = context;
        this.orderDatesList = new ArrayList<OrderDate>();
        this.orderDatesList.addAll(orderDatesList);
        this.originalList = new ArrayList<OrderDate>();
        this.originalList.addAll(orderDatesList);
    }

    //fetch the child
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Out-of-range group or child positions throw IndexOutOfBoundsException from
        // ArrayList.get.
        ArrayList<Order> ordersbyDateList = orderDatesList.get(groupPosition).getOrdersbyDateArrayList();
        return ordersbyDateList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, not order ids, so the same id repeats across
        // groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Order orderBy = (Order) getChild(groupPosition, childPosition);
        // Rows are reused when the list passes a convertView, and only a null one is inflated;
        // inflating with a null parent drops the row layout's own layout params.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_receipt_order, null);
        }
        //Let's load values
        TextView txt_receipt_amount = convertView.findViewById(R.id.item_receipt_amount);
        TextView txt_receipt_tender = convertView.findViewById(R.id.item_receipt_tender);
        TextView txt_receipt_number = convertView.findViewById(R.id.item_receipt_number);
        TextView txt_receipt_time_created = convertView.findViewById(R.id.item_receipt_time);

        // The doubles are printed with String.valueOf, so an amount of 150 shows as "150.0".
        final double amount = orderBy.getAmount();
        double cash_tender = orderBy.getCash_tender();
        final String order_id = orderBy.getOrder_id();
        String time_created = orderBy.getTime_created();
        //format the time created
        String new_time_created = timeAgoText(context, time_created);
        //inject values
        txt_receipt_amount.setText(String.valueOf(amount));
        txt_receipt_tender.setText(String.valueOf(cash_tender));
        txt_receipt_number.setText(order_id);
        txt_receipt_time_created.setText(new_time_created);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<Order> ordersbyDateList = orderDatesList.get(groupPosition).getOrdersbyDateArrayList();
        return ordersbyDateList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderDatesList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return orderDatesList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        OrderDate dateObject = (OrderDate) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_row, null);

        }
        TextView heading = convertView.findViewById(R.id.heading);
        // Trimming drops surrounding spaces from the heading; a null date text would throw here.
        heading.setText(dateObject.getDateText().trim());
        return convertView;
    }

    /**
     * Turns the stored creation time into relative text. A fresh SimpleDateFormat is built on each
     * call, so no formatter is shared between rows. A string that does not fit the pattern, such
     * as a time alone, or a null string, is logged and passed on to TimeAgo as null.
     */
    private String timeAgoText(Context context, String timeCreated) {
        TimeAgo timeAgo = new TimeAgo(context);
        //convert to date
        Date time1;
        // Expects text in the pattern yyyy-MM-dd HH:mm:ss, interpreted in the Africa/Nairobi time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Nairobi"));
            time1 = simpleDateFormat.parse(timeCreated);
        } catch (Exception e) {
            time1 = null;
            e.printStackTrace();
        }
        return timeAgo.timeAgo(time1);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
