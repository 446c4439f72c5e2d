/*
 * Connects an AddHymnActivity's four text fields and add button to views found by id under a root
 * view, and unbind later clears those fields. Each lookup is required, so a layout missing any id
 * or holding a view of another type fails when the binding is built; unbind may run only once.
 */
package ke.co.inclusion.songbook;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class AddHymnActivity_ViewBinding implements Unbinder {
  private AddHymnActivity target;

  @UiThread
  public AddHymnActivity_ViewBinding(AddHymnActivity target) {
    // With no root given, the window's decor view is used, so the whole inflated layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHymnActivity_ViewBinding(AddHymnActivity target, View source) {
    this.target = target;

    target.edtHymnTitle = Utils.findRequiredViewAsType(source, R.id.hymn_title, "field 'edtHymnTitle'", EditText.class);
    target.edtHymnText = Utils.findRequiredViewAsType(source, R.id.hymn_text, "field 'edtHymnText'", EditText.class);
    target.edtHymnNumber = Utils.findRequiredViewAsType(source, R.id.hymn_number, "field 'edtHymnNumber'", EditText.class);
    target.edtHymnLanguage = Utils.findRequiredViewAsType(source, R.id.hymn_language, "field 'edtHymnLanguage'", EditText.class);
    target.btnAddHymn = Utils.findRequiredViewAsType(source, R.id.add_hymn_item, "field 'btnAddHymn'", BootstrapButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHymnActivity target = this.target;
    // Clearing target first marks the binding as spent, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtHymnTitle = null;
    target.edtHymnText = null;
    target.edtHymnNumber = null;
    target.edtHymnLanguage = null;
    target.btnAddHymn = null;
  }
}
