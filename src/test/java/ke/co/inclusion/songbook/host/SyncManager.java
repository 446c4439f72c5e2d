package ke.co.inclusion.songbook.host;

import static org.junit.Assert.assertNotNull;

import android.accounts.Account;
import android.content.ISyncAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import ke.co.inclusion.songbook.data.DataContract;
import ke.co.inclusion.songbook.data.sync.IncSongbookSyncAdapter;
import ke.co.inclusion.songbook.data.sync.SyncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/** Host support: Robolectric runs no sync manager, so this starts a sync as the framework does. */
public final class SyncManager {
    private SyncManager() {}

    /** Binds SyncService and starts a sync of the app's account through the binder it returns. */
    public static void startSync() throws Exception {
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        ISyncAdapter binder = ISyncAdapter.Stub.asInterface(service.onBind(new Intent()));
        Account account = IncSongbookSyncAdapter.getSyncAccount(RuntimeEnvironment.getApplication());
        assertNotNull(account);
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the sync manager calls as the system
        binder.startSync(null, DataContract.CONTENT_AUTHORITY, account, new Bundle());
    }
}
