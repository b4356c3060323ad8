/*
 * Hosts the contact screen: a TabHost with a buddy tab and a clound tab, plus contact sub-views
 * that are built the first time they are requested and then reused. currentTabKey records which
 * panel the clound tab is showing. Each show* method sets that key, and updateTabVisibility then
 * makes only the matching panel visible; resetToCloud returns to the cloud list. The clound tab
 * must have been selected once, which creates cloudList, before either of those two methods runs.
 * The constructor registers three broadcast receivers, and unregisterReceivers releases them.
 */
package com.quavivex.android.ecp.ui.contact;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.system.BuddyStateChangeReceiver;
import com.quavivex.android.ecp.system.EabOrShareRefreshFinishedReceiver;
import com.quavivex.android.ecp.system.GroupMsgNumReceiver;
import com.quavivex.android.ecp.ui.EabContactTreeView;
import com.quavivex.android.ecp.ui.ContactShareTree;
import com.quavivex.android.ecp.ui.ActivityCallbacks;
import com.quavivex.android.ecp.ui.RosterProcessor;
import com.quavivex.android.ecp.ui.ContactCheckHandler;
import com.quavivex.android.ecp.ui.ContactViewCallback;
import com.quavivex.android.ecp.ui.GroupContactView;
import com.quavivex.android.ecp.ui.ContactStateManager;
import com.quavivex.android.ecp.ui.ContactListView;
import com.quavivex.android.ecp.ui.PersonalContactsView;
import com.quavivex.android.ecp.ui.ContactSearchList;
import com.quavivex.android.ecp.ui.RelativeFriendView;
import com.quavivex.android.ecp.ui.ContactGroupListController;

import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

/**
 * 联系人窗体
 * 
 */
public class AllContactView extends LinearLayout implements View.OnClickListener,  TabHost.OnTabChangeListener,  ContactViewCallback {
	private static int TAB_ID_BUDDY = 0;
	private static int TAB_ID_GROUP = 1;
	private static int TAB_ID_LOCAL = 2;
	private static int TAB_ID_EAB = 3;
	private static int TAB_ID_PAB = 4;
	private static int TAB_ID_SHARE = 5;
	private static int TAB_ID_CLOUND = 6;
	private static int TAB_ID_MAYBE = 7;
	private static int TAB_ID_ALLCON = 8;
	/**
	 * Only buddy and clound become TabHost tabs here. eab, pab, share, allcon and clound are the
	 * values currentTabKey takes to pick a panel inside the clound tab.
	 */
	public static String buddyTag = "buddy";
	public static String groupTag = "group";
	public static String localTag = "local";
	public static String eabTag = "eab";
	public static String pabTag = "pab";
	public static String shareTag = "share";
	public static String cloundTag = "clound";
	public static String maybeTag = "maybe";
	public static String allconTag = "allcon";

	private EabContactTreeView buddyView;
	private ContactShareTree shareView;
	private ContactListView localView;
	private PersonalContactsView pabView;
	private RosterProcessor buddyProcessor;
	/** 云列表 */
	private ContactGroupListController cloudList;
	private ContactListController allContactList;
	/** 可能认识的人列表 */
	public RelativeFriendView relativeFriendView;
	/** 搜索窗体 */
	private ContactSearchList queryView;
	private GroupContactView groupView;
	private List contactViews = new ArrayList<>();
	// 成员变量
	private Context context;

	private TabHost contactTabHost;

	/**
	 * Tagged with the selected tab's index each time the tab changes.
	 */
	private View currentTabView;

	/**
	 * Names the panel inside the clound tab, not the selected TabHost tab. It starts as cloundTag,
	 * meaning the cloud list.
	 */
	private String currentTabKey;

	private boolean searchMode;
	private View searchView;

	AutoCompleteTextView searchText;
	/**
	 * Passed to the share tree, EAB tree and search list when they are built.
	 */
	private final EcpClient contactSession;
	private ActivityCallbacks contactCallback;
	private ImageView clearSearchButton;
	
	/**
	 * The same instances are kept so unregisterReceivers can pass exactly what was registered.
	 */
	private EabOrShareRefreshFinishedReceiver eabReceiver;
	private BuddyStateChangeReceiver buddyStateReceiver;
	private GroupMsgNumReceiver groupMsgReceiver;

	public AllContactView(Context context, EcpClient contactSession, ActivityCallbacks contactCallback) {
		super(context);

		this.context = context;
		this.contactSession = contactSession;
		this.contactCallback = contactCallback;

		inflate(context, R.layout.allcontact, this);
		searchView = findViewById(R.id.contact_search);

		contactTabHost = (TabHost) findViewById(R.id.contacts_tabhost);
		// setup() is required before addTab when the TabHost comes from findViewById rather than a
		// TabActivity.
		contactTabHost.setup();
		TabHost.TabSpec spec2 = contactTabHost.newTabSpec(buddyTag);
		View v2 = LinearLayout.inflate(this.context, R.layout.buddy_tab, null);
		TextView tv2 = (TextView) v2.findViewById(R.id.tab_text);
		tv2.setText(R.string.buddy);
		contactTabHost.addTab(spec2.setIndicator(v2).setContent(R.id.buddy));

		TabHost.TabSpec spec3 = contactTabHost.newTabSpec(cloundTag);
		View v3 = LinearLayout.inflate(this.context, R.layout.contact_clound_tab, null);
		TextView tv3 = (TextView) v3.findViewById(R.id.tab_text);
		tv3.setText(R.string.contact);
		contactTabHost.addTab(spec3.setIndicator(v3).setContent(R.id.clound));

		// The listener is attached after this selection, so onTabChanged does not run for the
		// initial buddy tab and does not create buddyProcessor here.
		contactTabHost.setCurrentTab(0);
		contactTabHost.setOnTabChangedListener(this);
		currentTabView = contactTabHost.getCurrentView();
		currentTabView.setTag(Integer.valueOf(contactTabHost.getCurrentTab()));
		// Set to cloundTag even though the buddy tab is shown, because it describes the clound
		// tab's inner state.
		currentTabKey = cloundTag;
		// The search layout is optional. Without it, searchText stays null, and showSearch,
		// hideSearch and refreshRosterData need it.
		if (null != searchView) {
			searchView.setVisibility(View.GONE);
			searchText = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
			clearSearchButton = (ImageView) searchView.findViewById(R.id.clearsearch);
			clearSearchButton.setOnClickListener(new SearchClearListener(AllContactView.this));
		}
	
		//刷新手机通讯录和个人的通讯录通知
		IntentFilter filter = new IntentFilter();
		// A fresh filter is used for each receiver so that each one hears only its own action.
		filter.addAction(EabOrShareRefreshFinishedReceiver.refreshEndAction);
		eabReceiver = new EabOrShareRefreshFinishedReceiver();
		AllContactView.this.context.registerReceiver(eabReceiver, filter);
		//好友状态改变通知
		filter = new IntentFilter();
		filter.addAction(ContactStateManager.ACTION_STATE_CHANGE);
		buddyStateReceiver = new BuddyStateChangeReceiver();
		AllContactView.this.context.registerReceiver(buddyStateReceiver, filter);
		//群未读信息通知
		filter = new IntentFilter();
		filter.addAction(ContactStateManager.ACTION_CHANGE_GROUP);
		groupMsgReceiver = new GroupMsgNumReceiver();
		AllContactView.this.context.registerReceiver(groupMsgReceiver, filter);
	}
	
	
	/**
	 * 更新Tab显示情况
	 */
	private void updateTabVisibility() {
		// Every existing panel is shown only if its tag equals currentTabKey; panels not yet built
		// are skipped. For example, after showPab the key is pabTag, so pabView is shown and
		// buddyView, shareView and allContactList are hidden. cloudList must already exist.
		cloudList.setListVisible(false);
		if (null != buddyView) {
			if (currentTabKey.equals(eabTag)) {
				// The toast only warns that a refresh is running; the panel is shown anyway.
				if(EabContactTreeView.refreshing) {
					CommonUtil.showToast(context, R.string.contact_be_refreshing);
				}
				buddyView.setPanelVisible(true);
			} else {
				buddyView.setPanelVisible(false);
			}
		}
		if (null != pabView) {
			if (currentTabKey.equals(pabTag)) {
				pabView.setPanelVisible(true);
			} else {
				pabView.setPanelVisible(false);
			}
		}
		if(null != localView){
			if (currentTabKey.equals(localTag)) {
				localView.setPanelVisible(true);
			} else {
				localView.setPanelVisible(false);
			}
		}
		if (null != shareView) {
			if (currentTabKey.equals(shareTag)) {
				if(ContactShareTree.loading) {
					CommonUtil.showToast(context, R.string.contact_be_refreshing);
				}
				shareView.setPanelVisible(true);
			} else {
				shareView.setPanelVisible(false);
			}
		}
		if(null != allContactList){
			if (currentTabKey.equals(allconTag)) {
				allContactList.setViewVisible(true);
			} else {
				allContactList.setViewVisible(false);
			}
		}
	}
	
	
	/**
	 * 重置所有联系人模块中的数据缓存
	 */
	public static void resetAllCaches(){
		// Calls the static reset of each contact module. It touches no instance field, so it can
		// run without an AllContactView.
		EabContactTreeView.resetCache();
		ContactShareTree.clearShareData();
		PersonalContactsView.clearAll();
		ContactListView.reset();
		RosterProcessor.clearAll();
		GroupContactView.reset();
		ContactListController.clearBuildingFlag();
		RelativeFriendView.reset();
	}
	
	
	/**
	 * 重置服务帐号模块的flag标记
	 */
	public static void resetPabFlag(){
		// Clears only the loading flag; the personal contact data is left alone.
		PersonalContactsView.loading = false;
	}
	

	public final void pauseRoster(){
		// Does nothing until initBuddyProcessor has created the processor.
		if (buddyProcessor != null){
			buddyProcessor.pauseHeadLoading();
		}
	}
	
	
	public final void resumeRoster(){
		if (buddyProcessor != null){
			buddyProcessor.resumeHeadLoading();
		}
	}
	
	
	@Override
	public final void showPab(){
		// Built once and reused. Clicks on its content view reach onClick, which dispatches by
		// view id.
		if (null == pabView) {
			pabView = new PersonalContactsView(context, this, false, null, null, false, -1);
			
			pabView.getContentView().setOnClickListener(AllContactView.this);
		}
		currentTabKey = pabTag;
		updateTabVisibility();
	}

	public final void setBuddyStatus(int what, String obj) {
		if (null != buddyView) {
			buddyView.handleRefreshMessage(what, obj);
		}
	}
	
	
	/**
	 * 收到服务帐号相关修改，刷新列表
	 * @param contact
	 */
	public final void updatePabContact(PabContactInfo contact){
		// The update is static and runs once for each of pabView and allContactList that exists,
		// so it runs twice when both are present.
		if (null != pabView) {
			PersonalContactsView.updateContact(contact);
		}
		if (null != allContactList) {
			PersonalContactsView.updateContact(contact);
		}
	}


	@Override
	public final void showShare(String account){
		// Built once and reused. The node is opened before updateTabVisibility makes the panel
		// visible.
		if (null == shareView) {
			shareView = new ContactShareTree(context, this, contactSession, false, null, null);
			shareView.getContentView().setOnClickListener(AllContactView.this);
		}
		currentTabKey = shareTag;
		shareView.openNode(account);
		updateTabVisibility();
	}

	public final void setQueryList(ArrayList result) {
		// queryView is created by showSearch, so this must be called after it.
		queryView.setPickedContacts(result);
	}

	/** 
	 * 设置联系人列表
	 */
	public final void setBuddyLists(ArrayList mails, ArrayList groups) {
		if (null != buddyView) {
			buddyView.appendNodes(mails, groups);
		}
	}

	@Override
	public final void showBuddy(){
		if (null == buddyView) {
			buddyView = new EabContactTreeView(context, AllContactView.this, contactSession, false, null, null);
			buddyView.getContentView().setOnClickListener(AllContactView.this);
		}
		currentTabKey = eabTag;
		updateTabVisibility();
	}

	public final void setShareStatus(final int what, final String obj) {
		if (null != shareView) {
			shareView.onRequestStatus(what, obj);
		}
		// The cloud list is refreshed as well, when it exists.
		if (null != cloudList) {
			cloudList.refresh();
		}
	}

	public final void setShareLists(ArrayList mails, ArrayList groups) {
		if (null != shareView) {
			shareView.mergeAndAttach(mails, groups);
		}
	}

	@Override
	public final void showAllContact(){
		// The controller is attached to the allcontact container inside this layout and fed by a
		// ContactSelectPresenter.
		if (null == allContactList) {
			View parent = AllContactView.this.findViewById(R.id.allcontact);
			ContactSelectPresenter dataSource = new ContactSelectPresenter(context, null, null, false);
			this.allContactList = new ContactListController(context, parent, dataSource);
		}

		currentTabKey = allconTag;
		updateTabVisibility();
	}

	public final boolean isPabSelected(){
		// pabView takes precedence; allContactList is used only when there is no pab panel. With
		// neither, nothing refreshes and the result is false.
		if (null != pabView) {
			return pabView.beginRefresh();
		} else if (null != allContactList) {
			return allContactList.refreshIfNeeded();
		}
		return false;
	}

	public final boolean isBuddySelected() {
		// Throws AssertionFailedError if showBuddy has not yet built the view.
		Assert.assertNotNull(buddyView);
		return buddyView.refreshAll();
		
	}

	public final boolean isShareSelected(){
		// Requires showShare, or the clound tab, to have built shareView. Always returns true,
		// whatever the refresh does.
		Assert.assertNotNull(shareView);
		shareView.refreshRoot();
		if (null != cloudList) {
			cloudList.refresh();
		}
		return true;
	
	}

	public final void initBuddyProcessor(){
		// Idempotent. The processor is bound to the buddy tab's container.
		if (null == buddyProcessor) {
			buddyProcessor = new RosterProcessor(context, this, false,
					R.id.buddy, null, null, -1);
		}
	}

	public final void resetToCloud() {
		// Unlike updateTabVisibility, this shows the cloud list and hides every existing panel. It
		// also requires cloudList.
		cloudList.setListVisible(true);
		currentTabKey = cloundTag;
		if (null != buddyView) {
			buddyView.setPanelVisible(false);
		}
		if (null != pabView) {
			pabView.setPanelVisible(false);
		}
		if (null != shareView) {
			shareView.setPanelVisible(false);
		}
		if (null != localView) {
			localView.setPanelVisible(false);
		}
		if (null != allContactList) {
			allContactList.setViewVisible(false);
		}
	}

	public final void refreshShare() {
		if(null != shareView)
			shareView.updateEmptyView();
	}

	public final void resetBuddyCache() {
		if(null != buddyView)
			buddyView.updateNoDataView();
	}

	public final void refreshGroup() {
		if(null != groupView)
			groupView.updateEmptyView();
	}
	
	public final void refreshAllContact(){
		if(null != allContactList)
			allContactList.refreshAll();
	}

	public final void showSearch() {
		AllContactView.this.searchView.setVisibility(View.VISIBLE);
		AllContactView.this.searchText.setCursorVisible(true);
		AllContactView.this.searchText.setHint(R.string.contacts_search_hint);
		searchMode = true;

		AllContactView.this.findViewById(R.id.contactlayout).setVisibility(View.GONE);
		AllContactView.this.findViewById(R.id.querylist).setVisibility(View.VISIBLE);

		if (null == queryView) {
			queryView = new ContactSearchList(context, this, null, false, null, contactSession, -1);			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eabcloundupstep:
			// Clearing the static list and dropping buddyView makes the next showBuddy() build a
			// fresh view; the share view is kept and only reset through resetToCloud().
			EabContactTreeView.refreshingIds.clear();
			resetToCloud();
			buddyView = null;
			break;

		case R.id.sharecloundupstep:
			// shareView must exist here. It is reset but kept, unlike buddyView in the case above.
			shareView.resetTree();
			resetToCloud();
			break;

		// Wired to this view when the clound tab first builds cloudList.
		case R.id.allcontactupstep:
			resetToCloud();
			break;

		case R.id.pabcloundupstep:
			resetToCloud();
			break;


		}
	}


	@Override
	public void onTabChanged(String tabId) {
		if (buddyTag.equals(tabId)) {
			initBuddyProcessor();
		} else if (groupTag.equals(tabId)) {
			if (groupView == null) {
				groupView = new GroupContactView(context, this);
			}
			groupView.updateEmptyView();
		} else if (localTag.equals(tabId)) {
			// 本地联系人标签无需处理
		} else if (cloundTag.equals(tabId)) {
			// shareView is created together with the cloud list, so share-related calls have a
			// view once the clound tab has been opened.
			if(cloudList == null) {
				if (null == shareView) {
					shareView = new ContactShareTree(context, this, contactSession, false, null, null);
					shareView.getContentView().setOnClickListener(AllContactView.this);
				}
				ListView listView = (ListView)findViewById(R.id.cloundlist);
				cloudList = new ContactGroupListController(listView, context, this);
				this.findViewById(R.id.allcontactupstep).setOnClickListener(AllContactView.this);
			}
			// Refreshed on every selection of the clound tab, not only when it is first built.
			cloudList.refresh();
		} else if(maybeTag.equals(tabId)) {
			if(relativeFriendView == null){
				relativeFriendView = new RelativeFriendView(context);
			}
			relativeFriendView.load();
		}

		// The tag is refreshed here because the initial tag was set in the constructor without a
		// tab-change event.
		currentTabView = contactTabHost.getCurrentView();
		currentTabView.setTag(Integer.valueOf(contactTabHost.getCurrentTab()));
	}

	/**
	 * Reverses showSearch. queryView must exist, so this is valid only after showSearch.
	 */
	public final void hideSearch(){
		AllContactView.this.searchView.setVisibility(View.GONE);
		AllContactView.this.searchText.setCursorVisible(false);
		AllContactView.this.searchText.setHint(R.string.contacts_search_hint);
		searchMode = false;
		AllContactView.this.findViewById(R.id.contactlayout).setVisibility(View.VISIBLE);
		AllContactView.this.findViewById(R.id.querylist).setVisibility(View.GONE);

		// The text and the results are cleared so the next showSearch starts empty.
		searchText.setText("");
		queryView.clearResults();
	}

	public final boolean isSearching(){
		return searchMode;
	}

	public final void queryRefresh(){
		if(null != queryView)
			queryView.refresh2();
	}
	
	public final void queryReset(){
		if(null != queryView)
			queryView.reset();
	}
	
	public final void unregisterReceivers(){
		// Each receiver can be unregistered only once; a second call makes Android throw
		// IllegalArgumentException.
		context.unregisterReceiver(eabReceiver);
		context.unregisterReceiver(buddyStateReceiver);
		context.unregisterReceiver(groupMsgReceiver);
	}

	public final String getCurrentTabTag(){
		// Returns the TabHost's selected tag, buddy or clound, while getCurrentTabKey returns the
		// panel inside the clound tab.
		return contactTabHost.getCurrentTabTag();
	}
	
	public final String getCurrentTabKey(){
		return currentTabKey;
	}
	
	/**
	 * 重新联系人后刷新功能
	 */
	public final void refreshAfterChange(){
		// ContactListView.loadDone is cleared by whichever branch reads it first, so when both localView
		// and allContactList exist only localView gets the full reload and allContactList takes
		// the lighter notifyAdapterChanged() path.
		if(null != buddyProcessor){
			// The roster refresh message is sent only once this view has created a processor.
			RosterProcessor.sendRefreshMessage(ContactCheckHandler.statusNone);
		}
		if(null != localView){
			if(ContactListView.loadDone){
				ContactListView.loadContacts(context);
				ContactListView.loadDone = false;
			}else{
				ContactListView.sendMessage(ContactCheckHandler.statusNone);
			}
		}
		
		if(null != allContactList){
			if(ContactListView.loadDone){
				allContactList.refreshAll();
				ContactListView.loadDone = false;
			}else{
				allContactList.notifyAdapterChanged();
			}
			
		}
		
	}
	
	public final void resetBuddyCacheAll(){
		// The reset is static, but it runs only when this view has a processor.
		if(null != buddyProcessor)
			RosterProcessor.resetRoster();
	}
	
	/**刷新通讯录列表*/
	public final boolean refreshRosterData(){
		// initBuddyProcessor must have run first. The search text is cleared only when a refresh
		// actually starts, and the result tells the caller whether one did.
		Assert.assertNotNull("before refresh roster data you have not got a processor for roster ,so check this!", buddyProcessor);
		if(buddyProcessor.startRefresh()){
			searchText.setText("");
			return true;
		}
		return false;
	}

	/**刷新群列表*/
	public final boolean refreshGroupData(){
		// groupView is created only when the group tab is selected; without it there is nothing
		// to refresh.
		Assert.assertNotNull("before refresh group data you have not got a processor for roster ,so check this!", buddyProcessor);
		if (null == groupView) {
			return false;
		}
		// Returns whatever the group view's own refresh reports.
		return groupView.refresh();
	}

}
