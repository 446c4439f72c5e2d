/*
 * Holds shared constants and helpers: the server endpoint URLs built on one root, the key for a
 * song id, a one-button message dialog, and a conversion of a money amount to whole hundredths.
 */
package ke.co.inclusion.songbook.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ke.co.inclusion.songbook.R;

public class Utils {
    /** The API's root; the system property songbook.api.root points it at another server. */
    private static final String BASE_URL_ROOT = System.getProperty("songbook.api.root", "https://hymnal.example");
    public static final String BASE_URL_FETCH_HYMNS = BASE_URL_ROOT+"/hymns_api/public/api/fetch_hymns";
    /**
     * The {country_code} segment is literal text that the caller must replace before making a
     * request.
     */
    public static final String BASE_URL_GET_TOWNS = BASE_URL_ROOT+"/hymns_api/public/api/mobile/towns/{country_code}";
    public static final String BASE_URL_REGISTER = BASE_URL_ROOT+"/hymns_api/public/api/mobile_register";
    public static final String BASE_URL_LOGIN = BASE_URL_ROOT+"/hymns_api/public/api/mobile_login";
    public static final String BASE_URL_DONATE = BASE_URL_ROOT+"/hymns_api/public/api/fire_donation";

    public static final String SONG_ID = "song_id";

    /**
     * Builds and shows the dialog in one step and returns it so callers can dismiss it. The OK
     * listener does nothing, and the dialog closes on the click by default.
     */
    public static AlertDialog showMessage(Context activity, String title, String message){
        return new AlertDialog.Builder(activity).setMessage(message).setTitle(title)
                .setPositiveButton(R.string.msgOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Rounds to two decimals, then scales by 100, so 3.14159 formats as "3.14" and becomes 314.
     */
    public int Cashable(double cashable){
        //Reduce number to 2 decimal places
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        cashable = Double.parseDouble(df.format(cashable));

        //convert double to int
        double purified_cash = cashable * 100;
        // Math.round absorbs floating error from the multiply; for example, 0.29*100 is slightly
        // below 29 but still yields 29.
        int amount = (int) Math.round(purified_cash);
        Log.i("Cashable double to int ", ""+amount);

        return amount;
    }
}
