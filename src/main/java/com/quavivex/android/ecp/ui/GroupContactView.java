/*
 * Lists chat groups and opens a group chat when one is tapped. The group list, the id-to-name map,
 * the refreshing flag and the Handler are all static, so every instance and the static entry
 * points share one state. addGroups and putGroupName update that state and post an empty message
 * to the handler of the most recently built view. refresh clears the list and asks the manager for
 * buddies and groups. reset drops all shared state and the handler.
 */
package com.quavivex.android.ecp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.ui.message.GPIMActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

public final class GroupContactView extends ContactCheckHandler implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * refresh sets this flag and reset clears it. While it is true, refresh only shows a toast,
	 * and the constructor skips its local query.
	 */
	static public boolean refreshing = false;
	private final ListView listView;
	/**
	 * Raw list of ClusterGroupInfo objects shared by every instance; onItemClick reads entries
	 * from it by list position.
	 */
	public static ArrayList groups = new ArrayList();
	/**
	 * Maps an id to a display name. It is filled by putGroupName and, in the constructor, from the
	 * subscriber list.
	 */
	public static Map idToName = new HashMap();
	final RosterGroupAdapter2 adapter;
	private View emptyView;
	/**
	 * Static, so only the handler of the last constructed view with a list receives messages.
	 */
	private static Handler handler;
	
	/**
	 * With no handler (before any view is built or after reset), the message is dropped and static
	 * callers never hit a null handler.
	 */
	private static void sendMessage(final int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	/**
	 * The name is stored before statusNone is posted, so whatever handles the message already sees
	 * the new entry.
	 */
	public static void putGroupName(String id, String name){
		idToName.put(id, name);
		sendMessage(statusNone);
	}
	
	public GroupContactView(Context context ,final View panelView) {
		super(context, panelView, R.id.group,null,null,-1);
		listView = (ListView) panelView.findViewById(R.id.grouplist);
		adapter = new RosterGroupAdapter2(this,context, groups);
		// 加入空数据的界面显示
		emptyView = LayoutInflater.from(context).inflate(R.layout.contact_nodata_tipview_group, null);
		// Without the grouplist ListView, everything below is skipped, including the handler setup
		// and the initial query.
		if( listView != null){
			emptyView.setVisibility(View.GONE);
			if(rootView instanceof ViewGroup){
				((ViewGroup) rootView).addView(emptyView);
				((TextView)emptyView.findViewById(R.id.tip1)).setText(R.string.contact_group_nodata1);
				((TextView)emptyView.findViewById(R.id.tip2)).setText(R.string.contact_group_nodata2);
				emptyView.findViewById(R.id.requery).setVisibility(View.GONE);
			}
		// Replaces any earlier instance's handler, so messages posted from now on reach this view.
		handler = new ContactListHandler2(this);
			// Data is loaded locally only when the shared list is empty. An existing list is
			// reused, and during a refresh only a toast is shown.
			if (groups.isEmpty()) {
				if (refreshing) {
					CommonUtil.showToast(this.context,
							R.string.contact_be_refreshing);
				} else {
	
					// The query filter is passed as matching key and value arrays: user_id mapped
					// to the current user's userName.
					String[] keys = {"user_id"};
					String[] values = {((BaseECPActivity)this.context).currentUser.account};
					groups.addAll(((ECPApplication)this.context.getApplicationContext())
						.dataEngine.queryClusterGroups(keys, values));
					ArrayList<ConversationItem> scribers = ((ECPApplication)this.context.getApplicationContext()).dataEngine.queryUserGroups(((BaseECPActivity)this.context).currentUser);
					for(int i=0;i<scribers.size();i++)
					{
						ConversationItem item = scribers.get(i);
						new StringBuilder(String.valueOf(item.sessionKey)).append("=============").append(item.sessionName).toString();
						// Each subscriber's displayName is stored under its userId, overwriting
						// any earlier name for the same id.
						idToName.put(item.sessionKey, item.sessionName);
					}
				}
			}

			listView.setAdapter(adapter);
			listView.setDivider(this.context.getResources().getDrawable(
					R.drawable.contact_list_divider));
			listView.setDividerHeight(1);
			listView.setFadingEdgeLength(0);
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(this);
			listView.setOnItemSelectedListener(this);
		}
	}

	@Override
	public final boolean isOrganizationSelected(String id)
    {
        return false;
    }

    public final boolean refresh()
    {
        // A refresh while another is pending only shows a toast and returns false; true means new
        // buddy and group requests were sent.
        if(refreshing)
        {
            CommonUtil.showToast(context, R.string.contact_be_refreshing);
            return false;
        } else
        {
        	refreshing = true;
            // The list is cleared and statusNone is posted before the buddy and group requests are
            // sent.
            groups.clear();
            sendMessage(statusNone);
            // Fails with the given message when the context's ecpUser is null.
            Assert.assertNotNull("ECPUser is null--refresh buddy", ((BaseECPServiceActivity)context).currentUser);
            ECPService.connection.downloadRoster();
            ECPService.connection.sendRefresh(((BaseECPActivity)context).currentUser.account);
            return true;
        }
    }

	/**
	 * Appends to the shared list without checking for duplicates, then posts typeMobile.
	 */
	public static void addGroups(ArrayList groups) {
		GroupContactView.groups.addAll(groups);
		sendMessage(typeMobile);
	}

    public final void updateEmptyView()
    {
        // Visibility follows the shared static list, so a group added by any instance hides this
        // view's empty state.
        if(groups.isEmpty())
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
    }
    public final void onItemClick(AdapterView adapterview, View view, int index, long l)
    {
    	listView.setSelection(index);
    	// The tapped row position must match the index in groups.
    	ClusterGroupInfo group = (ClusterGroupInfo) groups.get(index);
        Intent intent = new Intent(context, GPIMActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The group id goes out both as receiver_senderid and as receiver_id; the chat is started
        // with request code 260.
        intent.putExtra("receiver_senderid", group.groupId);
        intent.putExtra("receiver_name", group.groupName);
        intent.putExtra("receiver_id", group.groupId);
        ((Activity)context).startActivityForResult(intent, 260);
        sendMessage(statusNone);
    }

    public final void onItemSelected(AdapterView adapterview, View view, int index, long l)
    {
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }

	@Override
	public void onSelectionChanged(boolean checked, String id, String name) {
		
	}

	@Override
	public void refresh2() {
		
	}

	@Override
	public void selectOrganization(String id) {
		
	}

	@Override
	public void deselectOrganization(String id) {
		
	}

	/**
	 * Always false. Together with the empty selection callbacks above, this means the group panel
	 * takes no part in selection.
	 */
	@Override
	public boolean canSelectMore() {
		return false;
	}

	/**
	 * After this runs, addGroups and putGroupName still store data but post nothing until a new
	 * view installs a handler.
	 */
	public static void reset() {
		groups.clear();
		idToName.clear();
		refreshing = false;
		handler = null;
	}
}
