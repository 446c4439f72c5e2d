/*
 * Exercises the admin screen that MainActivity opens from its menu: listing and searching all
 * hymns, adding, editing and deleting one, and clearing the store. Each test starts from three
 * hymns written straight into the content provider, two English and one Kiswahili. Results are
 * checked both on screen, through the admin list's adapter, and in storage, through direct
 * provider queries. Screen.waitUntil covers the list loading asynchronously.
 */
package ke.co.inclusion.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ke.co.inclusion.songbook.data.DataContract;
import ke.co.inclusion.songbook.host.Screen;
import ke.co.inclusion.songbook.test.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Hymn admin from MainActivity's admin screen, and clearing every hymn. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    private MainActivity main;
    private ListView list;

    @Before
    public void openAdmin() {
        HymnListTest.insertHymn("Rock of Ages", "Rock of Ages, cleft for me", 3, "English");
        HymnListTest.insertHymn("Amazing Grace", "How sweet the sound", 1, "English");
        HymnListTest.insertHymn("Neema ya Ajabu", "Neema ya ajabu, sauti tamu", 1, "Kiswahili");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_admin);
        list = main.findViewById(R.id.list_item_stock_fragment);
        // The admin list fills asynchronously, so the tests wait for its first row before reading
        // it.
        Screen.waitUntil(() -> list.getAdapter().getCount() > 0);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for each position, so titles
            // reads every adapter entry, including rows not laid out on screen.
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_hymn_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    private static List<String> stored() {
        List<String> rows = new ArrayList<>();
        // No sort order is passed, so callers that compare whole lists depend on the provider's
        // default order.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DataContract.HymnEntries.CONTENT_URI,
                new String[]{"title", "text", "number", "language"}, null, null, null)) {
            while (c.moveToNext()) {
                // Each row becomes "title|text|number|language", for example "Amazing Grace|How
                // sweet the sound|1|English", so whole records can be compared as strings.
                rows.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getInt(2) + "|" + c.getString(3));
            }
        }
        return rows;
    }

    private ViewHymnActivity openRow(int position) {
        // The click goes through the list's item-click listener. The intent it starts is then used
        // to build the hymn screen, so that screen sees exactly the extras the list put in.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ViewHymnActivity.class, open).setup().get();
    }

    private static String field(ViewHymnActivity view, int id) {
        return ((EditText) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEveryHymnAndTypingNarrowsIt() throws Exception {
        // Unlike the main hymn list, the admin list shows hymns of every language, ordered by
        // title.
        assertEquals(List.of("Amazing Grace", "Neema ya Ajabu", "Rock of Ages"), titles());

        ((TextView) main.findViewById(R.id.edit_search_stock)).setText("grace");
        Screen.waitUntil(() -> titles().equals(List.of("Amazing Grace")));
        // The pause and the idle let any delayed filtering work finish, so the second check proves
        // the narrowed list is not refilled later.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("Amazing Grace"), titles());

        // Position 0 now refers to the filtered list, so this opens the only match, an English
        // hymn.
        ViewHymnActivity view = openRow(0);
        assertEquals("English", field(view, R.id.v_hymn_language));
    }

    @Test
    public void addHymnInsertsAndReturns() {
        main.findViewById(R.id.launch_stock_activity).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        AddHymnActivity form = Robolectric.buildActivity(AddHymnActivity.class, add).setup().get();
        // The form's bound fields are set directly instead of being typed into.
        form.edtHymnTitle.setText("Blessed Assurance");
        form.edtHymnText.setText("Blessed assurance, Jesus is mine");
        form.edtHymnNumber.setText("4");
        form.edtHymnLanguage.setText("English");
        form.btnAddHymn.performClick();

        assertEquals("Stock item added", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // This is checked in the provider rather than on screen, because the list only catches up
        // later, which the wait below covers.
        assertTrue(stored().contains("Blessed Assurance|Blessed assurance, Jesus is mine|4|English"));
        Screen.waitUntil(() -> titles().contains("Blessed Assurance"));
    }

    @Test
    public void editChangesOneRowAndDeleteAsksFirst() {
        ViewHymnActivity view = openRow(0);
        assertEquals("Amazing Grace", field(view, R.id.v_hymn_title));
        assertEquals("How sweet the sound", field(view, R.id.v_hymn_text));
        assertEquals("1", field(view, R.id.v_hymn_number));
        assertEquals("English", field(view, R.id.v_hymn_language));

        ((EditText) view.findViewById(R.id.v_hymn_title)).setText("Amazing Grace!");
        view.findViewById(R.id.editItemBootStrap).performClick();
        assertEquals("Amazing Grace! has been updated", ShadowToast.getTextOfLatestToast());
        // Only the edited title differs from the inserted rows; the other two hymns are untouched.
        assertEquals(List.of("Amazing Grace!|How sweet the sound|1|English",
                "Neema ya Ajabu|Neema ya ajabu, sauti tamu|1|Kiswahili",
                "Rock of Ages|Rock of Ages, cleft for me|3|English"), stored());

        view.findViewById(R.id.deleteItemBootStrap).performClick();
        // The delete button only opens a confirmation dialog; nothing is removed until the
        // dialog's confirm button is pressed.
        assertEquals(3, stored().size());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("Amazing Grace! has been deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored().size());
    }

    @Test
    public void clearDeletesEveryHymnAndTheLastSyncTime() {
        // A last sync time is stored first so the test can see the clear remove it.
        new SessionManager(main).userLastSyncTime("Thu Dec 17 10:00:00 EAT 2026");
        shadowOf(main).clickMenuItem(R.id.menu_participation);
        main.findViewById(R.id.clear_hymns).performClick();
        // The count in the toast is the number of rows removed, three here.
        assertEquals("Deleted: 3 songs", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), stored());
        assertNull(SessionManager.getUsersThis("last_sync")); // the next sync fetches them all again
    }
}
