/*
 * Defines the names shared by the database helper and the content provider: the authority, URI
 * paths, table names, column names and MIME types for hymns, languages and translations. Each
 * content URI is the base URI plus one path segment. Each build*Uri helper appends a row id to its
 * table's URI, giving the numeric form that the provider's matcher checks.
 */
package ke.co.inclusion.songbook.data;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Create One Data Contract Class with all the paths and column names to avoid duplication
 */

public class DataContract {

    /**
     * Must equal the provider's declared authority, because the matcher and every URI below are
     * built from it.
     */
    public static final String CONTENT_AUTHORITY = "ke.co.inclusion.songbook";
    public static final String TRIGGER_UPDATE_HITS = "update_item_hits";

    /**
     * Every CONTENT_URI below extends this base, for example BASE_CONTENT_URI plus "/hymn".
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final String PATH_HYMN = "hymn";
    public static final String PATH_LANGUAGE = "language";
    public static final String PATH_TRANSLATION = "translation";
    public static final String PATH_HYMN_LANG = "hymn_lang";


    /**
     * Package-private. The provider's URI matcher maps it to RAWQUERY.
     */
    static final String PATH_RAW = "rawquery";

    /**
     * Hymns table. _ID comes from BaseColumns and is the autoincrement key that the provider's
     * numeric URIs refer to.
     */
    public static final class HymnEntries implements BaseColumns {
        public static final String TABLE_NAME = "tbl_hymns";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_HYMN).build();
        public static final Uri CONTENT_URI_LANG = BASE_CONTENT_URI.buildUpon().appendPath(PATH_HYMN_LANG).build();
        /**
         * Gives "vnd.android.cursor.dir/ke.co.inclusion.songbook/hymn". CONTENT_TYPE_LANG is the same
         * with hymn_lang and is returned by getType for the grouped-language URI.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_HYMN;
        public static final String CONTENT_TYPE_LANG = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_HYMN_LANG;


        public static final String COLUMN_SID = "server_id";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_TEXT = "text";
        public static final String COLUMN_NUMBER = "number";
        public static final String COLUMN_KEY = "hymn_key";
        /**
         * Stored as an INTEGER in the hymns table, while the languages table holds the language as
         * TEXT.
         */
        public static final String COLUMN_LANGUAGE = "language";
        public static final String COLUMN_TIME_CREATED = "time_created";
        public static final String COLUMN_TIME_UPDATED = "time_updated";

        /**
         * Example: id 42 gives CONTENT_URI with "/42" appended, which the provider matches as
         * HYMNITEM_WITHID.
         */
        public static Uri buildHymnUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Languages table. Its only data column is the TEXT language plus the two timestamps.
     */
    public static final class LanguageEntries implements BaseColumns {
        public static final String TABLE_NAME = "tbl_languages";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LANGUAGE).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_LANGUAGE;


        public static final String COLUMN_LANGUAGE = "language";
        public static final String COLUMN_TIME_CREATED = "time_created";
        public static final String COLUMN_TIME_UPDATED = "time_updated";

        public static Uri buildLanguageUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    /**
     * Translations table: hymn_id and hymn_language are integers stored beside the translation
     * text.
     */
    public static final class TranslationEntries implements BaseColumns {
        public static final String TABLE_NAME = "tbl_translations";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TRANSLATION).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_TRANSLATION;

        public static final String COLUMN_HYMN_ID = "hymn_id";
        public static final String COLUMN_HYMN_LANGUAGE = "hymn_language";
        public static final String COLUMN_HYMN_TRANSLATION = "hymn_translation";
        public static final String COLUMN_TIME_CREATED = "time_created";
        public static final String COLUMN_TIME_UPDATED = "time_updated";

        /**
         * Builds the translation-plus-id form that the provider's update matches as
         * TRANSLATIONITEM_WITHID.
         */
        public static Uri buildTranslationUri(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
