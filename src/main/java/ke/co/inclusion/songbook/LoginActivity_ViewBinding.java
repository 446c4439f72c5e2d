/*
 * Connects a LoginActivity's three input fields, login button, progress view and form container to
 * views looked up by id under a root view; unbind nulls them again and may run only once. Every
 * lookup is required, so a missing id fails when the binding is built.
 */
package ke.co.inclusion.songbook;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.usernameInput = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'usernameInput'", EditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'phoneInput'", EditText.class);
    target.pinInput = Utils.findRequiredViewAsType(source, R.id.edt_pin, "field 'pinInput'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginButton'", Button.class);
    // These two are fetched as plain views with no type check, since the fields are declared as
    // View.
    target.progressView = Utils.findRequiredView(source, R.id.login_progress, "field 'progressView'");
    target.loginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'loginFormView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameInput = null;
    target.phoneInput = null;
    target.pinInput = null;
    target.loginButton = null;
    target.progressView = null;
    target.loginFormView = null;
  }
}
