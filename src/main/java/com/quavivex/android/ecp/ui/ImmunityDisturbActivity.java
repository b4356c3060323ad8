/*
 * Lets the user switch a do-not-disturb period on or off and pick its start and end times, keeping
 * everything in the private "disturb_time" preferences. onCreate loads the stored values into the
 * views. The checkbox listener restyles the time rows and saves the on/off flag. Clicking a time
 * row opens a time picker only while the switch is on, and the two listener classes save the
 * chosen time both as "HH:mm" text and as separate hour and minute strings. On back, the current
 * values are copied into the launching intent and returned with RESULT_OK.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.BaseTimePickerDialog;

import unnamed.TimeSetListener;

/**
 * @ClassName: ImmunityDisturbActivity
 * @Description: 免打扰设置页面
 *
 */
public class ImmunityDisturbActivity extends BaseECPServiceActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	/**
	 * Shared by every method and both listener classes; the keys used are start_time, end_time,
	 * start_hour, start_minute, end_hour, end_minute and is_show.
	 */
	SharedPreferences prefs;
	/**免打扰开关*/
	private CheckBox disturbCheck;
	private ImageButton startTimeBtn;
	private ImageButton endTimeBtn;
	/**开始时间View*/
	private View startTimeView;
	/**结束时间View*/
	private View endTimeView;
	/**选择开始时间*/
	TextView startTimeShow;
	/**选择结束时间*/
	TextView endTimeShow;
	/**
	 * The intent that started this screen, reused as the result intent in onBackPressed.
	 */
	private Intent intent;
	
	@Override
	protected final void dispatchMessage(Message msg) {
	}

	@Override
	protected final void onTaskDone() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.immunity_disturb_item);
		intent = getIntent();
		prefs = getSharedPreferences("disturb_time", MODE_PRIVATE);
		initView();
	}
	
	private void initView(){
		startTimeBtn = (ImageButton) findViewById(R.id.start_time_btn);		
		endTimeBtn = (ImageButton) findViewById(R.id.end_time_btn);		
		startTimeShow = (TextView) findViewById(R.id.start_time_show);		
		endTimeShow = (TextView) findViewById(R.id.end_time_show);
		disturbCheck = (CheckBox) findViewById(R.id.immunity_disturb_check);
		startTimeView = findViewById(R.id.start_time_view);
		endTimeView = findViewById(R.id.end_time_view);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		startTimeBtn.setOnClickListener(this);
		endTimeBtn.setOnClickListener(this);
		disturbCheck.setOnCheckedChangeListener(this);
		// The defaults 00:00 and 07:00 match the 0 and 7 hours the pickers in onClick fall back
		// to.
		String startTime = prefs.getString("start_time", "00:00");
		String endTime = prefs.getString("end_time", "07:00");
		
		// The listener is registered above, so when this call changes the box's state,
		// onCheckedChanged runs, applies the matching icons and colours, and writes the same flag
		// back.
		disturbCheck.setChecked(prefs.getBoolean("is_show", false));
		startTimeShow.setText(startTime);
		endTimeShow.setText(endTime);
	}

	

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {

	}

	class StartTimeListener implements TimeSetListener {
		/**
		 * The argument is not kept; the class reaches startTimeShow and prefs through the
		 * enclosing activity.
		 */
		StartTimeListener(
				ImmunityDisturbActivity context) {
		}

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			startTimeShow.setText(formatTwoDigits(hourOfDay) + ":"
					+ formatTwoDigits(minute));
			SharedPreferences.Editor editor = prefs.edit();
			// The "HH:mm" text feeds the display and the back result, e.g. 9 h 5 min gives
			// "09:05". start_hour and start_minute keep the raw numbers ("9", "5") so onClick can
			// preset the picker without parsing the text.
			String startTime = formatTwoDigits(hourOfDay) + ":"
				+ formatTwoDigits(minute);
			editor.putString("start_time", startTime);
			editor.putString("start_hour", hourOfDay+"");
			editor.putString("start_minute", minute+"");
			// commit writes synchronously, so a following onClick or onBackPressed reads the new
			// value.
			editor.commit();
		}
		
	}

	class EndTimeListener implements TimeSetListener {
		EndTimeListener(ImmunityDisturbActivity context) {
		}

		/**
		 * Mirrors StartTimeListener but writes the end_* keys and endTimeShow.
		 */
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			endTimeShow.setText(formatTwoDigits(hourOfDay) + ":"
					+ formatTwoDigits(minute));
			SharedPreferences.Editor editor = prefs.edit();
			String endTime = formatTwoDigits(hourOfDay) + ":"
				+ formatTwoDigits(minute);
			editor.putString("end_time", endTime);
			editor.putString("end_hour", hourOfDay+"");
			editor.putString("end_minute", minute+"");
			editor.commit();
		}
	}
	
	/** 补足两位数字，如 7 -> "07" */
	protected static String formatTwoDigits(int n) {
        // Prefixes "0" and drops it again when that gives more than two characters: 7 gives "07",
        // while 12 gives "012" and then returns "12".
        String str = '0' + "";
        str += "" + n;
        if (str.length() != 2 && str.length()>2) {
            return "" + n;
        }
        return str;
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_time_view:
		case R.id.start_time_btn: {
			// With the switch off the click does nothing, so the times can only change while
			// do-not-disturb is enabled.
			if(disturbCheck.isChecked()){
				BaseTimePickerDialog dialog = new BaseTimePickerDialog(this, new StartTimeListener(
						this), 0, 0, false);
				try {
					// Before any time has been picked, start_hour is missing, so parseInt("")
					// throws NumberFormatException and the catch leaves the dialog at its
					// constructor time of 0:00.
					dialog.setTime(Integer.parseInt(prefs.getString("start_hour", "")), Integer.parseInt(prefs.getString("start_minute", "")));
					dialog.onSaveInstanceState();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.setTitle(R.string.start_time);
				dialog.setIconResource(R.drawable.app_icon);
				dialog.show();
			}
			break;
		}
		case R.id.end_time_view:
		case R.id.end_time_btn: {
			if(disturbCheck.isChecked()){
				BaseTimePickerDialog dialog = new BaseTimePickerDialog(this, new EndTimeListener(
						this), 7, 0, false);
				try {
					// Same fallback as for the start time; here the constructor default is 7:00.
					dialog.setTime(Integer.parseInt(prefs.getString("end_hour", "")), Integer.parseInt(prefs.getString("end_minute", "")));
					dialog.onSaveInstanceState();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.setIconResource(R.drawable.app_icon);
				dialog.setTitle(R.string.end_time);
				dialog.show();
			}
			break;
		}
		
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the icons, text colours and the is_show flag change; the stored times are kept
		// either way.
		if(isChecked){
			startTimeBtn.setImageResource(R.drawable.ic_sms_seeting);
			endTimeBtn.setImageResource(R.drawable.ic_sms_seeting);
			endTimeShow.setTextColor(Color.BLACK);
			startTimeShow.setTextColor(Color.BLACK);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("is_show", true);
			editor.commit();
		}else{
			startTimeBtn.setImageResource(R.drawable.contact_expander_ic_minimized_big);
			endTimeBtn.setImageResource(R.drawable.contact_expander_ic_minimized_big);
			endTimeShow.setTextColor(getResources().getColor(R.color.gray));
			startTimeShow.setTextColor(getResources().getColor(R.color.gray));
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("is_show", false);
			editor.commit();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Read from prefs rather than from the text views, with the same defaults as initView.
		intent.putExtra("start_time", prefs.getString("start_time", "00:00"));
		intent.putExtra("end_time", prefs.getString("end_time", "07:00"));
		if(disturbCheck.isChecked()){
			intent.putExtra("is_show", true);
		}else{
			intent.putExtra("is_show", false);
		}
		setResult(RESULT_OK, intent);
		finish();
		super.onBackPressed();
	}
	
}
