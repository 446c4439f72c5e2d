/*
 * Android activity whose onCreate only runs the base setup and then shows the test_delete_view
 * layout, with no further logic.
 */
package ke.co.inclusion.songbook.test;

import android.app.Activity;
import android.os.Bundle;

import ke.co.inclusion.songbook.R;

public class ViewDeleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_delete_view);
    }
}
