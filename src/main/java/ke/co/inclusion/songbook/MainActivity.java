/*
 * Hosts the hymn screens in one container. onCreate shows the hymn list, and the options menu
 * either swaps the container's fragment for the hymn list, admin or participation screen, or opens
 * language selection as a separate activity. Every fragment change goes through showFragment,
 * which commits at once, so the new fragment is in place when the call returns.
 */
package ke.co.inclusion.songbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ke.co.inclusion.songbook.fragments.AdminHymnFragment;
import ke.co.inclusion.songbook.fragments.HymnListFragment;
import ke.co.inclusion.songbook.fragments.ParticipationFragment;

/**
 * Home screen: shows the hymn list, and its menu reaches hymn admin, donation and the language
 * choice.
 */
public class MainActivity extends AppCompatActivity {
    @Nullable @BindView(R.id.list_item_office_fragment) ListView mainListViewOffice;
    @Nullable @BindView(R.id.edt_search_office_fragment) AutoCompleteTextView autoCompleteSearchOffice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the previous fragment itself, and a fresh
        // list here would replace whichever screen was restored.
        if (savedInstanceState == null) {
            showFragment(new HymnListFragment());
        }
        ButterKnife.bind(this);
    }

    /**
     * replace removes whatever fragment the container holds, so only one screen shows at a time;
     * commitNow runs the transaction synchronously instead of queueing it.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu choice creates a new fragment instance, so choosing the current screen again
        // rebuilds it from scratch. Unknown ids go to the superclass, and every handled id returns
        // true to consume the click.
        int id = item.getItemId();
        if (id == R.id.menu_hymns) {
            showFragment(new HymnListFragment());
        } else if (id == R.id.menu_admin) {
            showFragment(new AdminHymnFragment());
        } else if (id == R.id.menu_participation) {
            showFragment(new ParticipationFragment());
        } else if (id == R.id.menu_language) {
            startActivity(new Intent(this, SelectLanguageActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
