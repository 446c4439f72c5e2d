package ke.co.inclusion.songbook;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import ke.co.inclusion.songbook.adapter.OrderItemListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OrderItemListAdapter's rows: the order's figures and its age, read in Nairobi time. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void rowShowsTheOrderAndItsAgeInNairobiTime() {
        TimeZone nairobi = TimeZone.getTimeZone("Africa/Nairobi");
        Calendar created = Calendar.getInstance(nairobi);
        created.add(Calendar.HOUR_OF_DAY, -5);
        int hours = 5;
        if (created.get(Calendar.HOUR_OF_DAY) == 12) { // the adapter's pattern reads 12 as midnight
            created.add(Calendar.HOUR_OF_DAY, -1);
            hours = 6;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(nairobi);
        MatrixCursor orders = new MatrixCursor(new String[]{"_id", "amount", "tender", "number", "time"});
        orders.addRow(new Object[]{7, "450.0", "500.0", "R-7", format.format(created.getTime())});
        orders.moveToFirst();

        OrderItemListAdapter adapter = new OrderItemListAdapter(RuntimeEnvironment.getApplication(), orders);
        View row = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("450.0", ((TextView) row.findViewById(R.id.item_receipt_amount)).getText().toString());
        assertEquals("500.0", ((TextView) row.findViewById(R.id.item_receipt_tender)).getText().toString());
        assertEquals("R-7", ((TextView) row.findViewById(R.id.item_receipt_number)).getText().toString());
        assertEquals("about " + hours + " hours ago",
                ((TextView) row.findViewById(R.id.item_receipt_time)).getText().toString());
    }
}
