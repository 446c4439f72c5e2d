/*
 * Screen with two actions: a donation request and a local hymn wipe. The send button checks that
 * the amount field is not empty. It then posts the session's user id, phone number and the amount
 * to the donate endpoint, and shows a toast when the server replies or the request fails. The
 * clear button runs deleteHymns directly, with no confirmation.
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

public class HighlightsFragment extends Fragment {
    AppCompatEditText edtAmount;
    Button sendRequest, clearHymns;

    public HighlightsFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_participation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both the title and the view ids are fixed here and must match the inflated layout, or
        // findViewById returns null.
        getActivity().setTitle("Grant");
        edtAmount = view.findViewById(R.id.edit_amount);
        sendRequest = view.findViewById(R.id.submit_mpesa);
        clearHymns = view.findViewById(R.id.clear_hymns);

        sendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean cancel = false;
                View focusView = null;
                // The old error is cleared first, so a corrected entry does not keep showing the
                // previous message.
                edtAmount.setError(null);
                String amount = edtAmount.getText().toString();

                // Only emptiness is checked; any non-empty text is sent as the amount unchanged.
                if (TextUtils.isEmpty(amount)){
                    edtAmount.setError("Please input an amount");
                    focusView = edtAmount;
                    cancel = true;
                }

                // On an error, focus moves to the field and no request is sent.
                if (cancel){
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

    private void sendMpesaRequest(String amount){
        Log.e("KEY", String.valueOf(SessionManager.getUsersThis()));
        Log.e("KEY", SessionManager.getUsersThis("phone_number"));
        Log.e("KEY", amount);

        // user_id is the no-argument session lookup turned into text; phone comes from the stored
        // phone_number.
        AndroidNetworking.post(Utils.BASE_URL_DONATE)
                .addBodyParameter("user_id", String.valueOf(SessionManager.getUsersThis()))
                .addBodyParameter("phone", SessionManager.getUsersThis("phone_number"))
                .addBodyParameter("amount", amount)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Shown for any JSON reply, whatever it contains; the reply itself is not
                        // read.
                        Toast.makeText(BSongbookApp.getAppContext(), "Secure M-PESA request will popup shortly", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed request is logged and reported with a general toast.
                        Log.e("KEY", error.toString());
                        Toast.makeText(BSongbookApp.getAppContext(), "Oops! There was a technicality in firing your request", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Removes every row in the hymn table and the stored last-sync time, so the next sync fetches
     * every hymn again.
     */
    private void deleteHymns(){
        // A null selection matches every row, and the returned count is shown in the toast.
        int deleted = getContext().getContentResolver().delete(DataContract.HymnEntries.CONTENT_URI, null, null);
        new SessionManager(getContext()).userLastSyncTime(null);
        Toast.makeText(getActivity(), "Deleted: " + deleted + " songs", Toast.LENGTH_SHORT).show();
    }
}
