/*
 * Collects name, phone, country and PIN from the form, checks them locally and posts them to the
 * registration URL. attemptRegistration runs on each tap of the signup button. Only a form that
 * passes the checks reaches the network, and the JSON reply decides between opening LoginActivity
 * and showing the server's error.
 */
package ke.co.inclusion.songbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import ke.co.inclusion.songbook.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration form. A new account is posted to the hymns API; on success the user goes back to
 * LoginActivity with the name under "fullname".
 */
public class RegisterActivity extends AppCompatActivity {
    @BindView(R.id.countries_list) AutoCompleteTextView countries;
    @BindView(R.id.edit_cp_names) AppCompatEditText cp_names;
    @BindView(R.id.edit_cp_phone) AppCompatEditText cp_phone;
    @BindView(R.id.edit_password) AppCompatEditText password;
    @BindView(R.id.edit_confirm_password) AppCompatEditText confirm_password;
    @BindView(R.id.submit_business_registration_btn) Button signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptRegistration();
            }
        });
    }

    /**
     * The fields are read once, up front; fullname is later captured by the response callback and
     * passed on to LoginActivity.
     */
    private void attemptRegistration() {
        String fullname = cp_names.getText().toString().trim();
        String phone = cp_phone.getText().toString().trim();
        String country = countries.getText().toString().trim();
        // Unlike the other fields, the PIN is not trimmed, so it is compared and sent exactly as
        // typed.
        String pin = password.getText().toString();

        // focusView stays null while every check passes; each failing check overwrites it, so the
        // last failure wins.
        View focusView = null;
        if (!pin.equals(confirm_password.getText().toString())) {
            confirm_password.setError("Passwords do not match");
            focusView = confirm_password;
        }
        // Every empty field gets its own error, but focus ends on the last failing one in this
        // order: with name and phone both empty, both are marked and focus lands on the name.
        // Country and the confirmation field are not checked for emptiness.
        for (EditText field : new EditText[]{password, cp_phone, cp_names}) {
            if (TextUtils.isEmpty(field.getText())) {
                field.setError("This field is required");
                focusView = field;
            }
        }
        // All errors are already shown when this returns, so the user sees every problem at once
        // and nothing is sent.
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }

        // The request runs asynchronously, and the listener methods are called later, after
        // attemptRegistration has returned.
        AndroidNetworking.post(Utils.BASE_URL_REGISTER)
                .addBodyParameter("fullname", fullname)
                .addBodyParameter("phone", phone)
                .addBodyParameter("country", country)
                .addBodyParameter("unique_id", pin)
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Success is judged by the "status" field in the JSON body. For
                            // example, {"status":200} opens login, and any other status shows
                            // "Error: " followed by the reply's "error" text.
                            if (response.getInt("status") == 200) {
                                Intent loginIntent = new Intent(RegisterActivity.this, LoginActivity.class);
                                loginIntent.putExtra("fullname", fullname);
                                startActivity(loginIntent);
                                // finish takes the form off the back stack, so Back from login
                                // does not return to it.
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Error: " + response.getString("error"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A reply lacking "status", or lacking "error" on failure, ends here:
                            // the trace is printed and the screen stays as it is.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Failures to reach the server come here rather than to onResponse, and
                        // they show the generic network error dialog.
                        Log.e("KEY", anError.toString());
                        Utils.showMessage(RegisterActivity.this,
                                getResources().getString(R.string.networkError),
                                getResources().getString(R.string.msgNetworkError));
                    }
                });
    }
}
