/*
 * Displays a list of permission names in a ListView. onCreate appends 36 fixed labels to
 * permissionNames and then attaches a PermissionListAdapter that is built from this activity. The
 * service, click and item-click callbacks have empty bodies, so the screen reacts to no input or
 * messages.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavivex.android.ecp.R;

import java.util.ArrayList;

public class PermisstionActivity extends BaseECPServiceActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	/**
	 * Starts empty and is filled only in onCreate, so one activity instance holds each label once.
	 */
	public ArrayList permissionNames = new ArrayList();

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
	public void onClick(View v) {

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_permission);
		ListView permissionList = (ListView) findViewById(R.id.permission_list);
		
		// The labels are hard-coded text rather than string resources, and they are appended one
		// after another in a fixed order.
		permissionNames.add("普通拨号权限");
		permissionNames.add("虚拟网拨号权限");
		permissionNames.add("绑定工作号码权限");
		permissionNames.add("绑定默认工作手机权限");
		permissionNames.add("绑定常用手机和备用手机权限");
		permissionNames.add("绑定电脑接听权限");
		permissionNames.add("绑定其他号码权限");
		permissionNames.add("普通短信权限");
		permissionNames.add("转发短信权限");
		permissionNames.add("语音短信权限");
		permissionNames.add("群发短信权限");
		permissionNames.add("IM权限");
		permissionNames.add("群聊权限");
		permissionNames.add("文件传输权限");
		permissionNames.add("个人通讯录权限");
		permissionNames.add("召开电话会议权限");
		permissionNames.add("转让主持人权限");
		permissionNames.add("V2多媒体会议权限");
		permissionNames.add("WEBEX多媒体会议权限");
		permissionNames.add("召开多媒体会议权限");
		permissionNames.add("转让主持人");
		permissionNames.add("参加多媒体会议权限");
		permissionNames.add("发送传真权限");
		permissionNames.add("接收传真权限");
		permissionNames.add("实名制权限");
		permissionNames.add("禁止隐身权限");
		permissionNames.add("全球眼权限");
		permissionNames.add("话务台权限");
		permissionNames.add("话务台（非录音）权限");
		permissionNames.add("网络硬盘权限");
		permissionNames.add("群发短信平台");
		permissionNames.add("单位通讯录");
		permissionNames.add("客户通讯录");
		permissionNames.add("便民通讯录");
		permissionNames.add("手机通讯录 ");
		permissionNames.add("共享通讯录 ");
		
		// The adapter is created only after permissionNames is filled. notifyDataSetChanged then
		// asks the ListView to redraw its rows from the adapter.
		PermissionListAdapter mAdapter = new PermissionListAdapter(this);
		permissionList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
