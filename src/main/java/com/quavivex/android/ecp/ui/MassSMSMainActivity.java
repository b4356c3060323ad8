/*
 * A menu screen whose three contact-source buttons all share one SelectLocalContactListener.
 */
package com.quavivex.android.ecp.ui;

import android.os.Bundle;
import android.view.View.OnClickListener;

import com.quavivex.android.base.ui.BaseActivity;
import com.quavivex.android.ecp.R;

public class MassSMSMainActivity extends BaseActivity {
	/**
	 * Created while the activity is constructed, before onCreate sets the layout.
	 */
	private OnClickListener clickListener = new SelectLocalContactListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mass_sms_main);
		findViewById(R.id.select_ecp_buddy_btn).setOnClickListener(clickListener);
		findViewById(R.id.select_last_contact_btn).setOnClickListener(clickListener);
		findViewById(R.id.select_local_contact_btn).setOnClickListener(clickListener);
	}
}
