/*
 * Fills a MainActivity's list view and search box from views found by id under a root view, and
 * unbind clears both fields.
 */
package ke.co.inclusion.songbook;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Both lookups are optional: a layout without these ids leaves the fields null instead of
    // failing, so MainActivity code must allow for null.
    target.mainListViewOffice = Utils.findOptionalViewAsType(source, R.id.list_item_office_fragment, "field 'mainListViewOffice'", ListView.class);
    target.autoCompleteSearchOffice = Utils.findOptionalViewAsType(source, R.id.edt_search_office_fragment, "field 'autoCompleteSearchOffice'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainListViewOffice = null;
    target.autoCompleteSearchOffice = null;
  }
}
