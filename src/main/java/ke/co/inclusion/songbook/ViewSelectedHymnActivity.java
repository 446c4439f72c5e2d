/*
 * Read-only view of one hymn. It takes an integer song_id extra, queries the single-hymn URI built
 * from it, and copies the first row's title, text and number into three TextViews. The toolbar's
 * navigation button acts like the back button.
 */
package ke.co.inclusion.songbook;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ke.co.inclusion.songbook.data.DataContract;

public class ViewSelectedHymnActivity extends AppCompatActivity {

    TextView v_title, v_text, v_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_selected_hymn);
        //get reference to toolbar and set as actionbar
        Toolbar myToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolBar);
        myToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //reference UI
        v_title = findViewById(R.id.view_hymn_title);
        v_text = findViewById(R.id.view_hymn_text);
        v_number = findViewById(R.id.view_hymn_number);
        //get the extra object send
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when song_id is absent, so a missing key queries hymn 0
            // rather than failing.
            int position = bundle.getInt("song_id");
            Cursor myCursor = getContentResolver().query(DataContract.HymnEntries.buildHymnUri(position), null, null, null, null);
            if (myCursor != null && myCursor.getCount() > 0) {
                if (myCursor.moveToFirst()) {
                    // Columns are looked up by name here, so the provider's column order does not
                    // matter, unlike in ItemListAdapter.
                    String title = myCursor.getString(myCursor.getColumnIndex("title"));
                    String text = myCursor.getString(myCursor.getColumnIndex("text"));
                    int number = myCursor.getInt(myCursor.getColumnIndex("number"));
                    //Inject to the views
                    v_title.setText(title);
                    v_text.setText(text);
                    v_number.setText(String.valueOf(number));
                }
            }
            //close the cursor
            if (myCursor != null) {
                myCursor.close();
            }
        }
    }
}
