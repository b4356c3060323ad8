/*
 * Shows an about screen that fills a version label by formatting a string resource with a fixed
 * version text and sets a logo image. Tapping the charge-state label opens DisclaimerActivity. The
 * service callbacks inherited from the base activity are overridden empty and final, so this
 * screen ignores service results and messages.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

/**
 * 关于页面
 */
public class AboutSurfingCcActivity extends BaseECPServiceActivity implements View.OnClickListener{
	
	private TextView chargeStateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_surfing_cc);
		
		TextView ccVersionText = (TextView) this.findViewById(R.id.surfing_cc_version);
		View adapterStateView = this.findViewById(R.id.adapter_state);	
		ccVersionText.setText(getString(R.string.surfing_cc_version,"2.0.1.0"));
		
		chargeStateView = (TextView) this.findViewById(R.id.charge_state);
		chargeStateView.setOnClickListener(this);
		
		ImageView logImageView = (ImageView) this.findViewById(R.id.about_ecp_log);
		logImageView.setImageResource(R.drawable.ic_alpha_cc1);
	}
	@Override
	protected final void onTaskDone() {
		
	}
	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {
		
	}
	@Override
	protected final void dispatchMessage(Message msg) {
		
	}
	
	/**
	 * Routes taps by view id. In onCreate only the charge-state label registers this listener, so
	 * any other id falls through to the default branch and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.charge_state:
			Intent intent = new Intent(this, DisclaimerActivity.class);
			startActivity(intent);
			break;
		
		default:
			break;
		}
	}

}
