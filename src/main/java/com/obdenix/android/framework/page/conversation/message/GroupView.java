package com.obdenix.android.framework.page.conversation.message;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;

import java.util.List;

import unnamed.GroupDetailPage;
import unnamed.GroupInfo;
import unnamed.GroupItemClickListener7;
import unnamed.GroupItemLongClickListener;
import unnamed.GroupMenuClickListener;
import unnamed.ListenerTask;
import unnamed.LoginState;

/**
 * The list of the user's groups. A tap opens the group's conversation (GroupItemClickListener7) and
 * hands command 182 to the command handler; a long press opens the group's menu: its chat, its
 * details, leaving it (GroupMenuClickListener).
 */
public class GroupView extends ListView {
	/** The groups shown, one row each. */
	public static ArrayAdapter<GroupInfo> groupAdapter;

	private final MainFrontActivity host;
	private final ListenerTask commandHandler;
	/** The group whose menu is open. */
	private GroupInfo selectedGroup;

	public GroupView(MainFrontActivity host, ListenerTask commandHandler, List<GroupInfo> groups) {
		super(host);
		this.host = host;
		this.commandHandler = commandHandler;
		groupAdapter = nameAdapter(host, groups);
		setAdapter(groupAdapter);
		setOnItemClickListener(new GroupItemClickListener7(this));
		setOnItemLongClickListener(new GroupItemLongClickListener(this));
	}

	/** Rows that show each group's name. */
	static ArrayAdapter<GroupInfo> nameAdapter(Context context, List<GroupInfo> groups) {
		return new ArrayAdapter<GroupInfo>(context, android.R.layout.simple_list_item_1, groups) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setText(getItem(position).groupName);
				return row;
			}
		};
	}

	public static GroupInfo getSelectedGroup(GroupView view) {
		return view.selectedGroup;
	}

	public static Context getHostContext(GroupView view) {
		return view.host;
	}

	public static ListenerTask getCommandHandler(GroupView view) {
		return view.commandHandler;
	}

	public static void showItemMenu(GroupView view, int position) {
		view.selectedGroup = groupAdapter.getItem(position);
		String[] items = { view.host.getString(R.string.msg_menu_viewgroupchat),
				view.host.getString(R.string.msg_menu_viewgroupdetail),
				view.host.getString(R.string.msg_menu_exitgroup) };
		new AlertDialog.Builder(view.host).setItems(items, new GroupMenuClickListener(view, position)).show();
	}

	/** The group's details. */
	public void onSecondMenuOption(int position) {
		GroupDetailPage page = new GroupDetailPage(host, groupAdapter.getItem(position).groupId);
		host.showPage(page, 0);
	}

	/** Leaves the group (command 77, as the discussion page's quit button sends it). */
	public static void onThirdMenuOption(GroupView view, int position) {
		GroupInfo group = groupAdapter.getItem(position);
		String account = LoginState.getLoginBundle().getString("account");
		Bundle args = new Bundle();
		args.putString("account", account);
		args.putString("gowner", group.owner);
		args.putString("gid", group.groupId);
		args.putString("rosterid", account);
		view.host.dispatchMessage(77, args);
	}
}
