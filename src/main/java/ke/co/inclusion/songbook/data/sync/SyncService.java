/*
 * Android service that gives the sync framework the binder of one hymn sync adapter. The adapter
 * is created on the first service start and kept in a static field shared by every instance.
 */
package ke.co.inclusion.songbook.data.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class SyncService extends Service {
    private static IncSongbookSyncAdapter syncAdapter = null;

    private static final Object syncAdapterLock = new Object();

    @Override
    public void onCreate() {
        Log.d("Price SyncAdapter", "onCreate ||-|| priceSyncAdapter");
        // The lock stops two concurrent creations from building two adapters.
        synchronized (syncAdapterLock) {
            if (syncAdapter == null) {
                syncAdapter = new IncSongbookSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
