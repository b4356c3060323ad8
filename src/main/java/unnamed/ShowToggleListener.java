/*
 * Restyles the quiet-hours rows whenever the checkbox changes and saves the state under "is_show",
 * the key QuietHoursPanel reads as SHOW_KEY. Checked gives black text and one button image.
 * Unchecked gives the btn_start_normal colour and another image.
 */
package unnamed;

import android.graphics.Color;
import android.widget.CompoundButton;

final class ShowToggleListener implements CompoundButton.OnCheckedChangeListener {
    final QuietHoursPanel panel;
  
    ShowToggleListener(QuietHoursPanel quietHoursPanel) {
        this.panel = quietHoursPanel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All four widgets must already be bound. bindView binds them before it attaches this
        // listener.
        if (isChecked == true) {
            this.panel.startButton.setImageResource(R.drawable.logout1);
            this.panel.endButton.setImageResource(R.drawable.logout1);
            this.panel.endText.setTextColor(Color.BLACK);
            this.panel.startText.setTextColor(Color.BLACK);
            // Before bindView creates the editor, only the look changes and the state is not
            // saved.
            if (this.panel.editor != null) {
                this.panel.editor.putBoolean("is_show", true);
                this.panel.editor.commit();
            }
        } else {
            this.panel.startButton.setImageResource(R.drawable.btn_skip_back);
            this.panel.endButton.setImageResource(R.drawable.btn_skip_back);
            this.panel.endText.setTextColor(this.panel.context.getResources().getColor(R.color.btn_start_normal));
            this.panel.startText.setTextColor(this.panel.context.getResources().getColor(R.color.btn_start_normal));
            if (this.panel.editor != null) {
                this.panel.editor.putBoolean("is_show", false);
                this.panel.editor.commit();
            }
        }
    }
}
