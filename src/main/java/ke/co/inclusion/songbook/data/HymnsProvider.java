/*
 * Exposes the hymn, language and translation tables through a ContentProvider and routes each call
 * by URI: sUriMatcher turns the URI into an int code, and every operation switches on that code.
 * Reads and writes go through the LocalDataBaseHelper created in onCreate. Queries attach a
 * notification URI to the cursor, and insert, update and delete call notifyChange on the same URI
 * so observers can requery. Codes that an operation has no case for throw. shutdown closes the
 * helper.
 */
package ke.co.inclusion.songbook.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class HymnsProvider extends ContentProvider {

    /**
     * Created in onCreate and used by every query, insert, update and delete. dbInit replaces it
     * if called.
     */
    private LocalDataBaseHelper dataBaseHelper;

    // Use an int for each URI we will run, this represents the different queries

    static final int HYMN_ITEM = 100;
    static final int HYMNITEM_WITHID = 101;
    static final int LANGUAGE_ITEM = 102;
    static final int TRANSLATION_ITEM = 104;
    static final int TRANSLATIONITEM_WITHID = 105;
    static final int HYMN_ITEM_GROUP_LANGUAGES = 106;
    static final int RAWQUERY = 110;
    static final int HYMNITEM_SUBWHERE = 1012;
    /**
     * Matched for hymn/ followed by any non-numeric segment and handled only in query.
     */
    private static final int SEARCHHYMNSITEMS = 111;

    /**
     * Built once when the class loads and shared by all provider instances.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static final SQLiteQueryBuilder QUERY_BUILDER = null;

    /**
     * Set only by dbInit. The CRUD methods take their own handle from the helper instead.
     */
    private SQLiteDatabase db;

    static UriMatcher buildUriMatcher() {
        // 1) The code passed into the constructor represents the code to return for the root
        // URI.  It's common to use NO_MATCH as the code for this case.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = DataContract.CONTENT_AUTHORITY;

        // 2) Use the addURI function to match each of the types.
        matcher.addURI(authority, DataContract.PATH_HYMN, HYMN_ITEM);
        matcher.addURI(authority, DataContract.PATH_LANGUAGE, LANGUAGE_ITEM);
        matcher.addURI(authority, DataContract.PATH_TRANSLATION, TRANSLATION_ITEM);
        matcher.addURI(authority, DataContract.PATH_HYMN + "/#", HYMNITEM_WITHID);
        matcher.addURI(authority, DataContract.PATH_HYMN_LANG, HYMN_ITEM_GROUP_LANGUAGES);
        matcher.addURI(authority, DataContract.PATH_TRANSLATION + "/#", TRANSLATIONITEM_WITHID);
        matcher.addURI(authority, DataContract.PATH_RAW, RAWQUERY);
        // UriMatcher tries children in the order they were added, and hymn/# was added first. So
        // hymn/12 resolves to HYMNITEM_WITHID, and only non-numeric segments such as hymn/grace
        // reach the search.
        matcher.addURI(authority, DataContract.PATH_HYMN + "/*", SEARCHHYMNSITEMS);

        return matcher;
    }

    @Override
    public boolean onCreate() {
        // Opens nothing yet. SQLiteOpenHelper opens, and if needed creates, the file on the first
        // getReadableDatabase or getWritableDatabase call.
        dataBaseHelper = new LocalDataBaseHelper(getContext());
        return true;
    }

    /**
     * Replaces the helper and opens a writable database into db.
     */
    public void dbInit() {
        final Context context = getContext();
        dataBaseHelper = new LocalDataBaseHelper(context);

        db = dataBaseHelper.getWritableDatabase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // A fresh builder per call. Cases that break out of the switch leave their table and where
        // clause on it for the shared query after the switch, while cases that return run their
        // own query.
        final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        final Cursor cursor;

        switch (sUriMatcher.match(uri)) {
            case HYMN_ITEM: {
                //query the hymn table
                sqLiteQueryBuilder.setTables(DataContract.HymnEntries.TABLE_NAME);
                break;
            }
            case HYMNITEM_WITHID: {
                //query with id
                sqLiteQueryBuilder.setTables(DataContract.HymnEntries.TABLE_NAME);
                // Example: hymn/7 adds "_id = 7". The builder ANDs this with any caller selection.
                sqLiteQueryBuilder.appendWhere(DataContract.HymnEntries._ID + " = " +
                        uri.getLastPathSegment());
                break;
            }
            case SEARCHHYMNSITEMS: {

                // The caller's projection is replaced. Search rows carry _id, title, text and
                // number, the columns the hymn list binds, and the language.
                projection = new String[]{
                        DataContract.HymnEntries._ID,
                        DataContract.HymnEntries.COLUMN_TITLE,
                        DataContract.HymnEntries.COLUMN_TEXT,
                        DataContract.HymnEntries.COLUMN_NUMBER,
                        DataContract.HymnEntries.COLUMN_LANGUAGE
                };
                //search the hymn text and title
                sqLiteQueryBuilder.setTables(DataContract.HymnEntries.TABLE_NAME);
                // The term is escaped as an SQL string literal and wrapped in %, so hymn/grace
                // becomes text LIKE '%grace%' OR title LIKE '%grace%'. SQLite's LIKE ignores case
                // for ASCII letters.
                sqLiteQueryBuilder.appendWhere(DataContract.HymnEntries.COLUMN_TEXT + " LIKE ");
                sqLiteQueryBuilder.appendWhereEscapeString("%" + uri.getLastPathSegment() + "%");
                sqLiteQueryBuilder.appendWhere(" OR " + DataContract.HymnEntries.COLUMN_TITLE + " LIKE ");
                sqLiteQueryBuilder.appendWhereEscapeString("%" + uri.getLastPathSegment() + "%");

                break;
            }

            //return the hymns grouped by language
            case HYMN_ITEM_GROUP_LANGUAGES: {
                //query the hymn table
                sqLiteQueryBuilder.setTables(DataContract.HymnEntries.TABLE_NAME);

                // Ignores the caller's projection, selection and sort. Grouping by language yields
                // one row per language, with an _id taken from some row of that group.
                cursor = sqLiteQueryBuilder.query(
                        dataBaseHelper.getReadableDatabase(),
                        new String[]{DataContract.HymnEntries._ID, DataContract.HymnEntries.COLUMN_LANGUAGE},
                        null,
                        null,
                        DataContract.HymnEntries.COLUMN_LANGUAGE,
                        null,
                        null
                );
                // Registers the cursor on the requested URI, so a notifyChange on that URI tells
                // its observers to requery.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            }
            case LANGUAGE_ITEM: {
                //query the language table
                sqLiteQueryBuilder.setTables(DataContract.LanguageEntries.TABLE_NAME);

                // Projection is fixed to _id and language. The caller's selection is applied, but
                // its sortOrder is not.
                cursor = sqLiteQueryBuilder.query(

                        dataBaseHelper.getReadableDatabase(),
                        new String[]{
                                DataContract.LanguageEntries._ID,
                                DataContract.LanguageEntries.COLUMN_LANGUAGE
                        },
                        selection,
                        selectionArgs,
                        null,
                        null,
                        null
                );
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            }
            case TRANSLATION_ITEM: {
                //query the translation table, which has no title to order by
                sqLiteQueryBuilder.setTables(DataContract.TranslationEntries.TABLE_NAME);
                cursor = sqLiteQueryBuilder.query(dataBaseHelper.getReadableDatabase(), projection,
                        selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            }

            default: {
                // Codes with no case here, such as TRANSLATIONITEM_WITHID and RAWQUERY, end up in
                // this exception.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }

        // Every hymn case that breaks out of the switch shares this query, always ordered by title
        // ascending. The caller's sortOrder is not applied.
        cursor = sqLiteQueryBuilder.query(
                dataBaseHelper.getReadableDatabase(), projection,
                selection,
                selectionArgs,
                null,
                null,
                DataContract.HymnEntries.COLUMN_TITLE + " ASC"
        );
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // SEARCHHYMNSITEMS and RAWQUERY have no case here and throw.
        final int match = sUriMatcher.match(uri);

        switch (match) {
            case HYMN_ITEM:
            case HYMNITEM_WITHID:
                return DataContract.HymnEntries.CONTENT_TYPE;

            case LANGUAGE_ITEM:
                return DataContract.LanguageEntries.CONTENT_TYPE;

            case TRANSLATION_ITEM:
            case TRANSLATIONITEM_WITHID:
                return DataContract.TranslationEntries.CONTENT_TYPE;

            case HYMN_ITEM_GROUP_LANGUAGES:
                return DataContract.HymnEntries.CONTENT_TYPE_LANG;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the three bare table URIs accept inserts. URIs with an id or any other path throw
        // UnsupportedOperationException.
        final SQLiteDatabase db = dataBaseHelper.getWritableDatabase();

        Uri returnUri;

        switch (sUriMatcher.match(uri)) {
            case HYMN_ITEM: {

                long _id = db.insert(DataContract.HymnEntries.TABLE_NAME, null, values);

                // SQLiteDatabase.insert returns -1 on failure, and autoincrement ids start at 1,
                // so any value above 0 is a new row.
                if (_id > 0) {

                    returnUri = DataContract.HymnEntries.buildHymnUri(_id);

                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }

            case LANGUAGE_ITEM: {
                // Do Language Insert Get result URI

                long _id = db.insert(DataContract.LanguageEntries.TABLE_NAME, null, values);

                if (_id > 0) {

                    returnUri = DataContract.LanguageEntries.buildLanguageUri(_id);

                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }

                break;
            }
            case TRANSLATION_ITEM: {
                // Do Translation Insert Get result URI

                long _id = db.insert(DataContract.TranslationEntries.TABLE_NAME, null, values);

                if (_id > 0) {

                    returnUri = DataContract.TranslationEntries.buildTranslationUri(_id);

                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Reached only after a successful insert. Observers of the table URI are told to requery.
        getContext().getContentResolver().notifyChange(uri, null);
        return returnUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dataBaseHelper.getWritableDatabase();

        //selection if null
        if (null == selection) selection = "1";

        //rows affected variable
        int rowsAffected;

        // When the caller passed null, selection is "1" here, a condition true for every row, so a
        // bare table URI with no selection deletes the whole table.
        switch (sUriMatcher.match(uri)) {
            case HYMN_ITEM:
                rowsAffected = db.delete(
                        DataContract.HymnEntries.TABLE_NAME, selection, selectionArgs);
                break;

            case HYMNITEM_WITHID:
                // As in query and update, the id segment is the row's _id. The caller's
                // selection is dropped.
                rowsAffected = db.delete(
                        DataContract.HymnEntries.TABLE_NAME,
                        DataContract.HymnEntries._ID +
                                " = " + uri.getPathSegments().get(1),
                        selectionArgs);
                break;

            case LANGUAGE_ITEM:
                rowsAffected = db.delete(
                        DataContract.LanguageEntries.TABLE_NAME,
                        selection,
                        selectionArgs);
                break;

            case TRANSLATION_ITEM:
                rowsAffected = db.delete(
                        DataContract.TranslationEntries.TABLE_NAME,
                        selection,
                        selectionArgs);
                break;


            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // notify the listeners only when rows were deleted
        if (rowsAffected != 0) {
            // Skipped when nothing was deleted, so observers do not requery for a no-op.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsAffected;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dataBaseHelper.getWritableDatabase();

        // Logs the matched code, for example 101 for a hymn URI ending in a number.
        Log.i("URI_Matcher_Update", sUriMatcher.match(uri) + "");
        int rowsUpdated;
        switch (sUriMatcher.match(uri)) {
            case HYMN_ITEM:
                rowsUpdated = db.update(
                        DataContract.HymnEntries.TABLE_NAME,
                        values,
                        selection,
                        selectionArgs
                );
                break;

            case HYMNITEM_WITHID:
                // Example: hymn/7 with selection "language = ?" becomes "_id = 7 AND (language =
                // ?)". With an empty selection it is just "_id = 7".
                rowsUpdated = db.update(DataContract.HymnEntries.TABLE_NAME,
                        values,
                        DataContract.HymnEntries._ID + " = " + uri.getPathSegments().get(1) +
                                (!TextUtils.isEmpty(selection) ? " AND (" +
                                        selection + ")" : ""),
                        selectionArgs);
                break;

            case LANGUAGE_ITEM:
                rowsUpdated = db.update(
                        DataContract.LanguageEntries.TABLE_NAME,
                        values,
                        selection,
                        selectionArgs
                );
                break;

            case TRANSLATION_ITEM:
                rowsUpdated = db.update(
                        DataContract.TranslationEntries.TABLE_NAME,
                        values,
                        selection,
                        selectionArgs
                );
                break;

            case TRANSLATIONITEM_WITHID:
                // Same id-plus-selection pattern as the hymn case, applied to the translations
                // table.
                rowsUpdated = db.update(DataContract.TranslationEntries.TABLE_NAME,
                        values,
                        DataContract.TranslationEntries._ID + " = " + uri.getPathSegments().get(1) +
                                (!TextUtils.isEmpty(selection) ? " AND (" +
                                        selection + ")" : ""),
                        selectionArgs);
                break;

            default:
                // Unknown codes throw IllegalArgumentException here, unlike the
                // UnsupportedOperationException used by the other methods.
                throw new IllegalArgumentException("Unknown URI " + uri);

        }

        Log.i("rows affected", rowsUpdated + "");
        // Notifies even when rowsUpdated is 0, unlike delete.
        getContext().getContentResolver().notifyChange(uri, null);

        return rowsUpdated;
    }

    @Override
    public void shutdown() {
        // Closes the helper's database before the base class shutdown runs.
        dataBaseHelper.close();
        super.shutdown();
    }
}
