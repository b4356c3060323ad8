/*
 * Keeps traffic byte counters in a private SharedPreferences file named from a fixed prefix plus a
 * caller's suffix, split into today and this month, each for WIFI and GPRS. accumulateTraffic adds
 * a byte count to the current network's counters and restarts a period whenever the stored day or
 * month differs from the calendar. reset zeroes every counter and stores -1 as day and month, so
 * the next accumulation starts fresh periods. buildSummary and showSummaryDialog read the four
 * counters into one formatted text, and the dialog's reset button calls reset for the same suffix.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Formatter;

import java.util.Calendar;
import java.util.HashMap;

public final class TrafficStats {
    /**
     * Each distinct suffix gets its own preferences file, so counter sets never mix.
     */
    private static final String prefsPrefix = "stat_ecp_";

    private static final String keyCurDay = "stat_cur_day";
    private static final String keyTrafTodayWifi = "stat_traf_today_wifi";
    private static final String keyTrafTodayGprs = "stat_traf_today_gprs";
    private static final String keyCurMonth = "stat_cur_month";
    private static final String keyTrafMonthWifi = "stat_traf_month_wifi";
    private static final String keyTrafMonthGprs = "stat_traf_month_gprs";


    /**
     * The four %s slots are filled in order: today GPRS, today WIFI, month GPRS, month WIFI.
     */
    private static final String summaryFormat = "本日统计\n流量：GPRS %s，WIFI %s\n本月统计\n流量：GPRS %s，WIFI %s\n";


    /**
     * Reset traffic stats
     *
     * @param prefsSuffix suffix appended to prefsPrefix to form the preference file name
     */
    public static void reset(Context context, String prefsSuffix) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(prefsPrefix + prefsSuffix, Context.MODE_PRIVATE).edit();
        // -1 matches no Calendar day or month, so the next accumulateTraffic call takes both
        // restart branches.
        prefs.putInt("stat_cur_day", -1);
        prefs.putLong("stat_traf_today_wifi", 0L);
        prefs.putLong("stat_traf_today_gprs", 0L);
        prefs.putInt("stat_cur_month", -1);
        prefs.putLong("stat_traf_month_wifi", 0L);
        prefs.putLong("stat_traf_month_gprs", 0L);
        // commit writes synchronously, so the cleared values are stored before the click handler
        // returns.
        prefs.commit();
    }

    /**
     * Adds the given byte count to the daily and monthly counters of the current network type,
     * restarting a counter when its day or month has changed.
     */
    private static void accumulateTraffic(Context context, String prefsSuffix, long length) {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR is compared rather than the day of the month, so the day marker changes on
        // each new date within a month.
        int cur_day = calendar.get(Calendar.DAY_OF_YEAR);
        int cur_month = calendar.get(Calendar.MONTH);
        SharedPreferences prefs = context.getSharedPreferences(prefsPrefix + prefsSuffix, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();

        // A missing key reads as -1, the same as after reset, so a new file starts both periods on
        // its first call.
        int saved_day = prefs.getInt(keyCurDay, -1);
        int saved_month = prefs.getInt(keyCurMonth, -1);

        // The whole length goes to one network type, chosen by the connection at the moment of the
        // call.
        boolean isWifi = NetworkUtil.isWifiConnected(context);
        if (cur_day == saved_day) {
            if (isWifi) {
                ed.putLong(keyTrafTodayWifi, prefs.getLong(keyTrafTodayWifi, 0) + length);
            } else {
                ed.putLong(keyTrafTodayGprs, prefs.getLong(keyTrafTodayGprs, 0) + length);
            }
        } else {
            // Example: stored day 40, today 41, on WIFI with length 500: today WIFI becomes 500
            // and today GPRS 0, while an unchanged month just adds 500 to the month WIFI total.
            ed.putInt(keyCurDay, cur_day);
            if (isWifi) {
                ed.putLong(keyTrafTodayWifi, length);
                ed.putLong(keyTrafTodayGprs, 0L);
            } else {
                ed.putLong(keyTrafTodayGprs, length);
                ed.putLong(keyTrafTodayWifi, 0L);
            }
        }
        // Checked independently of the day, so a new day inside the same month keeps adding to the
        // month totals.
        if (cur_month == saved_month) {
            if (isWifi) {
                ed.putLong(keyTrafMonthWifi, prefs.getLong(keyTrafMonthWifi, 0) + length);
            } else {
                ed.putLong(keyTrafMonthGprs, prefs.getLong(keyTrafMonthGprs, 0) + length);
            }
        } else {
            ed.putInt(keyCurMonth, cur_month);
            if (isWifi) {
                ed.putLong(keyTrafMonthWifi, length);
                ed.putLong(keyTrafMonthGprs, 0L);
            } else {
                ed.putLong(keyTrafMonthGprs, length);
                ed.putLong(keyTrafMonthWifi, 0L);
            }
        }

        // All updates go out in one commit, so counters and their day or month markers are stored
        // together.
        ed.commit();
    }

    private static String buildSummary(Context context, String prefsSuffix) {
        SharedPreferences prefs = context.getSharedPreferences(prefsPrefix + prefsSuffix, Context.MODE_PRIVATE);
        long today_gprs = prefs.getLong(keyTrafTodayGprs, 0L);
        long today_wifi = prefs.getLong(keyTrafTodayWifi, 0L);
        long month_wifi = prefs.getLong(keyTrafMonthWifi, 0L);
        long month_gprs = prefs.getLong(keyTrafMonthGprs, 0L);
        // formatFileSize turns raw byte counts into readable sizes for the context's locale.
        return String.format(summaryFormat,
                Formatter.formatFileSize(context, today_gprs),
                Formatter.formatFileSize(context, today_wifi),
                Formatter.formatFileSize(context, month_gprs),
                Formatter.formatFileSize(context, month_wifi)
        );
    }

    private static void showSummaryDialog(Context context, String prefsSuffix) {
        DialogBuilder dialog = new DialogBuilder(context).setTitleResource(R.string.title_traffic);
        SharedPreferences prefs = context.getSharedPreferences(prefsPrefix + prefsSuffix, Context.MODE_PRIVATE);
        long today_gprs = prefs.getLong(keyTrafTodayGprs, 0L);
        long today_wifi = prefs.getLong(keyTrafTodayWifi, 0L);
        long month_wifi = prefs.getLong(keyTrafMonthWifi, 0L);
        long month_gprs = prefs.getLong(keyTrafMonthGprs, 0L);
        // Same text as buildSummary, built again from the same four stored counters.
        String message = String.format(summaryFormat,
                Formatter.formatFileSize(context, today_gprs),
                Formatter.formatFileSize(context, today_wifi),
                Formatter.formatFileSize(context, month_gprs),
                Formatter.formatFileSize(context, month_wifi)
        );
        // The reset button clears this suffix's counters; the back button's listener does nothing.
        dialog.setMessage(message)
                .setPositiveButtonResource(R.string.button_reset, new TrafficResetClickListener(context, prefsSuffix))
                .setNegativeButtonResource(R.string.button_back, new EmptyClickListener())
                .show();
    }

    public static HashMap cache = new HashMap();



}
