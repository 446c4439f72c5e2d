package ke.co.inclusion.songbook.fragments;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import ke.co.inclusion.songbook.R;
import ke.co.inclusion.songbook.ViewSelectedHymnActivity;
import ke.co.inclusion.songbook.adapter.ItemListAdapter;
import ke.co.inclusion.songbook.data.DataContract;
import ke.co.inclusion.songbook.data.sync.IncSongbookSyncAdapter;
import ke.co.inclusion.songbook.test.utils.SessionManager;

/**
 * Lists hymns for the preferred language from the content provider, with a search box that filters
 * the adapter. It also registers a periodic sync each time its view is created.
 */
public class HymnListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /* The columns of hymn data loaded for the list. */
    private static final String[] MAIN_HYMN_PROJECTION = {
            "_id",
            "title",
            "text",
            "number"
        };

    /* id constant to be used to access a song fields for transfer.*/
    public static final int COLUMN_ID_NUM = 0;

    /* These indices are tied to MAIN_HYMN_PROJECTION and other id constants.  If MAIN_HYMN_PROJECTION
     changes, these id var will also need to be changed. */
    public static final int COLUMN_NUMBER_NUM = 3;
    public static final int COLUMN_TEXT_NUM = 2;
    /**
     * Each index must equal the column's position in MAIN_HYMN_PROJECTION: _id 0, title 1, text 2,
     * number 3.
     */
    public static final int COLUMN_TITLE_NUM = 1;

    /* ID of the loader that fetches the hymns list. */
    public static final int LOADER_HYMNS = 0;

    ListView mainListViewOffice;
    AutoCompleteTextView autoCompleteSearchOffice;
    ImageButton buttonClearSearchText;
    ItemListAdapter itemListAdapter;

    public static final int COLUMN_INDEX_ZERO = 0;
    public static final int COLUMN_INDEX_ONE = 1;
    public static final int COLUMN_INDEX_TWO = 2;
    public static final int COLUMN_INDEX_THREE = 3;
    public static final int COLUMN_INDEX_FOUR = 4;

    public HymnListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        /*
         * Sets up the sync adapter and its account.
         */
        IncSongbookSyncAdapter.initializeSyncAdapter(getActivity());

        /**
         * Schedules a periodic sync of the content authority; the interval is in seconds.
         */
        long SYNC_INTERVAL = 180L; // 3 minutes (in seconds)
        // addPeriodicSync matches an existing schedule by account, authority and extras. Reusing
        // the same empty extras on every view creation updates the interval instead of adding
        // another schedule.
        Bundle bundle = Bundle.EMPTY;
        ContentResolver.addPeriodicSync(IncSongbookSyncAdapter.getSyncAccount(getActivity()),
               getActivity().getString(R.string.content_authority), bundle, SYNC_INTERVAL);

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_hymns_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Hymns");

        autoCompleteSearchOffice = view.findViewById(R.id.edt_search_office_fragment);
        buttonClearSearchText = view.findViewById(R.id.clearSearchTextButton);
        mainListViewOffice = view.findViewById(R.id.list_item_office_fragment);
        // The adapter starts without a cursor; onLoadFinished supplies one.
        itemListAdapter = new ItemListAdapter(getActivity(), null);
        mainListViewOffice.setAdapter(itemListAdapter);
        mainListViewOffice.setTextFilterEnabled(true);
        mainListViewOffice.setFastScrollEnabled(true);
        registerForContextMenu(mainListViewOffice);

        // initLoader reuses a loader that already exists and redelivers its last cursor.
        // onCreateLoader runs only when no loader exists.
        getLoaderManager().initLoader(LOADER_HYMNS, null, this);

        mainListViewOffice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The hymn id comes from the row's ViewHolder tag, not from the id argument.
                ItemListAdapter.ViewHolder viewHolder = (ItemListAdapter.ViewHolder)
                        getViewByPosition(position, mainListViewOffice).getTag();

                //activity to pass our item id to
                Intent intent = new Intent(getActivity(), ViewSelectedHymnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("song_id", viewHolder.getId());
                intent.putExtras(bundle);
                // Restarting runs onCreateLoader again, so the language preference is read afresh.
                getLoaderManager().restartLoader(LOADER_HYMNS, null, HymnListFragment.this);
                startActivity(intent);
            }
        });
        autoCompleteSearchOffice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter.filter runs asynchronously. The adapter applies the result when filtering
                // completes.
                itemListAdapter.getFilter().filter(s.toString());

                itemListAdapter.notifyDataSetChanged();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        buttonClearSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which filters with an empty string.
                autoCompleteSearchOffice.setText("");
            }
        });
    }

    @Override
    public void onResume() {
        // This runs before super.onResume, so the search text and filter are reset each time the
        // fragment returns, for example after the hymn screen closes.
        autoCompleteSearchOffice.setText("");
        super.onResume();
    }

    //returns the visible row at a position, or builds one from the adapter when it is off screen
    public View getViewByPosition(int pos, ListView mainListViewOffice) {
        // pos is an adapter position, while child indices count from the first visible row.
        // Example: first visible 10 with 6 children covers 10..15, so pos 12 is child 2. Any other
        // position gets a new view from the adapter, built without a recycled view.
        final int firstListItemPosition = mainListViewOffice.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + mainListViewOffice.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return mainListViewOffice.getAdapter().getView(pos, null, mainListViewOffice);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return mainListViewOffice.getChildAt(childIndex);

        }
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Action on Order");
        // Both items share v.getId() as their item id, so onContextItemSelected tells them apart
        // by title.
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Edit");
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Delete");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getTitle()=="Edit"){
            Toast.makeText(getActivity(), "To Edit order", Toast.LENGTH_LONG).show();
        }
        else if(item.getTitle()=="Delete"){
            Toast.makeText(getActivity(), "deleting order", Toast.LENGTH_LONG).show();
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        switch (id) {
            case LOADER_HYMNS:
                /* URI for loading the hymns */
                Uri hymnQueryUri = DataContract.HymnEntries.CONTENT_URI;
                /* prefix of the selection */
                String sortOrderService = "";
                return new CursorLoader(getActivity(),
                        hymnQueryUri,
                        MAIN_HYMN_PROJECTION,
                        sortOrderService + add_language_preference(),
                        null,
                        null);
                    default:
                        Uri uri = null;
                String[] projection = null;
                return new CursorLoader(getActivity(),
                        uri,
                        projection,
                        add_language_preference(),
                        null,
                        null);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        /*
         * Only non-null data for the hymns loader is handed to the adapter.
         */
        int loaderId = loader.getId();
        // A null cursor leaves the adapter showing its current data.
        if (data != null) {

            switch (loaderId) {

                case LOADER_HYMNS:
                    itemListAdapter.notifyDataSetInvalidated();
                    // The loader manages this cursor's lifetime, so it is swapped in and not
                    // closed here.
                    itemListAdapter.swapCursor(data);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        /*
         * Since this Loader's data is now invalid, we need to clear the Adapter that
         * pertains to data on this loader
         */
        int loaderId = loader.getId();
        if (loaderId == LOADER_HYMNS) {
            // The adapter drops its reference before the loader releases the cursor.
            itemListAdapter.swapCursor(null);
            loader.commitContentChanged();

        }
    }

    /**
     * Builds the selection that limits hymns to the preferred language,
     * defaulting the preference to English when it is not set.
     * @return the language selection for the content provider
     */

    private String add_language_preference() {

        // When no preference is stored, English is saved and the preference is read again. The
        // selection then becomes language = 'English'.
        String language = SessionManager.getUsersThis("pref_lang");
        if (language == null) {
            SessionManager session = new SessionManager(getContext());
            session.setKeyPrefLanguage("English");
        }

        return "language" + " = " + "'"
                + SessionManager.getUsersThis("pref_lang") + "'";
    }
}
