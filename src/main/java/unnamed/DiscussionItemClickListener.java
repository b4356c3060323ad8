/*
 * Opens the chat screen for a tapped discussion group. The row's GroupInfo comes from the page's
 * adapter and is logged, then its id and name go as extras to MessageMain, which is started from
 * the page's host.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdenix.android.framework.page.conversation.message.DiscussionView;
import com.quavivex.android.ecp.MessageMain;

/**
 * 讨论组列表子项点击监听
 */
public final class DiscussionItemClickListener implements
		AdapterView.OnItemClickListener {

	final DiscussionView page;
	
	public DiscussionItemClickListener(DiscussionView view) {
		this.page = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		GroupInfo discussionInfo = DiscussionView.adapterOf(page).getItem(position);
		// A null item from the adapter is skipped, so tapping such a row starts nothing.
		if (discussionInfo != null) {
			AppLog.logWtf("群id为: " + discussionInfo.groupId + "群名字: "
					+ discussionInfo.groupName);
			Intent intent2 = new Intent();
			intent2.setClass(DiscussionView.hostOf(page), MessageMain.class);
		
			// The group id travels under the "phone" key and the name under "gname", beside the
			// fixed page code 257.
			intent2.putExtra("page_code", 257);
			intent2.putExtra("phone",
					discussionInfo.groupId);
			intent2.putExtra("gname",
					discussionInfo.groupName);
			DiscussionView.hostOf(page).startActivity(intent2);
		}
	}
}
