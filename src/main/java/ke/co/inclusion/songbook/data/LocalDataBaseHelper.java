/*
 * Creates and versions the SQLite file that HymnsProvider reads and writes, building the hymns,
 * languages and translations tables from DataContract names. SQLiteOpenHelper calls onCreate the
 * first time the file is opened. It calls onUpgrade when the stored version is lower than
 * DATABASE_VERSION. onUpgrade drops all three tables and recreates them, so an upgrade loses every
 * stored row.
 */
package ke.co.inclusion.songbook.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A Local Database Helper that holds
 * all the tables of the system
 */

public class LocalDataBaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open run onUpgrade, which erases all existing data.
     */
    private static final int DATABASE_VERSION = 2;

    static final String DATABASE_NAME = "songbook.db";

    public LocalDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Text columns are NOT NULL with the quoted default 'NULL', which is four letters of text,
        // not SQL NULL. So a hymn inserted without a title stores the word NULL as its title.
        // Timestamps default to CURRENT_TIMESTAMP, which SQLite writes as UTC text.
        db.execSQL(
                "CREATE TABLE " + DataContract.HymnEntries.TABLE_NAME + "( " +
                        DataContract.HymnEntries._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        DataContract.HymnEntries.COLUMN_SID + " INTEGER, " +
                        DataContract.HymnEntries.COLUMN_TITLE + " TEXT NOT NULL DEFAULT 'NULL', " +
                        DataContract.HymnEntries.COLUMN_TEXT + " TEXT NOT NULL DEFAULT 'NULL', " +
                        DataContract.HymnEntries.COLUMN_NUMBER + " INTEGER DEFAULT 0, " +
                        DataContract.HymnEntries.COLUMN_KEY + " TEXT NOT NULL DEFAULT 'NULL', " +
                        DataContract.HymnEntries.COLUMN_LANGUAGE + " INTEGER DEFAULT 0, " +
                        DataContract.HymnEntries.COLUMN_TIME_CREATED + " DATETIME DEFAULT CURRENT_TIMESTAMP," +
                        DataContract.HymnEntries.COLUMN_TIME_UPDATED + " DATETIME DEFAULT CURRENT_TIMESTAMP " +
                        ");"
        );

        db.execSQL(
                "CREATE TABLE " + DataContract.LanguageEntries.TABLE_NAME + "( " +
                        DataContract.LanguageEntries._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        DataContract.LanguageEntries.COLUMN_LANGUAGE + " TEXT NOT NULL DEFAULT 'NULL', " +
                        DataContract.LanguageEntries.COLUMN_TIME_CREATED + " DATETIME DEFAULT CURRENT_TIMESTAMP," +
                        DataContract.LanguageEntries.COLUMN_TIME_UPDATED + " DATETIME DEFAULT CURRENT_TIMESTAMP " +
                        ");"
        );

        // hymn_id and hymn_language are plain INTEGER columns defaulting to 0. No foreign key ties
        // them to the other tables.
        db.execSQL(
                "CREATE TABLE " + DataContract.TranslationEntries.TABLE_NAME + "( " +
                        DataContract.TranslationEntries._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        DataContract.TranslationEntries.COLUMN_HYMN_ID + " INTEGER DEFAULT 0," +
                        DataContract.TranslationEntries.COLUMN_HYMN_LANGUAGE + " INTEGER DEFAULT 0," +
                        DataContract.TranslationEntries.COLUMN_HYMN_TRANSLATION + " TEXT NOT NULL DEFAULT 'NULL', " +
                        DataContract.TranslationEntries.COLUMN_TIME_CREATED + " DATETIME DEFAULT CURRENT_TIMESTAMP," +
                        DataContract.TranslationEntries.COLUMN_TIME_UPDATED + " DATETIME DEFAULT CURRENT_TIMESTAMP " +
                        ");"
        );
    }

    /**
     * Ignores oldVersion and newVersion: any upgrade drops all three tables and rebuilds them
     * empty through onCreate. IF EXISTS lets the drop succeed even when a table is missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop the table
        db.execSQL("DROP TABLE IF EXISTS " + DataContract.HymnEntries.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + DataContract.TranslationEntries.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + DataContract.LanguageEntries.TABLE_NAME);
        //recreate
        onCreate(db);
    }
}
