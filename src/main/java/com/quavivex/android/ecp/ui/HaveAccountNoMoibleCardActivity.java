/*
 * Shows the account of a user recovering a password and offers up to two phone-number buttons. The
 * user comes from the "find_user_psw" parcelable extra. The first button is labelled with the
 * user's avatar field and the second with the email field, each shown as a phone number. Without
 * that extra, the layout's own texts stay.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ECPUser;

/**
 * 找回密码,填写完用户名,有帐户，但是没有手机卡时候跳转的页面
 */
public class HaveAccountNoMoibleCardActivity extends BaseECPServiceActivity implements OnClickListener
{
	@Override
	protected final void onTaskDone()
	{

	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service)
	{

	}

	@Override
    protected final void dispatchMessage(Message msg)
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.have_acc_no_card);
		TextView accountText = (TextView) findViewById(R.id.account_value);
		Button oftenButton = (Button) findViewById(R.id.often_moible_btn);
		Button otherButton = (Button) findViewById(R.id.other_moible_btn);
		oftenButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		ECPUser user = (ECPUser) getIntent().getParcelableExtra("find_user_psw");
		if (user != null)
		{
			accountText.setText(getString(R.string.user_account, user.account));
			oftenButton.setText("常用手机:" + user.avatar);
			otherButton.setText("备用手机:" + user.email);
			// A button whose value is empty is hidden, so only phones with a stored value are
			// offered.
			if (TextUtils.isEmpty(user.avatar))
			{
				oftenButton.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(user.email))
			{
				otherButton.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.often_moible_btn:

			break;
		case R.id.other_moible_btn:

			break;
		default:
			break;
		}
	}
}
