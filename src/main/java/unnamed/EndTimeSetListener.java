/*
 * Writes the time chosen in the end-time picker to the panel's end label. Once preferences are
 * loaded, it also saves the padded hour, minute and combined text.
 */
package unnamed;

import android.widget.TimePicker;

final class EndTimeSetListener implements TimeSetListener {
    final QuietHoursClickListener clickListener;

    EndTimeSetListener(QuietHoursClickListener quietHoursListener) {
        this.clickListener = quietHoursListener;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String formattedHour = QuietHoursPanel.formatTwoDigits(hourOfDay);
        String formattedMinute = QuietHoursPanel.formatTwoDigits(minute);
        // Hour 9 and minute 5 give "09:05"; hour 14 and minute 30 give "14:30".
        String time = formattedHour + ":" + formattedMinute;
        this.clickListener.panel.endText.setText(time);
        // bindView sets prefs and editor together, so checking prefs also guards the editor.
        // Before bindView runs, only the label changes.
        if (this.clickListener.panel.prefs != null) {
            this.clickListener.panel.editor.putString("end_hour", QuietHoursPanel.formatTwoDigits(hourOfDay));
            this.clickListener.panel.editor.putString("end_minute", QuietHoursPanel.formatTwoDigits(minute));
            this.clickListener.panel.editor.putString("end_time", time);
            this.clickListener.panel.editor.commit();
        }
    }
}
