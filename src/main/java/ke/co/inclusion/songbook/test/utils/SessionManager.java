/*
 * Keeps a signed-in user's session in a private SharedPreferences file. Instance methods write
 * values through one editor and commit each change at once, while the static getters read back
 * through a shared static preferences reference. That static reference is set only by the
 * constructor, so at least one SessionManager must be built before any static getter is called, or
 * the read dereferences null. Each setter writes a single key, except the login-session method,
 * which writes the status and all profile fields in one commit.
 */
package ke.co.inclusion.songbook.test.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    /**
     * Static so the static getters can reach it; every new instance replaces it with a handle to
     * the same file name.
     */
    static SharedPreferences pref;
    /**
     * Created once per instance and reused; each setter calls commit(), which writes
     * synchronously, so the value is stored when the method returns.
     */
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "priceLogin";
    private static final String KEY_LOGIN_STATUS = "Login Status";
    private static final String JUST_LOGGED_IN_STATUS = "justLoggedIn Status";

    public static final String KEY_ID = "id";
    public static final String KEY_PHONE_NUMBER = "phone_number";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_FULLNAME = "fullname";
    public static final String KEY_AC_TYPE = "ac_type";
    public static final String KEY_PIN = "pin";
    public static final String KEY_LAST_SYNC = "last_sync";
    public static final String KEY_PREF_LANGUAGE = "pref_lang";

    public SessionManager(Context context){
        this._context = context;
        // This reassigns the static pref for every instance.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Read back only through getUsersThis(KEY_LAST_SYNC), since getUserDetails does not include
     * this key.
     */
    public void userLastSyncTime(String last_sync) {
        // Storing last sync time
        editor.putString(KEY_LAST_SYNC, last_sync);

        // commit changes
        editor.commit();
    }

    /**
     * Create login session
     * **/
    public void createUserLoginSession(int id, String phone_number, String country, String fullname, int acType, String pin){
        // Storing login value as TRUE
        editor.putBoolean(KEY_LOGIN_STATUS, true);

        // Storing user details in pref
        editor.putInt(KEY_ID, id);
        // The just-logged-in flag is separate and is not changed here; callers set it through
        // setJustLoggedInStatus.
        editor.putString(KEY_PHONE_NUMBER, phone_number);
        editor.putString(KEY_COUNTRY, country);
        editor.putString(KEY_FULLNAME, fullname);
        editor.putInt(KEY_AC_TYPE, acType);
        // The pin is stored as a string like the other text fields, while id and account type go
        // in as ints.
        editor.putString(KEY_PIN, pin);

        // commit changes
        editor.commit();
    }

    public void setKeyPrefLanguage(String language) {
        // Storing preferred language
        editor.putString(KEY_PREF_LANGUAGE, language);
        // commit changes
        editor.commit();
    }

    /**
     * Only the status flag changes, so profile fields stay in the file after it is set to false.
     */
    public void setLogin(boolean isLoggedIn) {
        // Storing login value
        editor.putBoolean(KEY_LOGIN_STATUS, isLoggedIn);
        // commit changes
        editor.commit();
    }

    public void setJustLoggedInStatus(boolean just_logged_in_status) {
        // Storing just logged in value
        editor.putBoolean(JUST_LOGGED_IN_STATUS, just_logged_in_status);
        // commit changes
        editor.commit();
    }

    /**
     * Returns the stored login status
     * **/
    public boolean isLoggedIn(){
        // Returns false when the flag has never been stored.
        return pref.getBoolean(KEY_LOGIN_STATUS, false);
    }

    public boolean isJustLoggedIn(){
        return pref.getBoolean(JUST_LOGGED_IN_STATUS, false);
    }

    /**
     * Get stored session data
     */
    public static HashMap<String, String> getUserDetails(){
        // Missing ints come back as -1 and are then put in the map as the text "-1", so before any
        // login KEY_ID maps to "-1".
        int id = pref.getInt(KEY_ID, -1);
        int ac_type = pref.getInt(KEY_AC_TYPE, -1);

        // Text fields absent from the file map to null values.
        HashMap<String, String> user = new HashMap<String, String>();
        // user id
        user.put(KEY_ID, ""+id);
        // user phone_number
        user.put(KEY_PHONE_NUMBER, pref.getString(KEY_PHONE_NUMBER, null));
        // user country
        user.put(KEY_COUNTRY, pref.getString(KEY_COUNTRY, null));
        // user fullname
        user.put(KEY_FULLNAME, pref.getString(KEY_FULLNAME, null));
        // user account type
        user.put(KEY_AC_TYPE, ""+ac_type);
        // user pin
        user.put(KEY_PIN, pref.getString(KEY_PIN, null));
        // user preferred language
        user.put(KEY_PREF_LANGUAGE, pref.getString(KEY_PREF_LANGUAGE, null));

        // return user
        return user;
    }

    /**
     * Get stored session data
     */
    public static String getUsersThis(String userDetail){
        // Stays null for keys outside the cases, such as KEY_ID or KEY_AC_TYPE, which are stored
        // as ints.
        String returnDetail = null;

        // Switching on a String calls its hashCode, so a null argument throws
        // NullPointerException.
        switch (userDetail){
            case KEY_PHONE_NUMBER :
                returnDetail = pref.getString(KEY_PHONE_NUMBER, null);
                break;
            case KEY_COUNTRY :
                returnDetail = pref.getString(KEY_COUNTRY, null);
                break;
            case KEY_FULLNAME :
                returnDetail = pref.getString(KEY_FULLNAME, null);
                break;
            case KEY_PREF_LANGUAGE :
                returnDetail = pref.getString(KEY_PREF_LANGUAGE, null);
                break;
            case KEY_LAST_SYNC :
                returnDetail = pref.getString(KEY_LAST_SYNC, null);
                break;
            case KEY_PIN :
                returnDetail = pref.getString(KEY_PIN, null);
                break;
        }
        return returnDetail;
    }

    /**
     * Get stored user id
     */
    public static int getUsersThis(){
        // Returns -1 when no id has been stored.
        return pref.getInt(KEY_ID, -1);
    }
}
