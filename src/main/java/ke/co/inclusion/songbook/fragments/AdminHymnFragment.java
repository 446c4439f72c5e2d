/*
 * Admin list of stored hymns, fed by a CursorLoader over the hymn content URI. Each cursor the
 * loader delivers is swapped into an ItemListAdapter, which starts empty. On a row tap, that row's
 * columns are copied from the adapter's cursor into ContentValues and passed to the hymn viewer. A
 * separate button opens the add-hymn screen.
 */
package ke.co.inclusion.songbook.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ke.co.inclusion.songbook.AddHymnActivity;
import ke.co.inclusion.songbook.R;
import ke.co.inclusion.songbook.ViewHymnActivity;
import ke.co.inclusion.songbook.adapter.ItemListAdapter;
import ke.co.inclusion.songbook.data.DataContract;

/**
 * Lists hymns from the provider through a loader. Typing in the search box filters the adapter;
 * tapping a row opens that hymn.
 */
public class AdminHymnFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader id. The loader callbacks act only when the id matches, so any other loader on this
     * manager is ignored.
     */
    public static final int LOADER_HYMNS_LIST = 2;
    ListView listViewStock;
    FloatingActionButton btnAddStock;
    AutoCompleteTextView searchStockAuto;
    ItemListAdapter itemListAdapter;

    public AdminHymnFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_admin_hymn, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Inventory");
        listViewStock = view.findViewById(R.id.list_item_stock_fragment);
        searchStockAuto = view.findViewById(R.id.edit_search_stock);
        btnAddStock = view.findViewById(R.id.launch_stock_activity);

        // Built with a null cursor; rows appear once onLoadFinished swaps the loaded cursor in.
        itemListAdapter = new ItemListAdapter(getActivity(), null);
        listViewStock.setAdapter(itemListAdapter);
        listViewStock.setTextFilterEnabled(true);
        // Starts the loader, or reconnects to an existing one; results arrive in onLoadFinished.
        getLoaderManager().initLoader(LOADER_HYMNS_LIST, null, this);

        searchStockAuto.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Narrowing by the typed text happens only through the adapter's filter.
                itemListAdapter.getFilter().filter(s.toString());
                itemListAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) { }
        });

        btnAddStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddHymnActivity.class));
            }
        });

        listViewStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list item must be a CursorWrapper for this cast to succeed. The tapped row
                // is copied out right away, while the cursor is at hand.
                CursorWrapper data = (CursorWrapper) listViewStock.getItemAtPosition(position);
                ContentValues contentValues = getCursorDatabyID(data, position);

                Intent intent = new Intent(getActivity(), ViewHymnActivity.class);
                // The viewer receives the row as Parcelable ContentValues under the extra name
                // stockIndex.
                intent.putExtra("stockIndex", contentValues);
                startActivity(intent);
            }
        });
    }

    /**
     * Moves the cursor to pos and copies _id, title, text, number and language. Each of these must
     * be in the loader's projection, or getColumnIndex returns -1 and the read fails.
     */
    private ContentValues getCursorDatabyID(Cursor cursor, int pos){
        ContentValues cv = new ContentValues();
        cursor.moveToPosition(pos);
        cv.put("_id", cursor.getInt(cursor.getColumnIndex("_id")));
        cv.put("title", cursor.getString(cursor.getColumnIndex("title")));
        cv.put("text", cursor.getString(cursor.getColumnIndex("text")));
        cv.put("number", cursor.getInt(cursor.getColumnIndex("number")));
        cv.put("language", cursor.getString(cursor.getColumnIndex("language")));
        return cv;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // For an unknown id, both stay null and the loader gets no URI.
        String[] projection = null;
        Uri uri = null;
        if (id == LOADER_HYMNS_LIST) {
            uri = DataContract.HymnEntries.CONTENT_URI;
            // Lists the five columns that getCursorDatabyID reads back; hymn_key and server_id are
            // not loaded.
            projection = new String[]{
                    "_id",
                    "title",
                    "text",
                    "number",
                    "language"};
        }
        return new CursorLoader(getActivity(), uri, projection, null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == LOADER_HYMNS_LIST) {
            // The loader owns this cursor and closes it when it delivers a newer one or resets.
            itemListAdapter.swapCursor(data);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (loader.getId() == LOADER_HYMNS_LIST) {
            // The cursor is dropped before the loader closes it, so the list never reads a closed
            // cursor.
            itemListAdapter.swapCursor(null);
        }
    }
}
