/*
 * A screen whose floating add button opens AddHymnActivity.
 */
package ke.co.inclusion.songbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class StockItemsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_items);
        //floating add button listener
        FloatingActionButton add_items_floating = findViewById(R.id.add_items_floating);
        add_items_floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a fresh AddHymnActivity; this screen is not finished, so going
                // back returns here.
                startActivity(new Intent(getApplicationContext(), AddHymnActivity.class));
            }
        });
    }
}
