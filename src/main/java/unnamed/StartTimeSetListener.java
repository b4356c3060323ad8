package unnamed;

import android.widget.TimePicker;

final class StartTimeSetListener implements TimeSetListener {
    final QuietHoursClickListener clickListener;
  
    StartTimeSetListener(QuietHoursClickListener paramQuietHoursClickListener) {
        this.clickListener = paramQuietHoursClickListener;
    }

    /**
     * Shows the time as "HH:MM", for example 9 and 5 give "09:05". Hour and minute are also stored
     * separately so the click listener can parse them back.
     */
    public final void onTimeSet(TimePicker paramTimePicker, int paramInt1, int paramInt2) {
        String formattedHour = QuietHoursPanel.formatTwoDigits(paramInt1);
        String formattedMinute = QuietHoursPanel.formatTwoDigits(paramInt2);
        String time = formattedHour + ":" + formattedMinute;
        this.clickListener.panel.startText.setText(time);
        // Persistence is skipped when editor is null, but the text above is already updated.
        if (this.clickListener.panel.editor != null) {
            this.clickListener.panel.editor.putString("start_time", time);
            this.clickListener.panel.editor.putString("start_hour", QuietHoursPanel.formatTwoDigits(paramInt1));
            this.clickListener.panel.editor.putString("start_minute", QuietHoursPanel.formatTwoDigits(paramInt2));
            this.clickListener.panel.editor.commit();
        }
    }
}
