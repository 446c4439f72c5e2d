/*
 * Collects a hymn's title, text, number and language from a form and, in addSingleItem, inserts
 * them as one row through the content resolver, then logs the new row id and closes the screen.
 * onCreate has to bind the fields before addSingleItem reads them.
 */
package ke.co.inclusion.songbook;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.TypefaceProvider;

import ke.co.inclusion.songbook.data.DataContract;

public class AddHymnActivity extends Activity {
    @BindView(R.id.hymn_title) EditText edtHymnTitle;
    @BindView(R.id.hymn_text) EditText edtHymnText;
    @BindView(R.id.hymn_number) EditText edtHymnNumber;
    @BindView(R.id.hymn_language) EditText edtHymnLanguage;
    @BindView(R.id.add_hymn_item) BootstrapButton btnAddHymn;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Icon sets are registered before setContentView inflates the layout holding the bootstrap
        // button, and bind must follow that inflation.
        TypefaceProvider.registerDefaultIconSets();
        setContentView(R.layout.activity_add_hymn);
        ButterKnife.bind(this);
        btnAddHymn =  findViewById(R.id.add_hymn_item);
    }

    /**
     * Each field's text is stored as typed, empty text included, and number goes in as a string,
     * not a parsed integer.
     */
    public void addSingleItem(View v){
        String hymn_title = edtHymnTitle.getText().toString();
        String hymn_text = edtHymnText.getText().toString();
        String hymn_number = edtHymnNumber.getText().toString();
        String hymn_language = edtHymnLanguage.getText().toString();

        //Update the database
        ContentValues values = new ContentValues();

        values.put("title", hymn_title);
        values.put("text", hymn_text);
        values.put("number", hymn_number);
        values.put("language", hymn_language);

        Uri uri = getApplicationContext().getContentResolver().insert(DataContract.HymnEntries.CONTENT_URI, values);
        // parseId reads the new row's id from the last path segment of the returned URI.
        long my_id = ContentUris.parseId(uri);

        Log.i("Long from URI", String.valueOf(my_id));

        //Inform the user and return

        Toast.makeText(getApplicationContext(), "Stock item added", Toast.LENGTH_SHORT).show();

        onBackPressed();

    }
}
