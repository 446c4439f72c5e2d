/*
 * Lists the languages the content provider returns and saves the one the user taps as the
 * preferred language. onCreate queries the language URI and hands the cursor to a
 * LanguageListAdapter. It then registers a click listener that reads the tapped row's text and
 * stores it through SessionManager, and onDestroy releases the cursor.
 */
package ke.co.inclusion.songbook;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ke.co.inclusion.songbook.adapter.LanguageListAdapter;
import ke.co.inclusion.songbook.data.DataContract;
import ke.co.inclusion.songbook.test.utils.SessionManager;

public class SelectLanguageActivity extends AppCompatActivity {

    LanguageListAdapter languageListAdapter;
    ListView hymnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        hymnList = findViewById(R.id.language_list);
        //set the language adapter
        Cursor cursor = query();
        // The adapter takes over the cursor here; it stays open while the activity lives and is
        // released only in onDestroy.
        languageListAdapter = new LanguageListAdapter(SelectLanguageActivity.this, cursor);
        hymnList.setAdapter(languageListAdapter);
        //Add the listeners
        hymnList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View selectedView, int i, long l) {
                TextView textView = selectedView.findViewById(R.id.txt_lang_text);
                // The language comes from the row's visible text, trimmed, not from the cursor, so
                // the saved value is the label LanguageListAdapter bound from the cursor's second
                // column.
                final String hymnTitle = textView.getText().toString().trim();
                Toast.makeText(getApplicationContext(), hymnTitle + " selected.", Toast.LENGTH_LONG).show();
                //set default value of pref_language to this value
                SessionManager sessionManager = new SessionManager(SelectLanguageActivity.this);
                sessionManager.setKeyPrefLanguage(hymnTitle);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Closes the language cursor the adapter holds.
        languageListAdapter.changeCursor(null);
        super.onDestroy();
    }

    private Cursor query() {
        // No projection, selection or sort order is given, so the provider's default column order
        // decides what column index 1 holds when LanguageListAdapter binds rows.
        return getContentResolver().query(DataContract.HymnEntries.CONTENT_URI_LANG,
                null, null, null, null);
    }
}
