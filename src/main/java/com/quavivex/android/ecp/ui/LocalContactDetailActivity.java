package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivex.android.base.contact.ContactAPI;
import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.contact.model.PhoneEntry;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

import java.util.Iterator;

/**
 * One contact of the phone ("local_contact_id"): its name and phone numbers, the number it was
 * picked by ("local_contact_account") first. Tapping a number calls it.
 */
public class LocalContactDetailActivity extends BaseECPServiceActivity implements View.OnClickListener {
	/** Set when the message screen opened from here should close once it comes back to front. */
	public static boolean finishMessageActivity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scroll = new ScrollView(this);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(content);
		setContentView(scroll);
		String id = getIntent().getStringExtra("local_contact_id");
		Contact contact = id == null ? null : ContactAPI.getAPI(this).getContactById(id);
		if (contact == null) {
			CommonUtil.showToast(this, R.string.contact_info_is_null);
			finish();
			return;
		}
		TextView name = new TextView(this);
		name.setText(contact.getName());
		content.addView(name);
		String picked = getIntent().getStringExtra("local_contact_account");
		if (picked != null)
			content.addView(numberRow(picked));
		for (Iterator i = contact.getPhones().iterator(); i.hasNext();) {
			String number = ((PhoneEntry) i.next()).getNumber();
			if (!number.equals(picked))
				content.addView(numberRow(number));
		}
	}

	private TextView numberRow(String number) {
		TextView row = new TextView(this);
		row.setText(number);
		row.setTag(number);
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		CommonUtil.dialNumber(this, (String) v.getTag());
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
