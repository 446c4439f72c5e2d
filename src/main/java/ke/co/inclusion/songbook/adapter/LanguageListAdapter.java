/*
 * Cursor-backed adapter that shows one language name per row. SelectLanguageActivity supplies the
 * cursor and reads the chosen name back from each row's txt_lang_text view. Rows are inflated once
 * with a ViewHolder on their tag and rebound as the list scrolls.
 */
package ke.co.inclusion.songbook.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import ke.co.inclusion.songbook.R;

public class LanguageListAdapter extends CursorAdapter {

    String textToSearch = null;
    HashMap<String, Integer> mapIndex;
    private ContentResolver mContentResolver;

    public LanguageListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        mContentResolver = context.getContentResolver();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflate the view
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_language, parent, false);
        // Use ViewHolder pattern to store references to the sub-views.
        ViewHolder holder = new ViewHolder(view);
        // The tag carries the holder so bindView skips repeated view lookups on recycled rows.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Get the data out of the cursor.
        ViewHolder holder = (ViewHolder) view.getTag();
        // Column index 1 is read by position, so the language name must be the cursor's second
        // column; no other column is shown. The click listener later trims and saves this bound
        // text.
        String keyLanguage = cursor.getString(1);
        holder.languageText.setText(keyLanguage);
    }

    public static class ViewHolder {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @BindView(R.id.txt_lang_text)
        TextView languageText;

        public TextView getLanguageText() {
            return languageText;
        }

        public void setLanguageText(TextView languageText) {
            this.languageText = languageText;
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
