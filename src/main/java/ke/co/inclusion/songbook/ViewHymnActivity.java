/*
 * Edit screen for one hymn. onCreate fills four fields from a ContentValues extra named stockIndex
 * and remembers its _id. The edit and delete handlers then write through the hymn content URI
 * using that remembered id. Updates send all four field values as strings, deletes run only after
 * the user confirms a warning dialog, and both report success only when exactly one row is
 * affected.
 */
package ke.co.inclusion.songbook;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.TypefaceProvider;

import ke.co.inclusion.songbook.data.DataContract;

public class ViewHymnActivity extends AppCompatActivity {

    /**
     * Row id of the hymn being edited; it stays 0 when no stockIndex extra arrives, so later edits
     * and deletes then target _id 0.
     */
    int item_ID = 0;
    EditText edtHymnTitle, edtHymnText, edtHymnNumber, edtHymnLanguage;
    BootstrapButton btnSubmitEdit;
    public static final String TAG_STOCK = "Stock";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Icon sets are registered before setContentView so the BootstrapButton inflated from the
        // layout can resolve its icons.
        TypefaceProvider.registerDefaultIconSets();
        setContentView(R.layout.activity_view_hymn_item);
        ContentValues stockIndex = null;
        //initialize fields
        edtHymnTitle = findViewById(R.id.v_hymn_title);
        edtHymnText = findViewById(R.id.v_hymn_text);
        edtHymnNumber = findViewById(R.id.v_hymn_number);
        edtHymnLanguage = findViewById(R.id.v_hymn_language);
        //points on the button
        btnSubmitEdit = findViewById(R.id.editItemBootStrap);
        if (getIntent().getExtras().get("stockIndex") != null) {
            stockIndex = (ContentValues) getIntent().getExtras().get("stockIndex");
        } else {
            stockIndex = null;
        }
        //has data been passed properly ? display the values
        if (stockIndex != null) {
            // getAsInteger returns an Integer that is unboxed here, so a stockIndex without an _id
            // key throws a NullPointerException.
            item_ID = stockIndex.getAsInteger("_id");
            edtHymnTitle.setText(stockIndex.getAsString("title"));
            edtHymnText.setText(stockIndex.getAsString("text"));
            edtHymnNumber.setText(stockIndex.getAsString("number"));
            edtHymnLanguage.setText(stockIndex.getAsString("language"));
        }
    }

    public void editStockItem(View view) {
        // get the values to save
        String hymnTitle = edtHymnTitle.getText().toString();
        String hymnText = edtHymnText.getText().toString();
        String hymnNumber = edtHymnNumber.getText().toString();
        String hymnLanguage = edtHymnLanguage.getText().toString();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", hymnTitle);
        contentValues.put("text", hymnText);
        contentValues.put("number", hymnNumber);
        contentValues.put("language", hymnLanguage);
        // The numeric id is embedded directly in a selection on the table-qualified column; for
        // example, item_ID 5 gives "tbl_hymns._id = 5".
        String editSelection = "tbl_hymns._id = " + item_ID;
        int rowsUpdated = getApplicationContext().getContentResolver().update(DataContract.HymnEntries.CONTENT_URI, contentValues, editSelection, null);
        // Zero rows, or more than one, counts as a failure and shows the retry message.
        if (rowsUpdated == 1) {
            Toast.makeText(getApplicationContext(), hymnTitle + " has been updated", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Failed to update try again later", Toast.LENGTH_SHORT).show();

        }
    }

    public void deleteStockItem(View view) {
        // Read once when the dialog is built and captured as final for the confirm callback, so
        // the toast shows the title as it was when the dialog opened.
        final String hymnTitle = edtHymnTitle.getText().toString();
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("DELETE " + hymnTitle)
                .setContentText("This will delete the stock item from your list")
                .setCancelText("No, cancel")
                .setConfirmText("Yes, continue")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        //run the action to delete
                        String editSelection = "tbl_hymns._id = " + item_ID;
                        // This runs only from the confirm callback; dismissing the dialog any
                        // other way, including the outside touch enabled below, deletes nothing.
                        int rowsDeleted = getApplicationContext().getContentResolver().delete(DataContract.HymnEntries.CONTENT_URI, editSelection, null);
                        if (rowsDeleted == 1) {
                            Toast.makeText(getApplicationContext(), hymnTitle + " has been deleted", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Failed to delete item", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
