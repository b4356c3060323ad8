/*
 * Acts on the choice made in a group item's menu dialog, by index. Index 0 opens MessageMain at
 * page code 255 with the selected group's id (under "gid") and name, but only when GroupView has a
 * selected group. Indexes 1 and 2 pass the stored row position to GroupView's second and third
 * menu handlers, and any other index does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.obdenix.android.framework.page.conversation.message.GroupView;
import com.quavivex.android.ecp.MessageMain;

public final class GroupMenuClickListener implements DialogInterface.OnClickListener{
	
public 	GroupMenuClickListener(GroupView groupView, int position) {
		this.groupView = groupView;
		this.position = position;
	}
	final GroupView groupView;
	/**
	 * Row position captured when the menu was built; options 1 and 2 use it, while option 0 reads
	 * GroupView's selected group instead.
	 */
	final int position;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			if (GroupView.getSelectedGroup(groupView) != null) {
				AppLog.logWtf("群id为: " + GroupView.getSelectedGroup(groupView).groupId + "群名字: " + GroupView.getSelectedGroup(groupView).groupName);
				Intent intent = new Intent();
				intent.setClass(GroupView.getHostContext(groupView), MessageMain.class);
				intent.putExtra("page_code", 255);
				intent.putExtra("gid", GroupView.getSelectedGroup(groupView).groupId);
				intent.putExtra("gname", GroupView.getSelectedGroup(groupView).groupName);
				GroupView.getHostContext(groupView).startActivity(intent);
			}
			break;
		case 1:
			groupView.onSecondMenuOption(position);
			break;
		case 2:
			GroupView.onThirdMenuOption(groupView, position);
			break;
		default:
			break;
		}		
	}

}
