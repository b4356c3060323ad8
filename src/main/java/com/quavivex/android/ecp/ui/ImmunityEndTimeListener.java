/*
 * Time-picker callback for the disturb-end time. It joins formatTwoDigits of the hour and minute with a
 * colon, shows the result in the end time view, and commits end_hour, end_minute and end_time to
 * the activity's preferences.
 */
package com.quavivex.android.ecp.ui;

import android.content.SharedPreferences;
import android.widget.TimePicker;

import unnamed.TimeSetListener;

/**
 * Time-picked listener for the disturb-end time preference.
 */
final class ImmunityEndTimeListener implements TimeSetListener {
    private ImmunityDisturbActivity activity;

    ImmunityEndTimeListener(ImmunityDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        String timeStr = new StringBuilder().append(ImmunityDisturbActivity.formatTwoDigits(hour))
                .append(":").append(ImmunityDisturbActivity.formatTwoDigits(minute)).toString();
        this.activity.endTimeShow.setText((CharSequence) timeStr);
        // All three keys go through one editor, so they are saved in a single commit.
        SharedPreferences.Editor editor = this.activity.prefs.edit();
        editor.putString("end_hour", ImmunityDisturbActivity.formatTwoDigits(hour));
        editor.putString("end_minute", ImmunityDisturbActivity.formatTwoDigits(minute));
        editor.putString("end_time", timeStr);
        editor.commit();
    }
}
