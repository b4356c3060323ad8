/*
 * Writes the time chosen in the start-time picker to the panel's start label. Once the editor
 * exists, it also saves the combined text and the padded hour and minute.
 */
package unnamed;

import android.widget.TimePicker;

final class StartTimeSetListener implements TimeSetListener {
    final QuietHoursClickListener clickListener;
  
    StartTimeSetListener(QuietHoursClickListener quietHoursListener) {
        this.clickListener = quietHoursListener;
    }

    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String formattedHour = QuietHoursPanel.formatTwoDigits(hourOfDay);
        String formattedMinute = QuietHoursPanel.formatTwoDigits(minute);
        // Hour 9 and minute 5 give "09:05"; hour 14 and minute 30 give "14:30".
        String time = formattedHour + ":" + formattedMinute;
        this.clickListener.panel.startText.setText(time);
        // The label changes even while editor is null. The three values are saved only after
        // bindView has created the editor.
        if (this.clickListener.panel.editor != null) {
            this.clickListener.panel.editor.putString("start_time", time);
            this.clickListener.panel.editor.putString("start_hour", QuietHoursPanel.formatTwoDigits(hourOfDay));
            this.clickListener.panel.editor.putString("start_minute", QuietHoursPanel.formatTwoDigits(minute));
            this.clickListener.panel.editor.commit();
        }
    }
}
