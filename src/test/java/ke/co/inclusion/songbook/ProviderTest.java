/*
 * Exercises HymnsProvider through the application's ContentResolver. It checks which URIs reach
 * the hymns, languages and translations tables, that delete and update by id use the row _id, the
 * MIME type of each URI, and that unknown paths throw UnsupportedOperationException. Each test
 * starts from the three hymns inserted in the @Before method.
 */
package ke.co.inclusion.songbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import ke.co.inclusion.songbook.data.DataContract;
import ke.co.inclusion.songbook.data.DataContract.HymnEntries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HymnsProvider's rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private ContentResolver resolver;

    @Before
    public void hymns() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The insert order gives row ids 1, 2 and 3 to server ids 10, 20 and 30. The id-based
        // assertions below rely on that mapping.
        insert(10, "Rock of Ages", "English");
        insert(20, "Amazing Grace", "English");
        insert(30, "Neema ya Ajabu", "Kiswahili");
    }

    private void insert(int serverId, String title, String language) {
        ContentValues values = new ContentValues();
        values.put("server_id", serverId);
        values.put("title", title);
        values.put("text", title + " text");
        values.put("language", language);
        resolver.insert(HymnEntries.CONTENT_URI, values);
    }

    /**
     * Joins the value at the given index of every row with commas, giving an empty string when no
     * row matches. The index counts within the projection, or within the table's columns when the
     * projection is null.
     */
    private String column(Uri uri, String[] projection, String selection, int index) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = resolver.query(uri, projection, selection, null, null)) {
            while (c.moveToNext()) {
                out.append(out.length() > 0 ? "," : "").append(c.getString(index));
            }
        }
        return out.toString();
    }

    @Test
    public void urisMatchTheirTables() {
        String[] titles = {"_id", "title"};
        // The rows were inserted in another order, so this asserts that the hymns URI returns
        // titles alphabetically.
        assertEquals("Amazing Grace,Neema ya Ajabu,Rock of Ages", column(HymnEntries.CONTENT_URI, titles, null, 1));
        // Row id 2 is the second insert, Amazing Grace, not server id 2.
        assertEquals("Amazing Grace", column(HymnEntries.buildHymnUri(2), titles, null, 1));
        // A non-numeric last segment searches the titles. "ya%20a" decodes to "ya a" and matches
        // "Neema ya Ajabu" despite the capital A. Likewise "ages" below matches "Rock of Ages".
        assertEquals("Neema ya Ajabu", column(Uri.withAppendedPath(HymnEntries.CONTENT_URI, "ya%20a"), null, null, 1));
        assertEquals("Rock of Ages", column(Uri.withAppendedPath(HymnEntries.CONTENT_URI, "ages"), null, null, 1));
        // Two English hymns give one "English", so the language URI returns each language once.
        assertEquals("English,Kiswahili", column(HymnEntries.CONTENT_URI_LANG, null, null, 1));

        ContentValues language = new ContentValues();
        language.put("language", "Luo");
        // Languages and translations are separate tables; inserting here adds nothing to the
        // hymns.
        resolver.insert(DataContract.LanguageEntries.CONTENT_URI, language);
        assertEquals("Luo", column(DataContract.LanguageEntries.CONTENT_URI, null, null, 1));
        ContentValues translation = new ContentValues();
        translation.put("hymn_translation", "Wer");
        resolver.insert(DataContract.TranslationEntries.CONTENT_URI, translation);
        assertEquals("Wer", column(DataContract.TranslationEntries.CONTENT_URI, new String[]{"hymn_translation"}, null, 0));

        Uri unknown = DataContract.BASE_CONTENT_URI.buildUpon().appendPath("psalm").build();
        // Unknown paths throw for both query and insert rather than returning null.
        assertThrows(UnsupportedOperationException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(unknown, new ContentValues()));
    }

    @Test
    public void deleteAndUpdateByIdMatchTheRowId() {
        ContentValues values = new ContentValues();
        values.put("server_id", 1);
        values.put("title", "Blessed Assurance");
        // The fourth insert gets row id 4, and deleting through the returned URI removes exactly
        // that row.
        Uri inserted = resolver.insert(HymnEntries.CONTENT_URI, values);
        assertEquals(1, resolver.delete(inserted, null, null));
        // Id 1 is Rock of Ages (server 10). Id 10 matches no row and deletes nothing, which leaves
        // server ids 20 and 30.
        assertEquals(1, resolver.delete(HymnEntries.buildHymnUri(1), null, null));
        assertEquals(0, resolver.delete(HymnEntries.buildHymnUri(10), null, null));
        assertEquals("20,30", column(HymnEntries.CONTENT_URI, new String[]{"server_id"}, null, 0));

        ContentValues renamed = new ContentValues();
        renamed.put("title", "Amazing Grace (new)");
        // Row id 2 is server 20. Updating by 20 finds no row id 20 and changes nothing.
        assertEquals(1, resolver.update(HymnEntries.buildHymnUri(2), renamed, null, null));
        assertEquals("Amazing Grace (new)", column(HymnEntries.CONTENT_URI, new String[]{"title"}, "server_id = 20", 0));
        assertEquals(0, resolver.update(HymnEntries.buildHymnUri(20), renamed, null, null));
    }

    @Test
    public void typesOfTheUris() {
        assertEquals(HymnEntries.CONTENT_TYPE, resolver.getType(HymnEntries.CONTENT_URI));
        // A single-hymn URI reports the same directory type as the whole table.
        assertEquals(HymnEntries.CONTENT_TYPE, resolver.getType(HymnEntries.buildHymnUri(3)));
        assertEquals(HymnEntries.CONTENT_TYPE_LANG, resolver.getType(HymnEntries.CONTENT_URI_LANG));
        assertEquals(DataContract.LanguageEntries.CONTENT_TYPE, resolver.getType(DataContract.LanguageEntries.CONTENT_URI));
        assertEquals(DataContract.TranslationEntries.CONTENT_TYPE,
                resolver.getType(DataContract.TranslationEntries.buildTranslationUri(1)));
        // A title search that works for query has no MIME type and throws here.
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.getType(Uri.withAppendedPath(HymnEntries.CONTENT_URI, "grace")));
    }
}
