/*
 * Tests the hymn list that MainActivity shows first, over three hymns written straight into the
 * content provider: two English and one Kiswahili, numbered 3, 1 and 1. The tests read the list
 * through its adapter, type into its search box, open a hymn, use the long-press menu and pick
 * another language through SelectLanguageActivity. Loading and filtering happen asynchronously, so
 * expectations go through Screen.waitUntil.
 */
package ke.co.inclusion.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The hymn list in MainActivity: language, search, the hymn view and the language choice. */
@RunWith(RobolectricTestRunner.class)
public class HymnListTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ListView list;

    /**
     * Package-private and static so that AdminTest can seed the same rows; each call inserts one
     * row through the app's content provider.
     */
    static void insertHymn(String title, String text, int number, String language) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("text", text);
        values.put("number", number);
        values.put("language", language);
        RuntimeEnvironment.getApplication().getContentResolver().insert(DataContract.HymnEntries.CONTENT_URI, values);
    }

    @Before
    public void openMain() {
        insertHymn("Rock of Ages", "Rock of Ages, cleft for me", 3, "English");
        insertHymn("Amazing Grace", "How sweet the sound", 1, "English");
        insertHymn("Neema ya Ajabu", "Neema ya ajabu, sauti tamu", 1, "Kiswahili");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = main.findViewById(R.id.list_item_office_fragment);
        // The list loads asynchronously, and waiting for the first row keeps the tests from
        // reading an empty adapter.
        Screen.waitUntil(() -> list.getAdapter().getCount() > 0);
    }

    private View row(int position) {
        // A null convertView makes the adapter build a new row each time, so positions not on
        // screen can be read too.
        return list.getAdapter().getView(position, null, list);
    }

    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(shown(row(i), R.id.txt_hymn_title));
        }
        return titles;
    }

    /**
     * The wait polls until the visible titles equal the expectation, so search returns only once
     * filtering has settled.
     */
    private void search(String text, List<String> expected) {
        ((TextView) main.findViewById(R.id.edt_search_office_fragment)).setText(text);
        Screen.waitUntil(() -> titles().equals(expected));
    }

    @Test
    public void listShowsThePreferredLanguageByTitle() {
        // The Kiswahili hymn is left out because the preferred language is English; the two
        // English hymns come in title order.
        assertEquals(List.of("Amazing Grace", "Rock of Ages"), titles());
        assertEquals("English", SessionManager.getUsersThis("pref_lang"));
        assertEquals("How sweet the sound", shown(row(0), R.id.txt_hymn_lines));
        assertEquals("1", shown(row(0), R.id.txt_hymn_number));
    }

    @Test
    public void searchByNumberOrWordsAndClear() {
        // A number search crosses languages: "1" matches both hymns numbered 1, including the
        // Kiswahili one. A word search stays within English, so "neema" below finds nothing.
        search("1", List.of("Amazing Grace", "Neema ya Ajabu"));
        search("grace", List.of("Amazing Grace"));
        View found = row(0);
        assertEquals("How sweet the sound", shown(found, R.id.txt_hymn_lines));
        assertEquals("1", shown(found, R.id.txt_hymn_number));
        Spanned title = (Spanned) ((TextView) found.findViewById(R.id.txt_hymn_title)).getText();
        // The title may carry several background spans. The last one marks the search match, and
        // it covers "Grace" in the title's own case although "grace" was typed.
        BackgroundColorSpan[] spans = title.getSpans(0, title.length(), BackgroundColorSpan.class);
        BackgroundColorSpan match = spans[spans.length - 1];
        assertEquals("Grace", title.subSequence(title.getSpanStart(match), title.getSpanEnd(match)).toString());
        search("cleft", List.of("Rock of Ages"));
        search("neema", List.of());

        // Clearing the search brings back the full preferred-language list, not every hymn.
        main.findViewById(R.id.clearSearchTextButton).performClick();
        Screen.waitUntil(() -> titles().equals(List.of("Amazing Grace", "Rock of Ages")));
    }

    @Test
    public void tapOpensTheHymn() {
        // getChildAt reads a row that is actually laid out, so the click goes through the list the
        // way a user's tap would.
        View first = list.getChildAt(0);
        list.performItemClick(first, 0, list.getItemIdAtPosition(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The hymn screen is built from the intent the tap started, so its fields show exactly
        // what the list passed.
        ViewSelectedHymnActivity hymn = Robolectric.buildActivity(ViewSelectedHymnActivity.class, open).setup().get();

        assertEquals("Amazing Grace", ((TextView) hymn.findViewById(R.id.view_hymn_title)).getText().toString());
        assertEquals("How sweet the sound", ((TextView) hymn.findViewById(R.id.view_hymn_text)).getText().toString());
        assertEquals("1", ((TextView) hymn.findViewById(R.id.view_hymn_number)).getText().toString());
    }

    @Test
    public void longPressMenuIsRegistered() {
        // ContextMenuBuilder lets the test build the long-press menu the list registered, without
        // a real long press.
        ContextMenuBuilder menu = new ContextMenuBuilder(main);
        list.createContextMenu(menu);
        assertEquals("Edit", menu.getItem(0).getTitle());
        assertEquals("Delete", menu.getItem(1).getTitle());

        // The first fragment is the hymn list added in onCreate; choosing Delete from its menu
        // only shows a toast here.
        main.getSupportFragmentManager().getFragments().get(0).onContextItemSelected(menu.getItem(1));
        assertEquals("deleting order", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenLanguageFiltersTheList() {
        shadowOf(main).clickMenuItem(R.id.menu_language);
        Intent choose = shadowOf(main).getNextStartedActivity();
        SelectLanguageActivity languages = Robolectric.buildActivity(SelectLanguageActivity.class, choose).setup().get();
        ListView languageList = languages.findViewById(R.id.language_list);
        // There is one entry per language in the provider: English and Kiswahili.
        assertEquals(2, languageList.getAdapter().getCount());
        View kiswahili = languageList.getAdapter().getView(1, null, languageList);
        assertEquals("Kiswahili", shown(kiswahili, R.id.txt_lang_text));

        languageList.performItemClick(kiswahili, 1, languageList.getItemIdAtPosition(1));
        assertEquals("Kiswahili", SessionManager.getUsersThis("pref_lang"));
        // Pausing and resuming makes the list pick up the new preference, after which it holds
        // only the Kiswahili hymn.
        controller.pause().resume();
        Screen.waitUntil(() -> titles().equals(List.of("Neema ya Ajabu")));
    }

    @Test
    public void stockItemsButtonOpensAddHymn() {
        StockItemsActivity stock = Robolectric.buildActivity(StockItemsActivity.class).setup().get();
        // The floating add button on the stock items screen leads to the add form.
        stock.findViewById(R.id.add_items_floating).performClick();
        assertEquals(AddHymnActivity.class.getName(),
                shadowOf(stock).getNextStartedActivity().getComponent().getClassName());
    }
}
