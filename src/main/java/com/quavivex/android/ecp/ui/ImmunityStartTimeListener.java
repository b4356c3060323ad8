/*
 * Time-picker callback for the disturb-start time. It joins twoDigits of the hour and minute with
 * a colon and shows the result in the activity's start time view. It then stores start_time,
 * start_hour and start_minute in the activity's preferences.
 */
package com.quavivex.android.ecp.ui;

import android.content.SharedPreferences;

/**
 * Time-picked listener for the disturb-start time preference.
 */
final class ImmunityStartTimeListener implements com.quavivex.android.ecp.ui.callback.OnTimeSetListener {
    private ImmunityDisturbActivity activity;

    ImmunityStartTimeListener(ImmunityDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(int hour, int minute) {
        String timeStr = new StringBuilder().append(ImmunityDisturbActivity.twoDigits(hour))
                .append(":").append(ImmunityDisturbActivity.twoDigits(minute)).toString();
        this.activity.startTimeView.setText((CharSequence) timeStr);
        SharedPreferences.Editor editor = this.activity.preferences.edit();
        editor.putString("start_time", timeStr);
        editor.putString("start_hour", ImmunityDisturbActivity.twoDigits(hour));
        editor.putString("start_minute", ImmunityDisturbActivity.twoDigits(minute));
        // commit writes the three entries together and returns once they are stored.
        editor.commit();
    }
}
