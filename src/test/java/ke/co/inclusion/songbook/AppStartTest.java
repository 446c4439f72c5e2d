/*
 * Checks that a hymn written into the content provider shows up in MainActivity's list once the
 * activity is set up.
 */
package ke.co.inclusion.songbook;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ke.co.inclusion.songbook.data.DataContract;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainActivityListsAHymnFromTheProvider() {
        ContentValues values = new ContentValues();
        values.put("title", "Amazing Grace");
        values.put("text", "How sweet the sound");
        // English matches the default preferred language, so the hymn passes the list's language
        // filter.
        values.put("number", 5);
        values.put("language", "English");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(DataContract.HymnEntries.CONTENT_URI, values);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-thread work so the list's adapter has the query result before the rows
        // are counted.
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.list_item_office_fragment);
        assertEquals(1, list.getAdapter().getCount());
    }
}
