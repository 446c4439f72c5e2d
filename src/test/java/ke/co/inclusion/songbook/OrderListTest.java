/*
 * Checks two things. First, receipt rows built by OrderItemListAdapter from a cursor and by
 * OrderDateExpandableAdapter from Order lists show the amount, tender and number as given. Their
 * age comes from a "yyyy-MM-dd HH:mm:ss" string written in Nairobi time. Second, Utils.Cashable
 * turns a double into hundredths when the default locale is German. The noon row's expected age is
 * computed by TimeAgo from the same Date, so both adapters are compared against TimeAgo rather
 * than a fixed phrase.
 */
package ke.co.inclusion.songbook;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ke.co.inclusion.songbook.adapter.OrderDateExpandableAdapter;
import ke.co.inclusion.songbook.adapter.OrderItemListAdapter;
import ke.co.inclusion.songbook.objects.Order;
import ke.co.inclusion.songbook.objects.OrderDate;
import ke.co.inclusion.songbook.utils.TimeAgo;
import ke.co.inclusion.songbook.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order lists' rows, with each order's age read in Nairobi time, and the cash figures. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void rowsShowTheOrderAndItsAgeInNairobiTime() {
        // The times are formatted in this zone. The expected ages hold only if the adapters read
        // the stored strings in the same zone, whatever the machine's default.
        TimeZone nairobi = TimeZone.getTimeZone("Africa/Nairobi");
        Calendar created = Calendar.getInstance(nairobi);
        // Five hours back, so the first row must read "about 5 hours ago".
        created.add(Calendar.HOUR_OF_DAY, -5);
        // The latest noon hour: its 12 is noon, not midnight.
        Calendar noon = Calendar.getInstance(nairobi);
        // Before noon, today's noon lies ahead, so the day goes back one. At 09:30 the row gets
        // yesterday's 12:00:00; at 15:00 it gets today's.
        if (noon.get(Calendar.HOUR_OF_DAY) < 12) {
            noon.add(Calendar.DATE, -1);
        }
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        // The noon row can be anywhere from zero to 24 hours old, so its expected text is asked of
        // TimeAgo instead of being written out.
        String noonAge = new TimeAgo(RuntimeEnvironment.getApplication()).timeAgo(noon.getTime());
        // Locale.US keeps the digits and separators of the stored strings fixed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(nairobi);
        MatrixCursor orders = new MatrixCursor(new String[]{"_id", "amount", "tender", "number", "time"});
        // Amount and tender are stored as strings, so the row must show "450.0" and "500.0"
        // unchanged.
        orders.addRow(new Object[]{7, "450.0", "500.0", "R-7", format.format(created.getTime())});
        orders.addRow(new Object[]{8, "450.0", "500.0", "R-8", format.format(noon.getTime())});
        orders.moveToFirst();

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        OrderItemListAdapter adapter = new OrderItemListAdapter(RuntimeEnvironment.getApplication(), orders);
        // A null convertView makes the adapter inflate a fresh row; the parent only supplies
        // layout parameters.
        View row = adapter.getView(0, null, parent);
        assertEquals("450.0", ((TextView) row.findViewById(R.id.item_receipt_amount)).getText().toString());
        assertEquals("500.0", ((TextView) row.findViewById(R.id.item_receipt_tender)).getText().toString());
        assertEquals("R-7", ((TextView) row.findViewById(R.id.item_receipt_number)).getText().toString());
        assertEquals("about 5 hours ago",
                ((TextView) row.findViewById(R.id.item_receipt_time)).getText().toString());
        assertEquals(noonAge, ((TextView) adapter.getView(1, null, parent)
                .findViewById(R.id.item_receipt_time)).getText().toString());

        // The List.of list is immutable and is copied into the ArrayList type these constructors
        // take.
        ArrayList<Order> byDate = new ArrayList<>(List.of(new Order("R-8", 450, 500, format.format(noon.getTime()))));
        View child = new OrderDateExpandableAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(List.of(new OrderDate("Today", byDate)))).getChildView(0, 0, true, null, parent);
        assertEquals("R-8", ((TextView) child.findViewById(R.id.item_receipt_number)).getText().toString());
        assertEquals(noonAge, ((TextView) child.findViewById(R.id.item_receipt_time)).getText().toString());
    }

    @Test
    public void cashIsCountedInHundredthsWhateverTheLocale() {
        // Kept so the finally block can restore it. Otherwise the German default would leak into
        // later tests in the same JVM.
        Locale locale = Locale.getDefault();
        // German uses a comma as the decimal separator, which is the case the assertion guards.
        Locale.setDefault(Locale.GERMANY);
        try {
            // 5.678 is 567.8 hundredths, which rounds to 568; truncating would give 567.
            assertEquals(568, new Utils().Cashable(5.678));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
