/*
 * Lets the user type a server address as host:port. On confirm it splits the text at the first
 * colon, stores the parts in ServerConfig.host and ServerConfig.port, and closes; cancel only
 * closes.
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
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.a.ServerConfig;

public class ChangePortAndIpActivity extends BaseECPServiceActivity implements
		android.view.View.OnClickListener {
	private EditText ipPortInput;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			String str = ipPortInput.getText().toString();
			// Example: "abc:8080" gives host "abc" and port 8080. "abc:" or "abc:x" fails the
			// parse and shows the format error, leaving ServerConfig unchanged.
			if (!TextUtils.isEmpty(str) && str.indexOf(":") >= 0) {
				int port;
				try {
					port = Integer.parseInt
							(str.substring(str.indexOf(":") + 1, str.length()));
				} catch (NumberFormatException e) {
					ipPortInput.setError("格式错误");
					return ;
				}
				ServerConfig.host = str.substring(0,
						str.indexOf(":"));
				ServerConfig.port = port;
			} else {
				ipPortInput.setError("格式错误");
				return ;
			}
		// A successful save falls through into this case, so both buttons end by finishing the
		// activity.
		case R.id.btn_cancel:;
			finish();
			break;
		}
	}

	/**
	 * Service hooks required by the base activity; this screen uses none of them.
	 */
	@Override
	protected final void onTaskDone() {
	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {
	}

	@Override
	protected final void dispatchMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.destory_account);
		ipPortInput =  (EditText)findViewById(R.id.destory_acc_et);
		TextView textView =  (TextView)findViewById(R.id.message);
		textView.setText("请输入IP和端口号");
		Button sure = (Button) findViewById(R.id.btn_sure);
		Button cancle = (Button) findViewById(R.id.btn_cancel);
		sure.setOnClickListener(this);
		cancle.setOnClickListener(this);
	}

}
