/*
 * Opens a time picker for the quiet-hours start or end, but only while the panel's checkbox is
 * checked. The picker is preloaded with the saved hour and minute. A row and its button share each
 * branch, and any other view id returns at once.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.BaseTimePickerDialog;

final class QuietHoursClickListener implements View.OnClickListener {
    final QuietHoursPanel panel;

    QuietHoursClickListener(QuietHoursPanel panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        BaseTimePickerDialog localBaseTimePickerDialog;
        switch (view.getId()) {
            default:
                return;
            case R.id.quiet_hours_start_row: 
            case R.id.start_pick:
                // When the checkbox is unchecked, the click does nothing.
                if (panel.checkBox.isChecked() == true) {
                    localBaseTimePickerDialog = new BaseTimePickerDialog(this.panel.context, new StartTimeSetListener(this), 0, 0, false);
                    // With no saved hour the stored default is the empty string, so parseInt
                    // throws NumberFormatException and the picker keeps the values from its
                    // constructor. A null prefs before bindView is caught here too. The title,
                    // icon and show calls still run afterwards.
                    try {
                        localBaseTimePickerDialog.setTime(Integer.parseInt(this.panel.prefs.getString("start_hour", "")), Integer.parseInt(this.panel.prefs.getString("start_minute", "")));
                        localBaseTimePickerDialog.onSaveInstanceState();       
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                    localBaseTimePickerDialog.setTitle(R.string.start_time);
                    localBaseTimePickerDialog.setIconResource(R.drawable.app_icon);
                    localBaseTimePickerDialog.show();
                }
                break;
            case R.id.quiet_hours_end_row: 
            case R.id.end_pick:
                if (panel.checkBox.isChecked() == true) {
                    // The end picker reports the chosen time to EndTimeSetListener, and the start
                    // picker reports to StartTimeSetListener.
                    localBaseTimePickerDialog = new BaseTimePickerDialog(this.panel.context, new EndTimeSetListener(this), 7, 0, false);  
                    try {
                        localBaseTimePickerDialog.setTime(Integer.parseInt(this.panel.prefs.getString("end_hour", "")), Integer.parseInt(this.panel.prefs.getString("end_minute", "")));
                        localBaseTimePickerDialog.onSaveInstanceState();
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                    localBaseTimePickerDialog.setIconResource(R.drawable.app_icon);
                    localBaseTimePickerDialog.setTitle(R.string.end_time);
                    localBaseTimePickerDialog.show();
                }
        }
    }
}
