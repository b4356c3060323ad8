/*
 * Time-picker callback for the disturb-start time. It joins formatTwoDigits of the hour and minute with
 * a colon and shows the result in the activity's start time view. It then stores start_time,
 * start_hour and start_minute in the activity's preferences.
 */
package com.quavivex.android.ecp.ui;

import android.content.SharedPreferences;
import android.widget.TimePicker;

import unnamed.TimeSetListener;

/**
 * Time-picked listener for the disturb-start time preference.
 */
final class ImmunityStartTimeListener implements TimeSetListener {
    private ImmunityDisturbActivity activity;

    ImmunityStartTimeListener(ImmunityDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        String timeStr = new StringBuilder().append(ImmunityDisturbActivity.formatTwoDigits(hour))
                .append(":").append(ImmunityDisturbActivity.formatTwoDigits(minute)).toString();
        this.activity.startTimeShow.setText((CharSequence) timeStr);
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putString("start_time", timeStr);
        editor.putString("start_hour", ImmunityDisturbActivity.formatTwoDigits(hour));
        editor.putString("start_minute", ImmunityDisturbActivity.formatTwoDigits(minute));
        // commit writes the three entries together and returns once they are stored.
        editor.commit();
    }
}
