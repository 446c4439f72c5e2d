/*
 * Shows a form with an amount field and two buttons. Submitting a non-empty amount posts the user
 * id, the stored phone number and the amount to a donation endpoint, and a toast reports the
 * result. The other button deletes every hymn row from the content provider and clears the stored
 * last-sync time. onCreateView only inflates the layout; onViewCreated then binds the views and
 * wires both listeners, so the view fields stay null until it has run.
 */
package ke.co.inclusion.songbook.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import ke.co.inclusion.songbook.BSongbookApp;
import ke.co.inclusion.songbook.R;
import ke.co.inclusion.songbook.data.DataContract;
import ke.co.inclusion.songbook.test.utils.SessionManager;
import ke.co.inclusion.songbook.utils.Utils;

import org.json.JSONObject;

public class ParticipationFragment extends Fragment {

    /**
     * Bound in onViewCreated from the inflated layout; these are null before that callback.
     */
    Button clearHymns, sendRequest;
    AppCompatEditText edtAmount;

    public ParticipationFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_participation, container, false);
    }

    /**
     * Runs after onCreateView has returned the inflated layout, so the findViewById lookups below
     * can find the form's views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle("Grant");
        edtAmount = view.findViewById(R.id.edit_amount);
        sendRequest = view.findViewById(R.id.submit_mpesa);
        clearHymns = view.findViewById(R.id.clear_hymns);

        sendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier error so an old message does not stay on the field once a
                // valid amount is entered.
                edtAmount.setError(null);

                String amount = edtAmount.getText().toString();
                boolean hasAmount = false;
                View focusView = null;

                // TextUtils.isEmpty is true only for null or zero length, so an amount of " "
                // passes this check and is sent unchanged.
                if (TextUtils.isEmpty(amount)) {
                    edtAmount.setError("Please input an amount");
                    focusView = edtAmount;
                    hasAmount = false;
                } else {
                    hasAmount = true;
                }

                // The request is sent only with an amount; otherwise focus moves to the amount field.
                if (!hasAmount) {
                    // focusView is set only in the empty-amount branch, so it is non-null whenever
                    // this line runs.
                    focusView.requestFocus();
                } else {
                    sendMpesaRequest(amount);
                }
            }
        });

        clearHymns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteHymns();
            }
        });
    }

    /**
     * The amount is sent as the raw text from the field, with no parsing or range check. The
     * request runs asynchronously, and the callbacks use the application context, which does not
     * depend on this fragment still being attached.
     */
    private void sendMpesaRequest(final String amount) {
        Log.e("KEY", String.valueOf(SessionManager.getUsersThis()));
        Log.e("KEY", SessionManager.getUsersThis("phone_number"));
        Log.e("KEY", amount);
        AndroidNetworking.post(Utils.BASE_URL_DONATE)
                .addBodyParameter("user_id", String.valueOf(SessionManager.getUsersThis()))
                .addBodyParameter("phone", SessionManager.getUsersThis("phone_number"))
                .addBodyParameter("amount", amount)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The response body is not read, so any successful JSON reply shows this
                        // same message.
                        Toast.makeText(BSongbookApp.getAppContext(), "Secure M-PESA request will popup shortly", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Every failure gets the same toast, and the error details go only to the
                        // log.
                        Log.e("KEY", anError.toString());
                        //error listener while all networking is fired
                        Toast.makeText(BSongbookApp.getAppContext(), "Oops! There was a technicality in " +
                                "firing your request", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void deleteHymns() {
        // A null selection matches every row under the hymns URI. The toast shows the count the
        // provider returns. The last-sync time goes too, so the next sync fetches every hymn again.
        int deleted = getContext().getContentResolver().delete(DataContract.HymnEntries.CONTENT_URI,
                null, null);
        new SessionManager(getContext()).userLastSyncTime(null);
        // For example, a provider count of 12 gives "Deleted: 12 songs".
        String message = "Deleted: " + deleted + " songs";
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

}
