/*
 * Click handler for simple session rows. The Integer position in the clicked view's tag selects a
 * GroupInfo from SimpleSessionListAdapter's static list, and that group's detail page is shown
 * whatever its group type.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class SimpleSessionClickListener implements View.OnClickListener {
	final SimpleSessionListAdapter adapter;

	SimpleSessionClickListener(SimpleSessionListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		int position = (Integer) view.getTag();
		GroupInfo buddy = (GroupInfo) SimpleSessionListAdapter.sessions.get(position);
		GroupDetailPage page = new GroupDetailPage((MainFrontActivity) adapter.context, buddy.groupId);
		((MainFrontActivity) adapter.context).showPage(page, 0);
	}
}
