/*
 * Static helpers that write and read a boolean in a named SharedPreferences file opened in private
 * mode. A read returns false for any key that was never written.
 */
package ke.co.inclusion.songbook.intro.util;

import android.content.Context;
import android.content.SharedPreferences;

class SharedPreferenceUtil {
    private static SharedPreferenceUtil instance;
    private static int PRIVATE_MODE = Context.MODE_PRIVATE;

    private SharedPreferenceUtil getInstance() {
        if (instance != null) {
            return new SharedPreferenceUtil().getInstance();
        }
        return null;
    }

    static void addBooleanToSharedPreference(Context context, String preference, String key, Boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(preference, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.putBoolean(key, value).apply();
    }

    static boolean readBooleanFromSharedPreference(Context context, String preference, String key) {
        SharedPreferences prefs = context.getSharedPreferences(preference, PRIVATE_MODE);
        return prefs.getBoolean(key, false);
    }

}
