package ke.co.inclusion.songbook;

import android.app.Application;
import android.content.Context;

import ke.co.inclusion.songbook.test.utils.SessionManager;

/**
 * The application. Keeps its context for code that runs outside any activity, such as the sync
 * adapter's network callbacks, and loads the session for the screens that read it statically.
 */
public class BSongbookApp extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // SessionManager's static getters read the preferences its constructor loads.
        new SessionManager(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
