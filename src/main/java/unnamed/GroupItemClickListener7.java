/*
 * Handles a tap on a row of the group list. It reads the tapped group from GroupView's shared
 * adapter by position and starts MessageMain with the group id (under the "phone" key) and the
 * group name. Groups whose type is "temporary" use page code 257 and all other types use 258. In
 * every case it then posts a command bundle to the GroupView's command handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obdenix.android.framework.page.conversation.message.GroupView;
import com.quavivex.android.ecp.MessageMain;

public final class GroupItemClickListener7 implements AdapterView.OnItemClickListener {
	
	public GroupItemClickListener7(GroupView groupView) {
		this.groupView = groupView;
	}
	
	final GroupView groupView;


	// When you click in item on the interface, open conversation
	@Override
	public final void onItemClick (AdapterView<?> parent, View view,int position,long id)
	{
		// The adapter is a static field of GroupView, so the position indexes whatever list that
		// shared adapter holds at the moment of the tap.
		GroupInfo groupInfo = GroupView.groupAdapter.getItem(position);
		String groupId = groupInfo.groupId;
		String groupName = groupInfo.groupName;

		if (groupInfo != null) {
			if (groupInfo.groupType.equals("temporary")) {
				Intent intent = new Intent();
				intent.setClass(GroupView.getHostContext(groupView), MessageMain.class);
				intent.putExtra("page_code", 257);
				intent.putExtra("phone", groupId);
				intent.putExtra("gname", groupName);
				GroupView.getHostContext(groupView).startActivity(intent);
			}
			else {
				AppLog.logWtf("群id为: " + groupId + "群名字: " + groupName);
				Intent intent = new Intent();
				intent.setClass(GroupView.getHostContext(groupView), MessageMain.class);
				intent.putExtra("page_code", 258);
				intent.putExtra("phone", groupId);
				intent.putExtra("gname", groupName);
				GroupView.getHostContext(groupView).startActivity(intent);
			}
		}

		// Built after either branch has started the activity; it passes the group type, and the
		// group id as "sender", with command 182.
		Bundle bundle = new Bundle();
		bundle.putString("type", groupInfo.groupType);
		bundle.putString("sender", groupInfo.groupId);
		bundle.putInt("cmd_int", 182);
		GroupView.getCommandHandler(groupView).onData(bundle);
	}
}
