/*
 * Binds and clears the single TextView of LanguageListAdapter.ViewHolder; ButterKnife.bind in that
 * holder's constructor finds this class by name.
 */
package ke.co.inclusion.songbook.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ke.co.inclusion.songbook.R;

public class LanguageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageListAdapter.ViewHolder target;

  public LanguageListAdapter$ViewHolder_ViewBinding(LanguageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks txt_lang_text or that view is not a TextView; unbind throws
    // on a second call.
    target.languageText = Utils.findRequiredViewAsType(source, R.id.txt_lang_text, "field 'languageText'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageText = null;
  }
}
