package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.widget.ListView;

import com.quavivex.android.ecp.com.beans.ClusterContactInfo;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;

import java.util.ArrayList;

/**
 * The members of a group ("roster_group", a ClusterGroupInfo), from the store. Tapping a member
 * opens ClusterContactDetailInfoActivity on it.
 */
public class ShowClusterGroupContactDetailInfoActivity extends BaseECPServiceActivity {
	private ArrayList members = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		setContentView(list);
		ClusterGroupInfo group = (ClusterGroupInfo) getIntent().getParcelableExtra("roster_group");
		if (group != null)
			members = contactDao.queryClusterContacts(new String[] { "group_id" },
					new String[] { group.groupId });
		list.setAdapter(new ClusterContactAdapter(this, members));
		list.setOnItemClickListener(new ClusterMemberClickListener(this));
	}

	/** Opens the member at the tapped position. */
	static void openMember(ShowClusterGroupContactDetailInfoActivity activity, int position) {
		ClusterContactInfo member = (ClusterContactInfo) activity.members.get(position);
		Intent intent = new Intent(activity, ClusterContactDetailInfoActivity.class);
		intent.putExtra("cluster_contact_id", member.id);
		activity.startActivity(intent);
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
