/*
 * Connects a RegisterActivity's country picker, name, phone, password and confirm-password inputs
 * and sign-up button to views found by id under a root view; unbind nulls the same six fields. All
 * lookups are required, so any missing id or wrong view type fails when the binding is built.
 */
package ke.co.inclusion.songbook;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Defaults the search root to the window's decor view, covering the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Lookups run in this order, so the first missing id is the one reported.
    target.countries = Utils.findRequiredViewAsType(source, R.id.countries_list, "field 'countries'", AutoCompleteTextView.class);
    target.cp_names = Utils.findRequiredViewAsType(source, R.id.edit_cp_names, "field 'cp_names'", AppCompatEditText.class);
    target.cp_phone = Utils.findRequiredViewAsType(source, R.id.edit_cp_phone, "field 'cp_phone'", AppCompatEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'password'", AppCompatEditText.class);
    target.confirm_password = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'confirm_password'", AppCompatEditText.class);
    target.signup = Utils.findRequiredViewAsType(source, R.id.submit_business_registration_btn, "field 'signup'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countries = null;
    target.cp_names = null;
    target.cp_phone = null;
    target.password = null;
    target.confirm_password = null;
    target.signup = null;
  }
}
