/*
 * Shows a TimePicker inside a ConfirmDialog and reports the chosen hour and minute through
 * TimeSetCallback when the confirm button is pressed. The picker starts at the given hour, with
 * minute 0, in 12-hour view. The picker's hour, minute and 24-hour flag are saved into the state
 * bundle, and read back on restore under the same keys.
 */
package com.quavivex.android.ecp.ui.callback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.quavivex.android.base.ui.ConfirmDialog;
import com.quavivex.android.ecp.R;

public final class TimePickerDialog extends ConfirmDialog implements TimePicker.OnTimeChangedListener,
		DialogInterface.OnClickListener {
	
	/**
	 * The callback interface used to indicate the user is done filling in
	 * the time (they clicked the confirm button).
	 */
	private final TimeSetCallback callback;
	/**
	 * These fields only seed the picker in the constructor; every later read and write goes to the
	 * picker itself.
	 */
	private int hour;
	private int minute;
	private boolean is24Hour;
	
	private final TimePicker timePicker;
	
	private TimePickerDialog(Context context, TimeSetCallback callback,
			int hourOfDay) {
		super(context);
		this.callback = callback;
		hour = hourOfDay;
		minute = 0;
		is24Hour = false;

		// The dialog is its own listener for the confirm button, while the cancel button is given
		// no listener.
		this.setButton(AlertDialog.BUTTON_POSITIVE,
				context.getText(R.string.btn_text_sure), this);
		this.setButton(AlertDialog.BUTTON_NEGATIVE,
				context.getText(R.string.btn_text_cancel), null);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_picker_dialog, null);
		this.setContent(view);

		timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setIs24HourView(is24Hour);
		timePicker.setOnTimeChangedListener(this);
	}

	public TimePickerDialog(Context context, TimeSetCallback callback,
			int hourOfDay, byte unused) {
		this(context, callback, hourOfDay);
	}
	
	public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {}
	
	/**
	 * Moves the picker directly; the hour and minute fields are not updated.
	 */
	public final void setTime(int hour, int minute) {
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
	}
	
	/**
	 * Clearing focus first makes the picker commit any value still being typed into its fields
	 * before the hour and minute are read.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			timePicker.clearFocus();
			callback.onTimeSet(timePicker.getCurrentHour(), timePicker
					.getCurrentMinute());
		}
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Missing keys read as 0 and false, so a bundle without them sets the picker to 0:00 in
		// 12-hour view.
		int hour = savedInstanceState.getInt("hour");
		int minute = savedInstanceState.getInt("minute");
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setIs24HourView(savedInstanceState.getBoolean("is24hour"));
		timePicker.setOnTimeChangedListener(this);
	}
	
	@Override
	public final Bundle onSaveInstanceState() {
		// The keys written here must match the ones read in onRestoreInstanceState.
		Bundle state = super.onSaveInstanceState();
		state.putInt("hour", timePicker.getCurrentHour());
		state.putInt("minute", timePicker.getCurrentMinute());
		state.putBoolean("is24hour", timePicker.is24HourView());
		return state;
	}
}
