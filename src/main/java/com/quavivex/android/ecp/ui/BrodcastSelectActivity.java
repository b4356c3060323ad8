/*
 * Screen listing the current user's cluster groups. onCreate attaches an EmptyBroadcastAdapter to
 * the list and queries the contact store for groups whose user_id is the current account. It keeps
 * the result in groupMembers and tells the adapter to refresh.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.quavivex.android.ecp.R;

import java.util.ArrayList;

public class BrodcastSelectActivity extends BaseECPServiceActivity implements
		CompoundButton.OnCheckedChangeListener {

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
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	private ListView groupList;
	private EmptyBroadcastAdapter groupAdapter;
	private ArrayList groupMembers;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broadcast_select_layout);
		this.groupList = ((ListView) findViewById(R.id.grouplist));
		this.groupAdapter = new EmptyBroadcastAdapter(this);
		this.groupList.setAdapter(this.groupAdapter);

		// Parallel arrays of column names and values; here there is one condition, user_id equal
		// to the current account.
		String[] name = { "user_id" };
		String[] value = { this.currentUser.account };
		((ECPApplication) getApplicationContext()).dataEngine.queryClusterGroups(name, value);

		this.groupMembers = this.contactDao.queryClusterGroups(name, value);
		this.groupAdapter.notifyDataSetChanged();
	}
}
