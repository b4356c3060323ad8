/*
 * Time-picker callback for the disturb-end time. It joins twoDigits of the hour and minute with a
 * colon, shows the result in the end time view, and commits end_hour, end_minute and end_time to
 * the activity's preferences.
 */
package com.quavivex.android.ecp.ui;

import android.content.SharedPreferences;

/**
 * Time-picked listener for the disturb-end time preference.
 */
final class ImmunityEndTimeListener implements com.quavivex.android.ecp.ui.callback.OnTimeSetListener {
    private ImmunityDisturbActivity activity;

    ImmunityEndTimeListener(ImmunityDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(int hour, int minute) {
        String timeStr = new StringBuilder().append(ImmunityDisturbActivity.twoDigits(hour))
                .append(":").append(ImmunityDisturbActivity.twoDigits(minute)).toString();
        this.activity.endTimeView.setText((CharSequence) timeStr);
        // All three keys go through one editor, so they are saved in a single commit.
        SharedPreferences.Editor editor = this.activity.preferences.edit();
        editor.putString("end_hour", ImmunityDisturbActivity.twoDigits(hour));
        editor.putString("end_minute", ImmunityDisturbActivity.twoDigits(minute));
        editor.putString("end_time", timeStr);
        editor.commit();
    }
}
