/*
 * Click handler for session rows. It reads the row position from the clicked view's Integer tag
 * and looks up that GroupInfo in the shared static session list. It opens the group detail page
 * only for person-type groups.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class SessionClickListener implements View.OnClickListener  {
	final SessionListAdapter adapter;

	SessionClickListener(SessionListAdapter sessionAdapter) {
		adapter = sessionAdapter;
	}

	public final void onClick(View v) {
		if (v != null) {
			int i = (Integer) v.getTag();
			GroupInfo info = (GroupInfo) SessionListAdapter.sessions.get(i);
			if ("person".equals(info.groupType)) {
				GroupDetailPage page = new GroupDetailPage((MainFrontActivity) adapter.context, info.groupId);
				((MainFrontActivity) adapter.context).showPage(page, 0);
			}
		}
	}
}
