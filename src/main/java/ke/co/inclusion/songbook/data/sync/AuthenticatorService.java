package ke.co.inclusion.songbook.data.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound by the account framework for the sync account type.
 */
public class AuthenticatorService extends Service {
    private SongbookAuthenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new SongbookAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
