/*
 * Lets the user destroy an account by typing it and pressing confirm, which sends a query through
 * ecpSession; cancel closes the screen. Results come back through dispatchMessage. It either
 * reports success and closes the screen or shows the message for the returned result code.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.protocol.request.NoopResponse;
import com.quavivex.android.ecp.com.util.ResultCodeMessages;

public class DestoryAccountActivity extends BaseECPServiceActivity implements
		View.OnClickListener {
	private EditText et;

	@Override
	protected final void onTaskDone() {

	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {
		
	}

	@Override
	protected final void dispatchMessage(Message msg) {
		// The cast runs before the switch, so every message reaching here must carry a StatusEvent
		// in obj, whatever its what value.
		StatusEvent event = (StatusEvent) msg.obj;
		switch (msg.what) {
		// 1337 shows a fixed toast and closes the screen. 1344 takes the event source as a
		// NoopResponse and shows the message for its resultCode.
		case 1337:
			CommonUtil.showToast(this, "\u9500\u6237\u6210\u529f");
			finish();
			break;
		case 1344:
			NoopResponse error = (NoopResponse) event
					.getSource();
			CommonUtil.showToast(this, ResultCodeMessages.getResultMessage(error.resultCode));
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sure:
			String acc = et.getText().toString();
			// Empty input sends nothing. The entered text is passed as both arguments of
			// the destroy-account request.
			if(!TextUtils.isEmpty(acc)){
				ecpSession.sendQuery(acc ,acc);
			}
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destory_account);
		// et has to be set here before any click, since onClick reads it.
		et = (EditText) findViewById(R.id.destory_acc_et);
		Button sureBtn = (Button)findViewById(R.id.btn_sure);
		Button cancelBtn = (Button)findViewById(R.id.btn_cancel);
		
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		
	}
}
