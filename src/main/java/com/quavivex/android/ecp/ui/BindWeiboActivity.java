/*
 * Screen for binding two weibo accounts. onCreate inflates the layout, disables both check boxes
 * with the off image and hides both account panels. It then wires row clicks to onClick and check
 * changes to separate listener objects. Tapping a row opens a WeiboLoginDialog whose callback
 * decides which account is bound; the service hooks are empty.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ui.callback.WeiboLoginDialog;

public class BindWeiboActivity extends BaseECPServiceActivity implements
		View.OnClickListener {
	View sinaBindView;
	View qqBindView;
	View sinaUserInfo;
	View qqUserInfo;
	CheckBox sinaCheck;
	CheckBox qqCheck;
	TextView sinaAccountText;
	TextView qqAccountText;

	@Override
	protected final void onTaskDone() {
	}

	@Override
	protected final void onServiceBound(ComponentName className, IBinder service) {
	}

	@Override
	protected final void dispatchMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_sina_view:
			// Both rows open the same dialog type; only the callback set after show tells the two
			// bindings apart.
			WeiboLoginDialog dialog = new WeiboLoginDialog(
					this);
			dialog.show();
			dialog.setLoginCallback(new BindWeiboSinaCallback(this));
			break;
		case R.id.bind_qq_view:
			dialog = new WeiboLoginDialog(this);
			dialog.show();
			dialog.setLoginCallback(new BindWeiboTengxunCallback(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_weibo_info);
		this.sinaBindView = findViewById(R.id.bind_sina_view);
		this.sinaCheck = ((CheckBox) findViewById(R.id.bind_sina_check));
		// Disabled so taps cannot toggle the box, and set to the off image at start.
		this.sinaCheck.setEnabled(false);
		this.sinaCheck.setBackgroundResource(R.drawable.btn_check_off);
		this.sinaUserInfo = findViewById(R.id.sina_user_info);
		this.sinaUserInfo.setVisibility(View.GONE);
		this.sinaAccountText = ((TextView) findViewById(R.id.sina_ecp_account));

		this.qqBindView = findViewById(R.id.bind_qq_view);
		this.qqCheck = ((CheckBox) findViewById(R.id.bind_qq_check));
		this.qqCheck.setEnabled(false);
		this.qqCheck.setBackgroundResource(R.drawable.btn_check_off);
		this.qqUserInfo = findViewById(R.id.qq_user_info);
		this.qqUserInfo.setVisibility(View.GONE);
		this.qqAccountText = ((TextView) findViewById(R.id.qq_ecp_account));

		this.sinaBindView.setOnClickListener(this);
		this.qqBindView.setOnClickListener(this);

		// Each check box gets its own listener, while the row views, not the boxes, start the
		// login.
		this.sinaCheck.setOnCheckedChangeListener(new BindWeiboSinaCheckListener(this));
		this.qqCheck.setOnCheckedChangeListener(new BindWeiboTengxunCheckListener(this));
	}
}
