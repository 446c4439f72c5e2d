/*
 * Keeps the local hymn table in step with a server. When the platform runs a sync for the app's
 * single account, it checks that the session is logged in. It then starts a task that posts the
 * stored pin, phone number and last-sync text to the hymn endpoint. On a 200 reply, each returned
 * hymn is deleted, updated or inserted in the content provider by its server id, and the request
 * time is then saved as the new last-sync value. Static helpers create the sync account on first
 * use, register a periodic sync and request an immediate one.
 */
package ke.co.inclusion.songbook.data.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncRequest;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.Calendar;

import ke.co.inclusion.songbook.BSongbookApp;
import ke.co.inclusion.songbook.R;
import ke.co.inclusion.songbook.data.DataContract;
import ke.co.inclusion.songbook.test.utils.SessionManager;
import ke.co.inclusion.songbook.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on the sync framework's worker thread. The network request finishes later through the
 * library's callback, so a sync call returns before any hymn is written.
 */
public class IncSongbookSyncAdapter extends AbstractThreadedSyncAdapter {

    private final String LOG_TAG = IncSongbookSyncAdapter.class.getSimpleName();

    /**
     * Periodic sync period in seconds, the unit both scheduling calls take: 60 * 5 = 300, so about
     * every five minutes.
     */
    private static final int SYNC_INTERVAL = 60 * 5;
    /**
     * Flex window in seconds for the API 19 and later request: 300 / 3 = 100. The system may run
     * the sync up to that long before the period ends.
     */
    private static final int SYNC_FLEXTIME = SYNC_INTERVAL / 3;
    private static final int NEW_ITEMS = 0;
    /**
     * Set anew at the start of every onPerformSync.
     */
    private SessionManager sessionManager;

    /**
     * Package-private, so only code in this package, such as the binding service, can build it.
     */
    IncSongbookSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * Ignores the account, extras, provider and result the framework passes. With no logged-in
     * session it does nothing; otherwise it only starts the fetch task, so syncResult never
     * reports errors or counts.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Log.i(LOG_TAG, "Starting sync");
        sessionManager = new SessionManager(getContext());
        if (sessionManager.isLoggedIn()){
            fetchOnlineHymns();
        }
    }

    /**
     * Each call starts a new task; any results are applied asynchronously after this returns.
     */
    private void fetchOnlineHymns() {
        new AsyncTaskRunner().execute();
    }

    /**
     * Applies a batch of server hymn records to the provider. Each element must carry id, title,
     * text, key, language, number and deleted. A missing field throws JSONException, which stops
     * the loop, leaves earlier rows applied and leaves the last-sync time unchanged. An empty
     * array changes nothing, so the old last-sync text is sent again next time. Example: record 7
     * has deleted 1, and record 9 has deleted 0 with no local row for server_id 9. Row 7 is
     * deleted, a row for 9 is inserted, and then lastSync is stored.
     */
    private static void updateSyncAccordingly(JSONArray jsonArray, Context ctx, String lastSync) throws JSONException {
        if (jsonArray.length() > 0){
            for (int i = 0; i < jsonArray.length() ; i++){
                JSONObject hymnObject = null;
                try {
                    hymnObject = jsonArray.getJSONObject(i);
                    Log.e("KEY_TEST_B", hymnObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                int id = hymnObject.getInt("id");
                String title = hymnObject.getString("title");
                String text = hymnObject.getString("text");
                // The JSON field key is stored in the hymn_key column.
                String key = hymnObject.getString("key");
                String language = hymnObject.getString("language");
                int number = hymnObject.getInt("number");
                // Only the value 1 deletes; any other number is handled as create or update.
                int deleted = hymnObject.getInt("deleted");

                // Deletes and updates both match on the server_id column.
                if (deleted == 1){
                    // delete
                    int rowsDeleted = ctx.getContentResolver().delete(DataContract.HymnEntries.CONTENT_URI,
                            "server_id = ?", new String[]{String.valueOf(id)});
                    Log.e("KEY_UPDATE", "DELETED HYMN: " + rowsDeleted);
                } else {
                    // create or update
                    Cursor hymnCursor = ctx.getContentResolver().query(
                            DataContract.HymnEntries.CONTENT_URI,
                            new String[]{"server_id",
                                    "title",
                                    "text",
                                    "number",
                                    "language",
                                    "hymn_key"},
                            "server_id = " + id,
                            null,
                            null);

                    // A matching server_id row means the hymn is already stored locally and is
                    // overwritten in place; otherwise it is inserted as new.
                    if (hymnCursor != null && hymnCursor.getCount() > 0 && hymnCursor.moveToFirst()) {
                        // Read back from the matched row, so it equals id and the update targets
                        // the same rows the query found.
                        int serverId = hymnCursor.getInt(hymnCursor.getColumnIndex("server_id"));
                        ContentValues hymnValues = new ContentValues();
                        hymnValues.put("server_id", id);
                        hymnValues.put("title", title);
                        hymnValues.put("text", text);
                        hymnValues.put("number", number);
                        hymnValues.put("language", language);
                        hymnValues.put("hymn_key", key);

                        // Every row with this server_id gets all six values, so the server's
                        // fields replace the local ones.
                        int rowsUpdated = ctx.getContentResolver().update(
                                DataContract.HymnEntries.CONTENT_URI, hymnValues,
                                "server_id = " + serverId, null);

                        Log.e("KEY_UPDATE", "UPDATED HYMN: " + rowsUpdated);
                    } else {
                        ContentValues hymnValues = new ContentValues();
                        hymnValues.put("server_id", id);
                        hymnValues.put("title", title);
                        hymnValues.put("text", text);
                        hymnValues.put("number", number);
                        hymnValues.put("language", language);
                        hymnValues.put("hymn_key", key);

                        Uri receivedUri = ctx.getContentResolver().insert(
                                DataContract.HymnEntries.CONTENT_URI,
                                hymnValues);

                        Log.e("KEY_INSERT", "UPDATED HYMN: " + receivedUri);

                        ContentUris.parseId(receivedUri);
                    }

                    // Closed after either branch, before the loop moves to the next record.
                    if (hymnCursor != null) {
                        hymnCursor.close();
                    }
                }
            }

            // The time the request went out, as Date.toString() in the device's default time
            // zone. The next fetch sends this text back unchanged as last_sync.
            new SessionManager(ctx).userLastSyncTime(lastSync);
            Log.e("KEY_TEST_C", lastSync);
        }
    }

    /**
     * Registers the recurring sync for the app's account and content authority. From API 19 a
     * SyncRequest carries both the period and the flex window. Older releases take only the
     * period, so flexTime has no effect there.
     */
    private static void configurePeriodicSync(Context context, int syncInterval, int flexTime) {
        Account account = getSyncAccount(context);
        String authority = context.getString(R.string.content_authority);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // newer API
            SyncRequest request = new SyncRequest.Builder()
                    .syncPeriodic(syncInterval, flexTime)
                    .setSyncAdapter(account, authority)
                    .setExtras(new Bundle()).build();
            ContentResolver.requestSync(request);
        } else {
            // below API 19
            ContentResolver.addPeriodicSync(account,
                    authority, new Bundle(),
                    syncInterval);
        }
    }

    /**
     * Asks the framework to sync now. The manual flag lets the sync run even when automatic sync
     * is off, and the expedited flag puts it ahead of other pending syncs.
     */
    public static void syncImmediately(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(getSyncAccount(context),
                context.getString(R.string.content_authority), bundle);
    }

    /**
     * Returns the single account the adapter syncs under, named after the app and using the sync
     * account type from resources. An account with no stored password is treated as not yet added
     * and is added explicitly with no user data. A successful add also schedules syncs through
     * onAccountCreated. If adding fails, null is returned.
     */
    public static Account getSyncAccount(Context context) {
        AccountManager accountManager = (AccountManager)
                context.getSystemService(Context.ACCOUNT_SERVICE);
        Account newAccount = new Account(
                context.getString(R.string.app_name), context.getString(R.string.sync_account_type));

        if ( accountManager.getPassword(newAccount) == null ) {

            /*
             * Add the account and account type, no password or user data
             * If successful, return the Account object, otherwise report an error.
             */
            if ( accountManager.addAccountExplicitly(newAccount, "", null) ) {
                onAccountCreated(newAccount, context);
            } else {
                return null;
            }
        }
        return newAccount;
    }

    /**
     * Runs right after the account is first added. It sets the periodic schedule, turns on
     * automatic sync for the authority, and requests a first sync at once.
     */
    private static void onAccountCreated(Account newAccount, Context context) {
        configurePeriodicSync(context, SYNC_INTERVAL, SYNC_FLEXTIME);
        ContentResolver.setSyncAutomatically(newAccount, context.getString(R.string.content_authority), true);
        syncImmediately(context);
    }

    /**
     * Makes sure the account exists, which on the first run also schedules syncs. It then
     * initializes the networking library that the fetch task uses.
     */
    public static void initializeSyncAdapter(Context context) {
        getSyncAccount(context);
        AndroidNetworking.initialize(context);
    }

    /**
     * Sends the fetch request from a background thread. doInBackground only enqueues the request
     * and returns at once, so its "success" result says nothing about whether the fetch worked.
     * The pre, post and progress hooks are empty.
     */
    static class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {}

        @Override
        protected String doInBackground(String... params) {
            Log.e("KEY_TEST_A2","REACHED");
            Log.e("KEY_TEST_A22", String.valueOf(SessionManager.getUsersThis("phone_number")));

            // Without a stored last-sync value, a fixed timestamp text is sent instead, so the
            // server always gets a last_sync parameter.
            String last = SessionManager.getUsersThis("last_sync");
            if (last == null){
                last = "Thu Apr 23 08:35:48 GMT+03:00 2020";
            }
            Log.e("KEY_TEST_A22", last);
            // Changes the server makes while this reply is applied come again next time.
            final String requestTime = Calendar.getInstance().getTime().toString();

            // pin and phone_number come from the stored session. String.valueOf turns a missing
            // value into the text "null" rather than failing.
            AndroidNetworking.post(Utils.BASE_URL_FETCH_HYMNS)
                    .addBodyParameter("pin", String.valueOf(SessionManager.getUsersThis("pin")))
                    .addBodyParameter("phone_number", String.valueOf(SessionManager.getUsersThis("phone_number")))
                    .addBodyParameter("last_sync", last)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Status 501 shows the server's error text as a toast, and 200
                                // applies the data array. Any other status is ignored, so the
                                // last-sync value stays as it was.
                                int status = response.getInt("status");
                                if (status == 501){
                                    Toast.makeText(BSongbookApp.getAppContext(), response.getString("error"), Toast.LENGTH_SHORT).show();
                                } else if (status == 200){
                                    // A 200 reply without a data array throws here and is only
                                    // logged.
                                    final JSONArray jsonArray = response.getJSONArray("data");
                                    // Applied off the main thread, which this callback runs on.
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                updateSyncAccordingly(jsonArray, BSongbookApp.getAppContext(), requestTime);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            // A failed request is only logged and the stored last-sync value is
                            // left alone, so the next sync asks for the same range again.
                            Log.e("KEY_ERROR", error.toString());
                        }
                    });
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {}

        @Override
        protected void onProgressUpdate(String... text) {}

    }
}
