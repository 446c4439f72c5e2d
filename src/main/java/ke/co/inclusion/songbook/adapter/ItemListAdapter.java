/*
 * Cursor-backed list adapter for hymn rows that also runs the search behind the list's filter.
 * runQueryOnBackgroundThread remembers the typed text and picks a query from it. Numeric text
 * matches the hymn number, and other text becomes a URI path restricted to the preferred language.
 * bindView then fills each recycled row and highlights every case-insensitive occurrence of the
 * remembered text in the title.
 */
package ke.co.inclusion.songbook.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ke.co.inclusion.songbook.R;
import ke.co.inclusion.songbook.data.DataContract;
import ke.co.inclusion.songbook.test.utils.SessionManager;

public class ItemListAdapter extends CursorAdapter implements Filterable, SectionIndexer {

    /**
     * Filter queries use this projection, and bindView reads columns by position 0 to 3.
     * Reordering it changes what each view shows. The language goes along for the admin list.
     */
    private static final String[] HYMN_PROJECTION = {"_id",
            "title",
            "text",
            "number",
            "language"};

    /**
     * Last filter text, written by runQueryOnBackgroundThread and read by bindView; null or empty
     * turns highlighting off.
     */
    String textToSearch = null;
    HashMap<String, Integer> mapIndex;
    private final ContentResolver mContentResolver;

    public ItemListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        mContentResolver = context.getContentResolver();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflate the view
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_single_hymn, parent, false);
        // Use ViewHolder pattern to store references to the sub-views.
        ViewHolder holder = new ViewHolder(view);
        // The holder rides on the row view's tag so bindView can reuse the bound TextViews when
        // the row is recycled.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Get the data out of the cursor.
        ViewHolder holder = (ViewHolder) view.getTag();
        // Columns are read by position, so the cursor must follow HYMN_PROJECTION's order;
        // Integer.parseInt throws NumberFormatException if _id is null or not an integer.
        String def_id = cursor.getString(0);
        String def_title = cursor.getString(1);
        String def_text = cursor.getString(2);
        int def_number = cursor.getInt(3);
        holder.setId(Integer.parseInt(def_id));
        holder.hymnTitle.setText(def_title);
        holder.hymnText.setText(def_text);
        holder.hymnNumber.setText(String.valueOf(def_number));
        //use a spannable builder to highlight
        SpannableString spannedTitle = null;
        if (textToSearch != null && !textToSearch.isEmpty()) {
            spannedTitle = new SpannableString(def_title);
            // search text is matched literally, not as a regular expression
            Pattern p = Pattern.compile(Pattern.quote(textToSearch), Pattern.CASE_INSENSITIVE);
            // Example: searching "lord" on the title "Lord of lords" matches twice, at 0 to 4 and
            // at 8 to 12, and each match gets its own accent-coloured span.
            Matcher m = p.matcher(def_title);
            BackgroundColorSpan bkSpanNone = new BackgroundColorSpan(Color.TRANSPARENT);
            spannedTitle.setSpan(bkSpanNone, 0, spannedTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            while (m.find()) {
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.colorAccent));
                spannedTitle.setSpan(backgroundColorSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // With no search text, the plain title set above stays; with search text, the spanned copy
        // replaces it even when nothing matched.
        if (spannedTitle != null) {
            holder.hymnTitle.setText(spannedTitle);
        } else {
            holder.hymnTitle.setText(def_title);
        }

    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Stored before any query runs, so highlighting follows the new text on the next bind even
        // when a custom FilterQueryProvider handles the query.
        textToSearch = constraint.toString();
        FilterQueryProvider filter = getFilterQueryProvider();
        if (filter != null) {
            return filter.runQuery(constraint);
        } else if (isNumeric(constraint.toString().trim())) {
            String where = "number = ?";
            return mContentResolver.query(DataContract.HymnEntries.CONTENT_URI,
                    HYMN_PROJECTION, where, new String[]{constraint.toString().trim()},
                    null);
        } else {
            Uri uri = Uri.withAppendedPath(DataContract.HymnEntries.CONTENT_URI,
                    Uri.encode(constraint.toString()));
            return mContentResolver.query(uri, HYMN_PROJECTION, add_language_preference(), null, null);
        }
    }

    /**
     * Numeric means anything Double.parseDouble accepts, so "3.5" and "1e2" also go to the number
     * query; null and unparseable text do not.
     */
    private static boolean isNumeric(String strNum) {
        if (strNum == null) {
            return false;
        }
        try {
            Double.parseDouble(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    public static class ViewHolder {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @BindView(R.id.txt_hymn_title)
        TextView hymnTitle;
        @BindView(R.id.txt_hymn_lines)
        TextView hymnText;
        @BindView(R.id.txt_hymn_number)
        TextView hymnNumber;

        public TextView getHymnTitle() {
            return hymnTitle;
        }

        public void setHymnTitle(TextView hymnTitle) {
            this.hymnTitle = hymnTitle;
        }

        public TextView getHymnText() {
            return hymnText;
        }

        public void setHymnText(TextView hymnText) {
            this.hymnText = hymnText;
        }

        public TextView getHymnNumber() {
            return hymnNumber;
        }

        public void setHymnNumber(TextView hymnNumber) {
            this.hymnNumber = hymnNumber;
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds the language condition for text searches from the saved pref_lang value, quoted and
     * escaped by sqlEscapeString, so Kiswahili gives language = 'Kiswahili'; an empty value falls
     * back to 'English'.
     */
    private String add_language_preference() {
        if (!SessionManager.getUsersThis("pref_lang").isEmpty()) {
            return "language = " + DatabaseUtils.sqlEscapeString(SessionManager.getUsersThis("pref_lang"));
        } else {
            return "language = " + "'English'";
        }
    }

    /**
     * No sections are reported, and both position lookups answer 0 for any input.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
