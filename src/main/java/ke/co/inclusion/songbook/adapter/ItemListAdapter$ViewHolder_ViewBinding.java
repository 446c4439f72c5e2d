/*
 * Fills the three @BindView fields of ItemListAdapter.ViewHolder from a row view and clears them
 * again; ButterKnife.bind in the ViewHolder constructor finds this class by its name.
 */
package ke.co.inclusion.songbook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.co.inclusion.songbook.R;

public class ItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemListAdapter.ViewHolder target;

  public ItemListAdapter$ViewHolder_ViewBinding(ItemListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row layout lacks the id or the view is not a
    // TextView.
    target.hymnTitle = Utils.findRequiredViewAsType(source, R.id.txt_hymn_title, "field 'hymnTitle'", TextView.class);
    target.hymnText = Utils.findRequiredViewAsType(source, R.id.txt_hymn_lines, "field 'hymnText'", TextView.class);
    target.hymnNumber = Utils.findRequiredViewAsType(source, R.id.txt_hymn_number, "field 'hymnNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hymnTitle = null;
    target.hymnText = null;
    target.hymnNumber = null;
  }
}
