/*
 * Callback receiving the hour and minute chosen in a TimePicker.
 */
package unnamed;

import android.widget.TimePicker;

public abstract interface TimeSetListener {
	void onTimeSet(TimePicker view, int hour, int minute);
}
