package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.Direction;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * Starts a conference call (ctc) for the numbers in the "totalSmsPhoneNum" extra, named by
 * "totalSmsPhoneName", once the service is bound. The service answers 262 when the call was set
 * up: each party is kept in the call log with the same time, so the log shows them as one
 * conference, and the screen closes a moment later. 263 and a time-out show the failure.
 */
public class SubmitCallActivity extends BaseECPServiceActivity {
	/** How long the success state stays on screen. */
	private static final long CLOSE_DELAY = 2000L;

	private ArrayList numbers;
	private ArrayList names;
	private View progressTools;
	private View textTools;
	private TextView stateText;
	private Timer closeTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dial_submit_activity);
		this.numbers = (ArrayList) getIntent().getSerializableExtra("totalSmsPhoneNum");
		this.names = (ArrayList) getIntent().getSerializableExtra("totalSmsPhoneName");
		if (this.numbers == null) {
			this.numbers = new ArrayList();
		}
		if (this.names == null) {
			this.names = this.numbers;
		}
		this.progressTools = findViewById(R.id.progress_tools_lay);
		this.textTools = findViewById(R.id.text_tools_lay);
		this.stateText = (TextView) findViewById(R.id.text_ctc_phonestate);
		((TextView) findViewById(R.id.dialing)).setText(getString(R.string.dialing, TextUtils.join(",", this.numbers)));
		((TextView) findViewById(R.id.dialing_name)).setText(getString(R.string.dialing_name, TextUtils.join(",", this.names)));
		((Button) findViewById(R.id.btn_ringup_return)).setOnClickListener(new SubmitCallFinishClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (this.closeTimer != null) {
			this.closeTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {
		if (this.ecpSession != null && !this.numbers.isEmpty()) {
			this.ecpSession.startPhoneConference(this.numbers, this.names);
		}
	}

	@Override
	protected final void onTaskDone() {
	}

	@Override
	protected final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 262:
			this.progressTools.setVisibility(View.INVISIBLE);
			this.textTools.setVisibility(View.VISIBLE);
			this.stateText.setText(R.string.speaking);
			saveCallLog();
			this.closeTimer = new Timer();
			this.closeTimer.schedule(new SubmitCallDelayTask(this), CLOSE_DELAY);
			break;
		case 263:
			showFailure();
			break;
		}
	}

	@Override
	protected final void onSystemTimeout(Message msg) {
		showFailure();
	}

	private void showFailure() {
		this.progressTools.setVisibility(View.INVISIBLE);
		this.textTools.setVisibility(View.VISIBLE);
		this.stateText.setText(R.string.speak_fail);
		Toast.makeText(this, getString(R.string.dial_fail), Toast.LENGTH_SHORT).show();
	}

	/** One outgoing ctc record a party, all with the same time. */
	private void saveCallLog() {
		if (this.contactDao == null || this.currentUser == null) {
			return;
		}
		Date time = new Date();
		for (int i = 0; i < this.numbers.size(); i++) {
			CallRecord record = new CallRecord();
			record.type = Direction.O.getCode();
			record.ownerId = this.currentUser.account;
			record.senderId = this.currentUser.phone;
			record.chatType = ChannelType.ctc.getCode();
			record.receiverId = (String) this.numbers.get(i);
			record.receiverName = i < this.names.size() ? (String) this.names.get(i) : record.receiverId;
			record.time = time;
			this.contactDao.saveMessage(record);
		}
	}
}
