/*
 * Turns a timestamp into a localized relative phrase, such as a count of minutes or days, built
 * from string resources. The Date overload delegates to the millisecond version. That version
 * measures the gap to now, picks a wording by thresholds from seconds up to years, and wraps it in
 * optional prefix and suffix resources.
 */
package ke.co.inclusion.songbook.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.Date;

import ke.co.inclusion.songbook.R;

public class TimeAgo {
    protected Context context;
    public TimeAgo(Context context) {
        this.context = context;
    }
    public String timeAgo(final Date time) {
        return timeAgo(time.getTime());
    }
    public String timeAgo(final long timeMilliseconds) {
        // Time diff in milliseconds.
        long timeDiff = (new Date().getTime() - timeMilliseconds);
        String suffix, prefix;
        Resources r = context.getResources();
        prefix = r.getString(R.string.time_ago_prefix);
        suffix = r.getString(R.string.time_ago_suffix);
        // Taking the absolute value gives a future time the same wording as an equally distant
        // past time.
        timeDiff = Math.abs(timeDiff);
        // whole seconds
        double seconds = timeDiff / 1000L;
        double minutes = seconds / 60.0;
        double hours = minutes / 60.0;
        double days = hours / 24.0;
        double years = days / 365.0;
        String words;
        // Bands are checked in order, so each branch only sees gaps past the previous limit. For
        // 100 minutes, minutes is not below 90 and hours is about 1.67, so the hours string gets
        // Math.round(1.67) = 2.
        if (seconds < 45) {
            words = r.getString(R.string.time_ago_seconds);
        } else if (seconds < 90) {
            words = r.getString(R.string.time_ago_minute);
        } else if (minutes < 45) {
            words = r.getString(R.string.time_ago_minutes, Math.round(minutes));
        } else if (minutes < 90) {
            words = r.getString(R.string.time_ago_hour);
        } else if (hours < 24) {
            words = r.getString(R.string.time_ago_hours, Math.round(hours));
        } else if (hours < 42) {
            words = r.getString(R.string.time_ago_day);
        } else if (days < 30) {
            words = r.getString(R.string.time_ago_days, Math.round(days));
        } else if (days < 45) {
            words = r.getString(R.string.time_ago_month);
        } else if (days < 365) {
            // Uses 30-day months, so 200 days gives 6.67, which rounds to 7.
            words = r.getString(R.string.time_ago_months,
                    Math.round(days / 30));
        } else if (years < 1.5) {
            words = r.getString(R.string.time_ago_year);
        } else {
            words = r.getString(R.string.time_ago_years, Math.round(years));
        }
        StringBuilder sb = new StringBuilder();
        // A null or empty prefix or suffix adds no space, and trim removes spaces left at the
        // edges by the resources themselves.
        if (prefix != null && prefix.length() > 0) {
            sb.append(prefix).append(" ");
        }
        sb.append(words);
        if (suffix != null && suffix.length() > 0) {
            sb.append(" ").append(suffix);
        }
        return sb.toString().trim();
    }
}
