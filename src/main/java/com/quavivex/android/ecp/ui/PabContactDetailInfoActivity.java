package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabContactInfo;

/**
 * One contact of the personal address book, given whole ("pab_contact") or by id
 * ("pab_contact_id"): its name, numbers and work details. Tapping a number calls it; the edit
 * button opens PabContactEditActivity on the contact.
 */
public class PabContactDetailInfoActivity extends BaseECPServiceActivity implements View.OnClickListener {
	private PabContactInfo contactInfo;
	private LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scroll = new ScrollView(this);
		content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(content);
		setContentView(scroll);
		Intent intent = getIntent();
		contactInfo = (PabContactInfo) intent.getParcelableExtra("pab_contact");
		if (contactInfo == null && intent.getStringExtra("pab_contact_id") != null)
			contactInfo = contactDao.getPabContact(intent.getStringExtra("pab_contact_id"));
		if (contactInfo == null) {
			CommonUtil.showToast(this, R.string.contact_info_is_null);
			finish();
			return;
		}
		addRow(contactInfo.name, false);
		addRow(contactInfo.mobile, true);
		addRow(contactInfo.mobile2, true);
		addRow(contactInfo.officePhone, true);
		addRow(contactInfo.homePhone, true);
		addRow(contactInfo.email, false);
		addRow(contactInfo.company, false);
		addRow(contactInfo.department, false);
		addRow(contactInfo.position, false);
		Button edit = new Button(this);
		edit.setText(R.string.edit);
		edit.setOnClickListener(this);
		content.addView(edit);
	}

	private void addRow(String text, boolean number) {
		if (TextUtils.isEmpty(text))
			return;
		TextView row = new TextView(this);
		row.setText(text);
		if (number) {
			row.setTag(text);
			row.setOnClickListener(this);
		}
		content.addView(row);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof String) {
			CommonUtil.dialNumber(this, (String) v.getTag());
		} else {
			Intent intent = new Intent(this, PabContactEditActivity.class);
			intent.putExtra("pab_contact", contactInfo);
			startActivity(intent);
			finish();
		}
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
}
