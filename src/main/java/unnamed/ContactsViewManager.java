/*
 * Lazily created singleton that keeps the list of ContactsTabView instances, with the last one
 * treated as the top view. updateView refreshes the tab whose groupId and groupType both match, or
 * appends a new tab when none matches and isReset is true. getTopView seeds an empty list through
 * setupRootView, which keeps the first tab as the root and fills it with up to three top-level
 * group entries.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactsViewManager {
	public ArrayList views = new ArrayList();
	private Context context;
	private static ContactsViewManager instance;
	public HashMap viewMap = new HashMap();
	public static String noSelection = "-1";
	public String[] groupTitles = { "个人通讯录", "单位通讯录", "共享通讯录" };

	/**
	 * Not synchronized; the Context from the first call is kept and used for every tab created
	 * later.
	 */
	public static ContactsViewManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new ContactsViewManager(ctx);
		}
		return instance;
	}

	private ContactsViewManager(Context ctx) {
		context = ctx;
	}

	public void updateView(ArrayList cloudItems, ArrayList localItems,
			String groupId,boolean isReset,int groupType) {
		boolean result = false;
		// Stops at the first tab matching both id and type; with no match and isReset false the
		// given data is dropped.
		for (ContactsTabView tab : (ArrayList<ContactsTabView>) views) {
			String id = tab.groupId;
			int type = tab.groupType;
			if (id.equals(groupId) && type == groupType) {
				tab.setAdapterData(cloudItems);
				tab.addAdapterData(localItems);
				tab.groupId = groupId;
				tab.groupType = type;
				tab.updatePullEnable(id, type);
				result = true;
				break;
			}
		}
		if (!result && isReset) {
			ContactsTabView contactTabView = new ContactsTabView(context);
			contactTabView.setAdapterData(cloudItems);
			contactTabView.addAdapterData(localItems);
			contactTabView.groupId = groupId;
			contactTabView.groupType = groupType;
			contactTabView.updatePullEnable(groupId, groupType);
			views.add(contactTabView);
		}
	}
	private void removeTopView() {
		if (views.size() > 0) {
			ContactsTabView topView = getTopView();
			views.remove(topView);
		}
	}
	/**
	 * Never returns null, since an empty list is first seeded with the root tab.
	 */
	public ContactsTabView getTopView() {
		if(views.size() <= 0){
			setupRootView();
		}
		return (ContactsTabView) views.get(views.size() - 1);
	}
	public void setupRootView() {
		AppLog.logTrace("setRootView");
		ContactsTabView rootView = null;
		if(views.size() > 0){
			rootView = (ContactsTabView)views.get(0);
		}else{
			rootView = new ContactsTabView(context);
			views.add(rootView);
		}
		// Each of the three isInTimeRange checks adds one ContactGroup with groupType 0, 1 or 2,
		// its title from groupTitles and a matching ContactSource as parent; the list may end up
		// empty.
		ArrayList permiss = new ArrayList();
		if (TimeWindowUtil.isInTimeRange(14)) {
			AppLog.logTrace("setRootView::have pab permiss");
			ContactGroup group = new ContactGroup();
			group.groupType = 0;
			group.nickName = groupTitles[0];
			group.ecpAccount = noSelection;
			group.account = "0";
			group.parentId = ContactSource.ADDRESS.getValue();
			permiss.add(group);
		}
		if (TimeWindowUtil.isInTimeRange(31)) {
			AppLog.logTrace("setRootView::have eba permiss");
			ContactGroup group = new ContactGroup();
			group.groupType = 1;
			group.nickName = groupTitles[1];
			group.ecpAccount = noSelection;
			group.account = "0";
			group.parentId = ContactSource.COMPANY.getValue();
			permiss.add(group);
		}
		if (TimeWindowUtil.isInTimeRange(35)) {
			AppLog.logTrace("setRootView::have share permiss");
			ContactGroup group = new ContactGroup();
			group.groupType = 2;
			group.nickName = groupTitles[2];
			group.ecpAccount = noSelection;
			group.account = "0";
			group.parentId = ContactSource.SHARE.getValue();
			permiss.add(group);
		}
		AppLog.logTrace("setRootView::permiss size ==" + permiss.size());
		rootView.setAdapterData(permiss);		
	}
}
