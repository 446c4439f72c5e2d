/*
 * Login screen that, once created, either goes straight to MainActivity when the session is
 * already logged in, or starts a login with fixed credentials: empty checks first, then a POST to
 * the login endpoint. A progress dialog blocks the screen until the listener answers. A 200 status
 * saves the user in the session and moves on, 501 shows the server's error text, a JSON parse
 * failure shows the error field in a dialog, and a failed request also moves on to MainActivity.
 */
package ke.co.inclusion.songbook;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ke.co.inclusion.songbook.test.utils.SessionManager;
import ke.co.inclusion.songbook.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity which displays a login screen to the user, offering registration as
 * well.
 */
@SuppressWarnings({"Convert2Lambda", "ConstantConditions"})
public class LoginActivity extends AppCompatActivity {
    // Email shape check: a local part of letters, digits, underscores, hyphens and dot-joined
    // segments, an @, alphanumeric domain labels, and a last alphabetic label of two or more
    // letters; an address with no dot after the @ fails.
    private static Pattern emailNamePtrn =
            Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
    private static final String LOGIN_ATTEMPT_DETAILS = "login attempt";
    @BindView(R.id.edt_username)
    EditText usernameInput;
    @BindView(R.id.edt_phone)
    EditText phoneInput;
    @BindView(R.id.edt_pin) EditText pinInput;
    @BindView(R.id.btn_login) Button loginButton;
    @BindView(R.id.login_progress) View progressView;
    @BindView(R.id.login_form)
    View loginFormView;
    // Created in onCreate before any login path runs; the success callback stores the user in it.
    SessionManager session;
    boolean downloadAffresh = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A fullname extra pre-fills the username field, which the login itself does not read.
        if (getIntent().getExtras() != null) {
            String getNamefromRegActivity = getIntent().getExtras().getString("fullname");
            usernameInput.setText(getNamefromRegActivity);
        }
        session = new SessionManager(LoginActivity.this);
        // A stored login skips the request; otherwise login starts right away, without a button
        // press.
        if (session.isLoggedIn()){
            setupLoginSegue();
        }
        else{
            loginAttempt();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login_resetpass_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    // Clears old field errors, then checks phone, name and pin for emptiness in that order; each
    // failing check overwrites focusView, so the last failing field gets focus, and
    // validateCredentials runs only if all three pass.
    public void loginAttempt() {
        // Reset errors.
        usernameInput.setError(null);
        phoneInput.setError(null);
        pinInput.setError(null);

        // Fixed default credentials are used instead of the form input.
        String fullname = "Beloved User";
        String phone = "0700200000";
        String pin = "123";

        boolean cancel = false;
        View focusView = null;

        // Check for a phone number.
        if (TextUtils.isEmpty(phone)) {
            phoneInput.setError("This field is required");
            focusView = phoneInput;
            cancel = true;
        }

        if (TextUtils.isEmpty(fullname)) {
            usernameInput.setError("This field is required");
            focusView = usernameInput;
            cancel = true;
        }

        // Check for a pin.
        if (TextUtils.isEmpty(pin)) {
            pinInput.setError("This field is required");
            focusView = pinInput;
            cancel = true;
        }


        // cancel is set only alongside focusView, so focusView is non-null here.
        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {

            // pass the validation data to the application for processing
            validateCredentials(fullname,phone,pin);
        }
    }

    /**
     * Attempt to Login the given credentials
     *
     * @param fullname user's name
     * @param phone user's phone
     * @param pin user's pin
     */
    private void validateCredentials(String fullname, String phone, String pin) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // reportFailure only shows a message and this method does not return, so the dialog and
        // request below follow either way.
        if (networkInfo == null || !networkInfo.isConnected()) {
            reportFailure(ValidateFailureReason.ERR_NO_NETWORK);
        }

        // Non-cancelable dialog stays up until onResponse or onError dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.infoValidating));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();

        // Posts name, phone and pin as body fields, the pin under unique_id; the listener runs
        // after this method has returned.
        AndroidNetworking.post(Utils.BASE_URL_LOGIN)
                .addBodyParameter("fullname", fullname)
                .addBodyParameter("phone", phone)
                .addBodyParameter("unique_id", pin)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();

                        try
                        {
                            // The body's status field picks the outcome: 200 logs in, 501 shows
                            // the error, and any other value only closes the dialog.
                            int status = (int) response.get("status");
                            if (status == 200) {

                                int id = (int) response.get("id");
                                String phone = String.valueOf(response.get("phone"));
                                String country = String.valueOf(response.get("country"));
                                String fullname = (String) response.get("fullname");
                                // Saves the reply's id, phone, country and name with the literal 1
                                // and the pin that was sent; the logged-in flag is set separately
                                // below, just before moving to MainActivity.
                                session.createUserLoginSession(id,phone, country, fullname, 1, pin);
                                Log.e("KEY", SessionManager.getUserDetails().toString());

                                String sendWelcomeMsg = "Karibu sana, " + fullname + "... please wait a moment while we ship your songs. Thank you.";
                                Toast.makeText(getApplicationContext(), sendWelcomeMsg, Toast.LENGTH_LONG).show();
                                session.setLogin(true);
                                setupLoginSegue();

                            }
                            else if (status == 501) {
                                String error = (String) response.get("error");
                                String sendErrorDetails = "Error: " + error;
                                Toast.makeText(getApplicationContext(), sendErrorDetails, Toast.LENGTH_LONG).show();
                            }

                        }
                        catch (JSONException e)
                        {
                            // JSONObject.get throws here for a missing key; the error field is
                            // then shown in a dialog, and if it is missing too only the stack
                            // trace is printed.
                            e.printStackTrace();
                            try {
                                String error = (String) response.get("error");
                                popUp(error);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }


                        }
                    }


                    @Override
                    public void onError(ANError anError) {
                        // A failed request logs the error, opens MainActivity without saving a
                        // session, then closes the dialog.
                        Log.e("KEY", anError.toString());
                        setupLoginSegue();
                        dialog.dismiss();

                    }
                });


    }

    // Starts MainActivity without finishing this activity, so it stays beneath in the back stack.
    private void setupLoginSegue() {
        Intent loginIntent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(loginIntent);


    }

    // Shows the given text under the localized error title through Utils.showMessage.
    private void popUp(String error) {
        Utils.showMessage(LoginActivity.this,
                getResources().getString(R.string.error),
                error);
    }


    // Failure causes, each tagged with a numeric code held in value.
    private enum ValidateFailureReason {
        ERR_SUCCESS(0), INDETERMINATE(999), EMPTY_USERNAME(101), EMPTY_PASSWORD(102),
        BAD_CREDENTIALS(201),
        ERR_NO_NETWORK(301), ERR_NETWORK(302),
        ERR_UNKNOWN(303), ERR_SETUP(405);

        private final int value;
        ValidateFailureReason(int value) {
            this.value = value;
        }

    }

    // Maps a cause to its message; ERR_SUCCESS, EMPTY_USERNAME, EMPTY_PASSWORD and ERR_SETUP reach
    // the default case and show nothing.
    private void reportFailure( ValidateFailureReason reason) {
        switch (reason) {
            case BAD_CREDENTIALS:
                String errorWrongCredentials = getResources().getString(R.string.errorWrongCredentials);
                // Both name and phone get the same error, while the pin field is left unmarked.
                usernameInput.setError(errorWrongCredentials);
                phoneInput.setError(errorWrongCredentials);
                break;

            case ERR_NO_NETWORK:
                Utils.showMessage(LoginActivity.this,
                        getResources().getString(R.string.error),
                        getResources().getString(R.string.msgNoNetwork));
                break;

            case ERR_NETWORK:
                Utils.showMessage(LoginActivity.this,
                        getResources().getString(R.string.networkError),
                        getResources().getString(R.string.msgNetworkError));
                break;

            // INDETERMINATE falls through and shares the unknown-error message.
            case INDETERMINATE:
            case ERR_UNKNOWN:
                Utils.showMessage(LoginActivity.this,
                        getResources().getString(R.string.error),
                        getResources().getString(R.string.msgUnknownError));
                break;
            default :
                break;
        }
    }


    public static boolean validateEmailAddress(String emailAddress) {
        // matches() requires the whole string to fit the pattern, not just a part of it; a null
        // argument throws.
        Matcher emailNameMatcher = emailNamePtrn.matcher(emailAddress);
        return emailNameMatcher.matches();
    }

    // show true hides the form and reveals the spinner; false does the reverse.
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility changes at once, before the fade; if the fade is cancelled, the listener
            // sets the same final visibility again.
            loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            loginFormView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the fade ends the spinner's visibility is set once more to the target
                    // state.
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
    public void gettingStarted(View view){
        // Opens RegisterActivity on top of this screen without finishing it.
        Intent loginIntent = new Intent(getApplicationContext(),RegisterActivity.class);
        startActivity(loginIntent);
    }
}
