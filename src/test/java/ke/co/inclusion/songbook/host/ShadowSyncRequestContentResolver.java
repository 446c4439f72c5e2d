package ke.co.inclusion.songbook.host;

import android.content.ContentResolver;
import android.content.SyncRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Host support: Robolectric's ContentResolver has no sync service behind requestSync(SyncRequest),
 * so the request is recorded as the account-and-authority forms that it does keep.
 */
@Implements(ContentResolver.class)
public class ShadowSyncRequestContentResolver extends ShadowContentResolver {

    @Implementation
    protected static void requestSync(SyncRequest request) {
        if (request.isPeriodic()) {
            addPeriodicSync(request.getAccount(), request.getProvider(), request.getBundle(),
                    request.getSyncRunTime());
        } else {
            requestSync(request.getAccount(), request.getProvider(), request.getBundle());
        }
    }
}
