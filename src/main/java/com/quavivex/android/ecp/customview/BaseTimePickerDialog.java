/*
 * An alert dialog holding a TimePicker whose hour and minute go to a TimeSetListener when the
 * positive button is pressed; the negative button has no listener. The constructor inflates the
 * picker layout into the controller's custom view, which relies on BaseAlertDialog having made the
 * controller during super. The picker's hour, minute and 24-hour flag are saved into and restored
 * from the instance-state Bundle under fixed keys.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import unnamed.TimeSetListener;

public class BaseTimePickerDialog extends BaseAlertDialog implements DialogInterface.OnClickListener,
		TimePicker.OnTimeChangedListener{

	private static final String KEY_HOUR = "hour";
	private static final String KEY_MINUTE = "minute";
	private static final String KEY_IS24HOUR = "is24hour";

	private final TimePicker timePicker;
	private final TimeSetListener listener;

	/**
	 * Starting values only; afterwards the picker holds the live time, and these fields are not
	 * updated.
	 */
	int currentHour;
	int currentMinute;

	boolean is24Hour;

	private BaseTimePickerDialog(Context context, int theme,
			TimeSetListener callBack, int hourOfDay, int minute,
			boolean is24HourView) {
		// The theme argument is not used; the base alert style is passed instead.
		super(context, R.style.Theme_Dialog_Alert_Base);
		this.listener = callBack;
		currentHour = hourOfDay;
		currentMinute = 0;
		is24Hour = false;

		// This dialog is the positive listener, so onClick below delivers the time.
		setButton(BUTTON_POSITIVE, context.getText(R.string.btn_text_sure), this);
		setButton(BUTTON_NEGATIVE, context.getText(R.string.btn_text_cancel), (OnClickListener) null);


		LayoutInflater inflater =
			(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.time_picker_dialog, null);
		// Uses the controller field directly, since setView in the base class is private.
		controller.setCustomView(view);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);

		// initialize state
		timePicker.setCurrentHour(currentHour);
		timePicker.setCurrentMinute(currentMinute);
		timePicker.setIs24HourView(is24Hour);
		timePicker.setOnTimeChangedListener(this);
	}

	/**
	 * @param context Parent.
	 * @param callBack How parent is notified.
	 * @param hourOfDay The initial hour.
	 * @param minute Ignored; the minute always starts at 0.
	 * @param is24HourView Ignored; the AM/PM view is always used.
	 */
	public BaseTimePickerDialog(Context context,
			TimeSetListener callBack, int hourOfDay, int minute,
			boolean is24HourView) {
		this(context, R.style.Theme_Dialog_Alert_Base, callBack, hourOfDay, 0, false);
	}

	/**
	 * Registered only for the positive button, so which is not checked; with a null listener
	 * nothing is reported.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			// Clearing focus makes the picker take in any value still being typed, so the getters
			// return it.
			timePicker.clearFocus();
			listener.onTimeSet(timePicker, timePicker.getCurrentHour(),
					timePicker.getCurrentMinute());
		}
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
	}

	/**
	 * Updates only the picker; currentHour and currentMinute keep their starting values.
	 */
	public final void setTime(int hour, int mint){
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(mint);
	}
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Example: a state saved at 14:30 restores hour 14 and minute 30; a missing key gives 0
		// from getInt.
		int hour = savedInstanceState.getInt(KEY_HOUR);
		int minute = savedInstanceState.getInt(KEY_MINUTE);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setIs24HourView(savedInstanceState.getBoolean(KEY_IS24HOUR));
		timePicker.setOnTimeChangedListener(this);
	}

	@Override
	public Bundle onSaveInstanceState() {
		// Adds the picker values on top of the Dialog's own saved state, under the keys
		// onRestoreInstanceState reads.
		Bundle state = super.onSaveInstanceState();
		state.putInt(KEY_HOUR, timePicker.getCurrentHour());
		state.putInt(KEY_MINUTE, timePicker.getCurrentMinute());
		state.putBoolean(KEY_IS24HOUR, timePicker.is24HourView());
		return state;
	}
}
