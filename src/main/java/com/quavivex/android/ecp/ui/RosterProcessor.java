/*
 * Keeps one process-wide roster of contact groups and their members in static collections. It
 * drives two views of that roster: an expandable list of groups and a flat list indexed by letter.
 * Loader threads and presence updates change groupList, contactsByGroup and the shared index
 * locator through the static methods. Each of those methods ends with sendRefreshMessage, so the
 * handler of the most recently built instance can redraw. Inside each group, members are kept in
 * presence order: every status change removes the contact and reinserts it through
 * moveContactToStatus, and the group's memberCount and onlineCount are adjusted at the same time.
 * In select mode, checkbox clicks turn a contact number into a selection key, and that key is
 * shared with the adapter and with the hosting select activity under a count limit.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.base.contact.model.Contact;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.StringWrapper;
import com.quavivex.android.base.util.StringWrapperFactory;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.com.constants.DeviceType;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import unnamed.StringUtils;
import com.quavivex.android.ecp.a.BitmapCallback;
import com.quavivex.android.ecp.a.NetworkBitmapLoader;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.contact.ContactIndexLocator;
import com.quavivex.android.ecp.ui.contact.EcpContactListView;
import com.quavivex.android.ecp.ui.contact.Refreshable;
import com.quavivex.android.ecp.ui.message.ECPUserIMActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import junit.framework.Assert;

/**
 * Almost all roster state is static, so every instance sees the same groups, contacts, index and
 * avatar caches. The constructor overwrites delayHandler, refreshHandler, headImageCache and the
 * scroll callbacks, so only the last instance built receives refresh and scroll work.
 */
public final class RosterProcessor extends ContactCheckHandler implements
		View.OnClickListener, AbsListView.OnScrollListener,
		ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, Refreshable, LoginViewCallback {
	private static StringWrapper stateWrapper = StringWrapperFactory.create("state");
	/**
	 * True only when the host is a BaseSelectActivtiy whose select type is 1 or 2. It routes
	 * select, deselect, selectStored and deselectStored to the local selection logic instead of
	 * the superclass.
	 */
	boolean isSelectMode;
	private EcpContactListView indexListView;
	private LetterListView letterListView;
	private TextView letterHint;
	private ImageView letterBackground;
	private View indexLayout;
	/**
	 * Set true by showGroupList and false whenever the index layout is shown, so it records which
	 * of the two lists was last made visible.
	 */
	private boolean isIndexVisible = true;
	ExpandableListView rosterListView;
	Context context2;
	private RosterListAdapter rosterAdapter;
	boolean isFullList;
	int selectType;
	/**
	 * Replaced every time initIndexView runs; refresh, showIndexList and notifyDataChanged all use
	 * whichever adapter was created last.
	 */
	static RosterAdapter contactIndexAdapter;
	private static Handler delayHandler;
	private static Runnable scrollRunnable;
	static BitmapCallback headLoadCallback;
	static NetworkBitmapLoader headImageCache;
	/**
	 * Snapshot of the last scroll position, written by onScroll while avatar loading is paused,
	 * for the delayed runnable to read.
	 */
	static AbsListView scrollView;
	static int firstVisibleItem;
	static int visibleItemCount;
	/**
	 * Bitmaps keyed by avatar id, filled by onHeadLoaded and read by setHeadImage; when a key is
	 * missing, the default head drawable is used.
	 */
	public static Map headBitmaps = new LinkedHashMap();
	/**
	 * Groups in display order: position i in the expandable list is groupList.get(i). Every entry
	 * is expected to have a member list in contactsByGroup under its id, because several methods
	 * dereference that list without a null check.
	 */
	public static ArrayList groupList = new ArrayList();
	/**
	 * Accounts added through addContactToGroup; removeContact takes them out again.
	 */
	public static Set pendingHeadIds = new HashSet();
	/**
	 * Group id to ArrayList of RosterContactInfo, ordered Talking, Online, Away, Busy, MobileWork
	 * and then all other statuses. The map object itself is the lock taken by addContactToList,
	 * moveContactToStatus and updateContactStatus.
	 */
	public static Map contactsByGroup = new LinkedHashMap();
	/**
	 * refreshCountMsg is the only message that sendRefreshMessage handles itself when no handler
	 * exists; it recomputes every group's counters.
	 */
	public static int refreshCountMsg = 3;
	public static int refreshAllMsg = 4;
	/**
	 * Set by startRefresh and cleared by endRefresh or clearAll. While it is true, the constructor
	 * and onGroupClick skip database loads and only request a redraw or show a toast.
	 */
	public static boolean isRefreshing = false;
	public static boolean isRefreshPending = false;
	/**
	 * Set just before GroupLoadThread starts; resetLoadingRoster clears it.
	 */
	boolean isLoadingRoster;
	private static Handler refreshHandler;
	/**
	 * Gate that lets only one BuildContactIndexThread run at a time: addContactsToIndexInBatch
	 * sets it and finishBuildingIndex clears it.
	 */
	static volatile boolean isBuildingIndex;
	public static ContactIndexLocator indexManager = null;
	/**
	 * Until this is true, updateContactStatus and refreshAllStatuses do nothing and
	 * moveContactToStatus quietly returns on a missing group list. Once it is true, a missing list
	 * fails an assertion instead.
	 */
	public static boolean rosterReady = false;
	/**
	 * While true, onScroll stops rescheduling the avatar runnable.
	 */
	static Boolean scrollPending = Boolean.valueOf(false);
	/**
	 * Wrapped by Collections.synchronizedMap so that single get, put and remove calls are
	 * serialized; removeHeadLoading, resetRoster and clearAll drop entries.
	 */
	static Map headLoadingMap = Collections
			.synchronizedMap(new LinkedHashMap());
	/**
	 * Queue of avatar ids filled by onHeadLoaded and drained by flushHeadLoads.
	 */
	public static Vector pendingHeadLoads = new Vector();

	public RosterProcessor(Context context, View view, boolean isFullList,
			int selectType, SelectionCallback selectionCallback,
			ValueListener valueListener, int maxSelections) {
		super(context, view, selectType, selectionCallback, valueListener,
				maxSelections);
		// rootView, which initIndexView uses, comes from the superclass constructor above, so it
		// must run first.
		this.rosterListView = ((ExpandableListView) view
				.findViewById(R.id.buddy_el));
		this.context2 = context;
		this.isFullList = isFullList;
		// Hosts other than BaseSelectActivtiy leave selectType at 0 and isSelectMode false.
		if ((this.context2 instanceof BaseSelectActivtiy)) {
			this.selectType = ((BaseSelectActivtiy) this.context2).getSelectType();
			if ((this.selectType == 1) || (this.selectType == 2))
				this.isSelectMode = true;
		}
		// Only instances built with isFullList false create the index widgets. showGroupList,
		// showIndexList, refresh and the letter callbacks dereference those fields, so they need
		// such an instance.
		if (!this.isFullList) {
			initIndexView();
			this.isIndexVisible = false;
			this.rosterListView.setVisibility(View.GONE);
			this.indexLayout.setVisibility(View.VISIBLE);
		}
		// Replacing the static handlers means messages sent by the static methods now reach this
		// instance only.
		delayHandler = new Handler();
		refreshHandler = new ContactListHandler3(this);
		this.rosterListView.setChildDivider(this.context2.getResources()
				.getDrawable(R.drawable.contact_list_divider));
		this.rosterListView.setDivider(this.context2.getResources()
				.getDrawable(R.drawable.contact_list_divider));
		this.rosterListView.setDividerHeight(1);
		this.rosterListView.setFadingEdgeLength(0);
		this.rosterListView
				.setSelector(android.R.drawable.list_selector_background);
		this.rosterAdapter = new RosterListAdapter(this, this);
		this.rosterListView.setAdapter(this.rosterAdapter);
		this.rosterListView.setOnChildClickListener(this);
		this.rosterAdapter.notifyDataSetChanged();
		// With no groups loaded and no refresh running, the roster is trimmed and loaded from
		// scratch on GroupLoadThread. If a refresh is running, or groups already exist from an
		// earlier instance, the existing data is reused and only a redraw is requested.
		if (groupList.isEmpty()) {
			if (isRefreshing) {
				sendRefreshMessage(typeDouble);
			} else {
				this.isLoadingRoster = true;
				clearRosterData();
				new GroupLoadThread(this).start();
			}
		} else if (isRefreshing)
			sendRefreshMessage(typeDouble);
		this.rosterListView.setOnGroupClickListener(this);
		this.rosterListView.setOnScrollListener(this);
		this.rosterListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		// The avatar cache and its callbacks are created last. onScroll catches any exception,
		// while onScrollStateChanged calls headImageCache directly.
		headImageCache = new NetworkBitmapLoader(this.context2,
				CommonUtil.getAvatarDir(this.context2));
		headLoadCallback = new ImageLoadListener(this);
		scrollRunnable = new LoadVisibleAvatarsRunnable(this);
	}

	/**
	 * 是否还没有"未分组好友"分组
	 */
	static boolean hasNoUngroupedGroup() {
		// Returns false as soon as any group has id "-1", the id that addUngroupedGroup assigns.
		// With an empty groupList it returns true.
		for (RosterGroupInfo groupInfo : (ArrayList<RosterGroupInfo>) groupList) {
			if ("-1".equals(groupInfo.id)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 所有分组都没有人员时返回 true
	 */
	static boolean isRosterEmpty() {
		// Sums the sizes of all member lists. For example, two groups with 0 members each give a
		// total of 0, so the method returns true.
		if (contactsByGroup.isEmpty()) {
			return true;
		}
		int total = 0;
		for (ArrayList contacts : (Collection<ArrayList>) contactsByGroup
				.values()) {
			total = contacts.size() + total;
		}
		return total == 0;
	}

	static void finishBuildingIndex() {
		isBuildingIndex = false;
	}

	private void initIndexView() {
		// One ContactIndexLocator is shared by all instances and survives clearRosterData, which
		// only empties it.
		if (indexManager == null) {
			indexManager = new ContactIndexLocator();
		}
		this.indexListView = ((EcpContactListView) this.rootView
				.findViewById(R.id.buddyindexlist));
		indexListView.setListener(this);
		this.letterListView = ((LetterListView) this.rootView
				.findViewById(R.id.rosterletterlistviewa));
		this.letterHint = ((TextView) this.rootView
				.findViewById(R.id.rosterletterwhat));
		this.letterBackground = ((ImageView) this.rootView
				.findViewById(R.id.rosterbgchar));
		this.indexLayout = this.rootView.findViewById(R.id.rosterindexlayout);
		// The letter strip calls back into showLoginDialog, hideLoginDialog and showMessage of
		// this instance.
		this.letterListView.setOnLetterChangedListener(this);
		contactIndexAdapter = new RosterAdapter(
				this.context2);
		contactIndexAdapter.notifyDataSetChanged();
		this.indexListView.setAdapter(contactIndexAdapter);
		this.indexListView.setDivider(this.context2.getResources().getDrawable(
				R.drawable.contact_list_divider));
		this.indexListView
				.setSelector(android.R.drawable.list_selector_background);
		this.indexListView.setDividerHeight(1);
		this.indexListView.setOnScrollListener(this);
		this.indexListView.setOnItemClickListener(new RosterItemClickListener(
				this));
	}

	static void clearRosterData() {
		// Removes groups from the end until only the first is left; for example, 4 groups become
		// 1. Because contactsByGroup is then cleared completely, the surviving group has no member
		// list until one is put back.
		if (groupList.size() > 1)
			do
				groupList.remove(groupList.size() - 1);
			while (groupList.size() > 1);
		contactsByGroup.clear();
		if (indexManager != null) {
			indexManager.clear();
		}
		sendRefreshMessage(statusNone);
	}

	public static int countAvailableInGroup(String group) {
		// Counts Online, Busy, Away, Talking and MobileWork as available; Offline, HideLogin and
		// any other status are not counted, and an unknown group gives 0. The same number is the
		// onlineCount and the insertion point for statuses outside the ranked set.
		ArrayList localList = (ArrayList) contactsByGroup.get(group);
		int count = 0;
		if (localList != null) {
			count = 0;
			for (int i = 0; i < localList.size(); i++) {
				if ((((RosterContactInfo) localList.get(i)).presence
						.equals(PresenceStatus.Online.getValue()))
						|| (((RosterContactInfo) localList.get(i)).presence
								.equals(PresenceStatus.Busy.getValue()))
						|| (((RosterContactInfo) localList.get(i)).presence
								.equals(PresenceStatus.Away.getValue()))
						|| (((RosterContactInfo) localList.get(i)).presence
								.equals(PresenceStatus.Talking.getValue()))
						|| (((RosterContactInfo) localList.get(i)).presence
								.equals(PresenceStatus.MobileWork.getValue())))
					count++;
			}
		}
		return count;
	}

	public static void clearAll() {
		// Unlike resetRoster, this also empties the presence caches and drops both handlers.
		// Afterwards sendRefreshMessage discards every message except refreshCountMsg until a new
		// instance is constructed.
		groupList.clear();
		contactsByGroup.clear();
		headBitmaps.clear();
		ContactStateManager.onlineStates.clear();
		ContactStateManager.levels.clear();
		ContactStateManager.statesById.clear();
		isRefreshing = false;
		rosterReady = false;
		if (indexManager != null) {
			indexManager.clear();
		}
		refreshHandler = null;
		delayHandler = null;
		if (headImageCache != null)
			headImageCache.clearCache();
		headLoadingMap.clear();
	}

	public final void loadGroup(RosterGroupInfo groupInfo) {
		// Reads the group's members for the current user from the local database and installs a
		// fresh member list for the group.
		ArrayList localArrayList = checkRequestCacheData(groupInfo);
		if (localArrayList.isEmpty()) {
			this.context
					.getResources()
					.getString(R.string.not_contact_indb, groupInfo.groupName);
		} else {
			new StringBuilder().append(groupInfo.groupName).append("有")
					.append(localArrayList.size()).append("人").toString();
		}
		// memberCount is taken from the database result, and onlineCount is raised once for each
		// member that has an entry in ContactStateManager.onlineStates.
		groupInfo.memberCount = localArrayList.size();
		ArrayList ol = new ArrayList();
		// The list is registered before the loop because addContactToGroup looks the list up by id
		// and appends to it, so ol is the list that receives the contacts.
		contactsByGroup.put(groupInfo.id, ol);
		// Walks the result from last to first. Each contact is appended at the tail, and if
		// presence is known it is moved from the tail (ol.size() - 1) into its status block;
		// contacts without presence stay at the tail in reverse database order.
		for (int i = localArrayList.size() - 1; i >= 0; i--) {
			RosterContactInfo contactInfo = (RosterContactInfo) localArrayList
					.get(i);
			addContactToGroup(groupInfo.id, contactInfo);
			if (ContactStateManager.onlineStates.containsKey(contactInfo.account)) {
				contactInfo.presence = ((String) ContactStateManager.onlineStates
						.get(contactInfo.account));
				if (ContactStateManager.levels.containsKey(contactInfo.account)) {
					contactInfo.clientType = ((String) ContactStateManager.levels
							.get(contactInfo.account));
				}
				moveContactToStatus(groupInfo.id, ol.size() - 1,
						contactInfo.presence);
				groupInfo.onlineCount += 1;
			}
		}
		sendRefreshMessage(statusNone);
	}

	/**
	 * 将人员加载进花名册
	 */
	public static void addContactsAsync(ArrayList groups,
			ArrayList contactsInfos) {
		// Returns at once; the actual insertion runs on RefreshRosterListThread.
		new RefreshRosterListThread(groups, contactsInfos).start();
	}

	public static void addContactsToIndexInBatch(List contacts) {
		String sizeLog = "addRosterInIndexListInbatch size================="
				+ contacts.size();
		if (contacts != null) {
			if (indexManager == null) {
				indexManager = new ContactIndexLocator();
			}
			// Polls every 300 ms until the running build thread calls finishBuildingIndex,
			// blocking the calling thread; an interrupt ends the wait without a build. The flag is then set before the
			// new thread starts, so the next caller waits for this batch.
			synchronized (RosterProcessor.class) {
				while (isBuildingIndex) {
					String buildingLog = "isBeingBuildIndex================="
							+ isBuildingIndex;
					try {
						Thread.sleep(300L);
					} catch (InterruptedException localInterruptedException) {
						Thread.currentThread().interrupt();
						return;
					}
				}
				isBuildingIndex = true;
			}
			new BuildContactIndexThread(contacts).start();
		}
	}

	public final void setSelectedContacts(Set<String> selectedAccounts) {
		if (selectedAccounts != null)
			this.rosterAdapter.setCheckedAccounts(selectedAccounts);
		// selectedItems is rebuilt only for select type 1. Each key is split by separator, and a
		// three-part key becomes "part1,part2", the same "number,name" form that select adds. For
		// example, "7<sep>5551234<sep>Name" becomes "5551234,Name".
		this.selectedItems.clear();
		if(selectedAccounts != null && ((BaseSelectActivtiy)this.context2).getSelectType() == 1){
			for(String account : selectedAccounts){
				String[] info = account.split(separator);
				if(info.length == 3){
					this.selectedItems.add(new StringBuilder(String.valueOf(info[1])).append(",").append(info[2]).toString());
				}
			}
		}
		sendRefreshMessage(statusNone);
	}

	public static void addUngroupedGroup() {
		RosterGroupInfo ungrouped = new RosterGroupInfo();
		// The id "-1" is also the group that addContactToList assigns to contacts with no group
		// id.
		ungrouped.id = "-1";
		ungrouped.groupName = "未分组好友";
		ungrouped.userId = ECPService.currentUser.account;
		groupList.add(ungrouped);
		contactsByGroup.put(ungrouped.id, new ArrayList());
		sendRefreshMessage(statusNone);
	}

	public static void addContactToIndex(RosterContactInfo contactInfo) {
		if ((contactInfo != null) && (indexManager != null)) {
			// Index entries are bucketed by the uppercase pinyin initials of getDisplayName.
			// removeContact and updateContact recompute the same key to find an entry, so all
			// three must use the same name rule. The method does nothing until indexManager
			// exists.
			String str = CommonUtil
					.getPinyinInitialsUpper(getDisplayName(contactInfo));
			BuddyInfo contact = new BuddyInfo(contactInfo.groupId,
					contactInfo.account, getDisplayName(contactInfo));
			indexManager.add(str,
					contact);
		}
	}

	public static void addGroup(RosterGroupInfo groupInfo) {
		// Appends the group after all existing ones and gives it an empty member list, so later
		// lookups by its id find a list.
		groupList.add(groupInfo);
		contactsByGroup.put(groupInfo.id, new ArrayList());
		contactsByGroup.put(groupInfo.id, new ArrayList());
		sendRefreshMessage(statusNone);
	}

	static void addContactToGroup(String groupId,
			RosterContactInfo info) {
		// Quietly ignores an empty group id, a null contact or an empty account. The group must
		// already have a list in contactsByGroup, otherwise the append throws
		// NullPointerException.
		if (!StringUtils.isEmpty(groupId)) {
			if ((info != null) && (!StringUtils.isEmpty(info.account))) {
				ArrayList contactsOfGroup = (ArrayList) contactsByGroup
						.get(groupId);
				contactsOfGroup.add(info);
				addPendingHead(info.account);
			}
		}
	}

	static void addContactToGroupOf(String groupId, RosterContactInfo info) {
		addContactToGroup(groupId, info);
	}

	public static void renameGroup(String groupId, String name) {
		// Renames only the first group with a matching id; an unknown id changes nothing and sends
		// no refresh.
		for (RosterGroupInfo groupInfo : (ArrayList<RosterGroupInfo>) groupList) {
			if (groupInfo.id.equals(groupId)) {
				groupInfo.groupName = name;
				sendRefreshMessage(statusNone);
				break;
			}
		}
	}

	public static void addContactToList(RosterContactInfo contactInfo) {
		if ((contactInfo != null)
				&& (!StringUtils.isEmpty(contactInfo.account))) {
			// Holding the contactsByGroup lock serializes this with moveContactToStatus and
			// updateContactStatus. While the map is empty (no roster loaded yet), the contact is
			// dropped.
			synchronized (contactsByGroup) {
				if (!contactsByGroup.isEmpty()) {
					if (StringUtils.isEmpty(contactInfo.groupId))
						contactInfo.groupId = "-1";
					String groupId = contactInfo.groupId;
					String contactId = contactInfo.account;
					// The contact goes into a list and into the index only if its group is
					// registered. The counters of a matching group in groupList are raised either
					// way, and onlineCount only when presence has an entry for the account.
					if (contactsByGroup.containsKey(contactInfo.groupId)) {
						addContactToGroup(contactInfo.groupId, contactInfo);
						addContactToIndex(contactInfo);
					}
					for (int i = 0; i < groupList.size(); i++)
						if (((RosterGroupInfo) groupList.get(i)).id.equals(groupId)) {
							((RosterGroupInfo) groupList.get(i)).memberCount += 1;
							if (ContactStateManager.onlineStates
									.containsKey(contactId))
							((RosterGroupInfo) groupList.get(i)).onlineCount += 1;
						}
					sendRefreshMessage(statusNone);
				}
			}
		}
	}

	public static void removeContact(String groupId, String accountId) {
		// junit Assert throws AssertionFailedError when either id is null.
		Assert.assertNotNull(groupId);
		Assert.assertNotNull(accountId);
		RosterContactInfo infoToDelete = null;
		// Only the named group is searched. The first member with the account is taken out of its
		// list and out of pendingHeadIds, then removed from the index bucket of its display-name
		// initials, and the loop ends.
		if (contactsByGroup.get(groupId) != null)
			for (int i = 0; i < ((ArrayList) contactsByGroup.get(groupId))
					.size(); i++) {
				RosterContactInfo info = (RosterContactInfo) ((ArrayList) contactsByGroup
						.get(groupId)).get(i);
				if (info.account.equals(accountId)) {
					infoToDelete = info;
					if (!StringUtils.isEmpty(groupId))
						if ((i >= 0) && (contactsByGroup.containsKey(groupId)))
							try {
								String contactId = ((RosterContactInfo) ((ArrayList) contactsByGroup
										.get(groupId)).get(i)).account;
								pendingHeadIds.remove(contactId);
								((ArrayList) contactsByGroup.get(groupId))
										.remove(i);
							} catch (Exception localException) {
							}
					if (indexManager != null) {
						String index = CommonUtil
								.getPinyinInitialsUpper(getDisplayName(info));
						Iterator contactsIterator = indexManager.contactsFor(index)
								.iterator();
						BuddyInfo recordToDelete = null;
						while (contactsIterator.hasNext()) {
							BuddyInfo candidate = (BuddyInfo) contactsIterator
									.next();
							if (candidate.account.equals(info.account)) {
								recordToDelete = candidate;
								break;
							}
						}
						indexManager.remove(index, recordToDelete);
					}
					break;
				}
			}

		// Counters change only when the contact was found: memberCount drops by one, and
		// onlineCount drops too unless the stored status was Offline. Presence data for the
		// account is cleared whether or not it was found.
		if (infoToDelete != null)
			for (int k = 0; k < groupList.size(); k++)
				if (((RosterGroupInfo) groupList.get(k)).id.equals(groupId)) {
					((RosterGroupInfo) groupList.get(k)).memberCount -= 1;
					if (!infoToDelete.presence.equals(PresenceStatus.Offline
							.getValue())) {
						((RosterGroupInfo) groupList.get(k)).onlineCount -= 1;
					}
				}
		ContactStateManager.removeContact(accountId);
		sendRefreshMessage(statusNone);
	}

	public static void resetRoster() {
		// Leaves a roster holding only the ungrouped group. Unlike clearAll, it keeps the presence
		// caches and the handlers.
		contactsByGroup.clear();
		groupList.clear();
		if (indexManager != null)
			indexManager.clear();
		headBitmaps.clear();
		headLoadingMap.clear();
		sendRefreshMessage(statusNone);
		addUngroupedGroup();
	}

	public static void updateContact(RosterContactInfo info) {
		// Matches by the id field, not by account, and only inside info.groupId, so a contact that
		// changed group is not found here; insertContact handles moves between groups. The
		// replaced entry keeps its list position even when its status changes.
		String gourpId = info.groupId;
		String accountId = info.id;
		if (ContactStateManager.onlineStates.containsKey(info.account)) {
			info.presence = ((String) ContactStateManager.onlineStates
					.get(info.account));
			if (ContactStateManager.levels.containsKey(info.account))
				info.clientType = ((String) ContactStateManager.levels
						.get(info.account));
		}
		if (contactsByGroup.containsKey(gourpId)) {
			ArrayList contactsOfGroup = (ArrayList) contactsByGroup
					.get(gourpId);
			for (int i = 0; i < contactsOfGroup.size(); i++) {
				RosterContactInfo localContactInfo = (RosterContactInfo) contactsOfGroup
						.get(i);
				if (!localContactInfo.id.equals(accountId))
					continue;
				contactsOfGroup.set(i, info);
				if (indexManager != null) {
					// replace moves the entry between initials buckets when the display name
					// changes; for example, a remark name starting with A changed to one starting
					// with B moves the entry from bucket A to bucket B.
					String localOldIndex = CommonUtil
							.getPinyinInitialsUpper(getDisplayName(localContactInfo));
					String localNewIndex = CommonUtil
							.getPinyinInitialsUpper(getDisplayName(info));
					Iterator iterator = indexManager.contactsFor(localOldIndex)
							.iterator();
					BuddyInfo localBuddyInfo1 = null;
					while (iterator.hasNext()) {
						BuddyInfo candidate = (BuddyInfo) iterator.next();
						if (candidate.account
								.equals(localContactInfo.account)) {
							localBuddyInfo1 = candidate;
							break;
						}
					}
					BuddyInfo localBuddyInfo2 = new BuddyInfo(
							info.groupId, info.account,
							getDisplayName(info));
					indexManager.replace(localOldIndex, localNewIndex,
							localBuddyInfo1, localBuddyInfo2);
				}
				break;
			}

		}
		sendRefreshMessage(statusNone);
	}

	public static void insertContact(RosterContactInfo info) {
		// Status comes from ContactStateManager and defaults to Offline, which decides both the list
		// position and whether onlineCount is raised.
		if (ContactStateManager.onlineStates.containsKey(info.account)) {
			info.presence = ((String) ContactStateManager.onlineStates
					.get(info.account));
			if (ContactStateManager.levels.containsKey(info.account))
				info.clientType = ((String) ContactStateManager.levels
						.get(info.account));
		} else {
			info.presence = PresenceStatus.Offline.getValue();
		}
		if (info != null) {
			// In every group other than info.groupId, the first member with the same id is removed
			// and that group's counters drop, never below zero. In the target group the contact is
			// appended, moved into its status block and counted, so one call moves a contact from
			// its old group to its new one.
			Iterator iterator = groupList.iterator();
			while (iterator.hasNext()) {
				RosterGroupInfo groupInfo = (RosterGroupInfo) iterator.next();
				if (contactsByGroup.containsKey(groupInfo.id)) {
					ArrayList contacts = (ArrayList) contactsByGroup
							.get(groupInfo.id);
					if (!groupInfo.id.equals(info.groupId)) {
						for (int i = 0; i < contacts.size(); i++) {
							RosterContactInfo localContactInfo2 = (RosterContactInfo) contacts
									.get(i);
							if (localContactInfo2.id.equals(info.id)) {
								contacts.remove(i);
								if (groupInfo.memberCount > 0) {
									groupInfo.memberCount -= 1;
								}
								if ((!PresenceStatus.Offline.getValue()
										.equals(localContactInfo2.presence))
										&& (groupInfo.onlineCount > 0)) {
									groupInfo.onlineCount -= 1;
								}
								break;
							}
						}
					} else {
						contacts.add(info);
						moveContactToStatus(groupInfo.id,
								contacts.size() - 1, info.presence);
						groupInfo.memberCount += 1;
						if (!PresenceStatus.Offline.getValue()
								.equals(info.presence)) {
							groupInfo.onlineCount += 1;
						}
					}
				}
			}

			if (indexManager != null) {
				// The index entry keeps its initials bucket; only its groupId is updated.
				for (Object contactObj : indexManager.titles) {
					if (contactObj instanceof BuddyInfo) {
						BuddyInfo contact = (BuddyInfo) contactObj;
						if (contact.account.equals(info.account)) {
							contact.groupId = info.groupId;
							break;
						}
					}
				}
			}
			sendRefreshMessage(statusNone);
		}

	}

	static void showRosterErrorDialog(RosterProcessor processor) {
		// Shows a progress dialog tagged "dlroster" when the host is MainActivity (which takes an
		// extra 0 argument) or SelecteActivity; any other host gets nothing.
		if ((processor.context2 instanceof MainActivity)) {
			MainActivity localMainActivity = (MainActivity) processor.context2;
			localMainActivity.showProgressDialog(
					processor.context2.getResources().getString(
							R.string.contact_req_roster_data),
					processor.context2.getResources().getString(
							R.string.contact_req_wait), "dlroster", 0);
		}
		if ((processor.context2 instanceof SelecteActivity)) {
			SelecteActivity localSelecteActivity = (SelecteActivity) processor.context2;
			localSelecteActivity.showProgress(
					processor.context2.getResources().getString(
							R.string.contact_req_roster_data),
					processor.context2.getResources().getString(
							R.string.contact_req_wait), "dlroster");
		}
	}

	public static void removeHeadLoading(String avatarId) {
		headLoadingMap.remove(avatarId);
	}

	public static void sendRefreshMessage(int message) {
		// Central redraw request. With a handler the message is posted as-is. Without one, only
		// refreshCountMsg is acted on: memberCount and onlineCount are recomputed from the lists,
		// which requires every group in groupList to have a list.
		if (refreshHandler != null) {
			refreshHandler.sendEmptyMessage(message);
		} else {
			if (message == refreshCountMsg) {
				for (RosterGroupInfo groupInfo : (ArrayList<RosterGroupInfo>) groupList) {
					groupInfo.memberCount = ((ArrayList) contactsByGroup
							.get(groupInfo.id)).size();
					groupInfo.onlineCount = countAvailableInGroup(groupInfo.id);
				}
			}
		}
	}

	public static void putGroupContacts(int index, ArrayList contactsInfos) {
		// index is a position in groupList, and the group's existing list is replaced, not merged.
		RosterGroupInfo group = (RosterGroupInfo) groupList.get(index);
		String groupId = group.id;
		contactsByGroup.put(groupId, contactsInfos);
	}

	private ArrayList checkRequestCacheData(RosterGroupInfo groupInfo) {
		// Requires context2 to be a BaseECPServiceActivity and its application to be an
		// ECPApplication; otherwise the casts throw ClassCastException.
		String[] column = new String[] { "group_id", "user_id" };
		String account = ((BaseECPServiceActivity) this.context2).currentUser.account;
		String[] param = new String[] { groupInfo.id, account };
		ArrayList contactsInfos = ((ECPApplication) this.context2
				.getApplicationContext()).dataEngine.queryRosterContacts(Boolean.TRUE, column, param);
		return contactsInfos;
	}

	public static void loadAvatarAsync(RosterContactInfo info) {
		// Contacts with a null or empty account are ignored, and no thread is started for them.
		if ((info != null) && (!StringUtils.isEmpty(info.account))) {
			AddRosterContactThread localAddRosterContactThread = new AddRosterContactThread(
					info);
			localAddRosterContactThread.start();
		}
	}

	private static void adjustOnlineCount(RosterGroupInfo groupInfo,
			int delta) {
		// Clamps at zero; for example, onlineCount 0 with -1 becomes 0, not -1.
		groupInfo.onlineCount += delta;
		if (groupInfo.onlineCount < 0)
			groupInfo.onlineCount = 0;
	}

	static void openChat(RosterProcessor processor, RosterContactInfo info) {
		processor.openChatActivity(info);
	}

	public static void moveContactToStatus(String groupId, int index,
			String newStatus) {
		synchronized (contactsByGroup) {
			// An empty group id returns at once. Before rosterReady a missing list also returns
			// quietly; afterwards junit Assert fails with a message naming the group.
			if (StringUtils.isEmpty(groupId)) {
				return;
			}
			ArrayList children = (ArrayList) contactsByGroup.get(groupId);
			if (rosterReady) {
				Assert.assertNotNull(new StringBuilder(String.valueOf(groupId))
						.append("---child list is null").toString(), children);
			} else if (children == null) {
				return;
			}
			// Out-of-range indexes are ignored. The contact is taken out first, so the counts
			// below never include it and k is always between 0 and the shortened list size, which
			// keeps add(k) in range.
			if ((children != null) && (index >= 0) && (index < children.size())) {
				RosterContactInfo localContactInfo = (RosterContactInfo) children
						.get(index);
				children.remove(index);
				int k;
				// The insert position is the number of members with higher-ranked statuses.
				// Talking goes to 0, Online after Talking, Away after Talking and Online, Busy
				// after those three, MobileWork after those plus Busy. HideLogin and every other
				// status go after all five available statuses. Example: [Talking, Online, Online,
				// Offline] with the Offline member turning Online gives countTalkingInGroup 1, so
				// the result is [Talking, new, Online, Online].
				if (newStatus.equals(PresenceStatus.Talking.getValue())) {
					k = 0;
				} else {
					if (newStatus.equals(PresenceStatus.Online.getValue())) {
						k = countTalkingInGroup(groupId);
					} else {
						if (newStatus.equals(PresenceStatus.Away.getValue())) {
							k = countOnlineInGroup(groupId);
						} else {
							if (newStatus.equals(PresenceStatus.Busy.getValue())) {
								k = countBusyInGroup(groupId);
							} else {
								if (newStatus.equals(PresenceStatus.MobileWork
										.getValue()))
									k = countMobileInGroup(groupId);
								else {
									if (newStatus
											.equals(PresenceStatus.HideLogin
													.getValue()))
										k = countHideLoginInGroup(groupId);
									else
										k = countAvailableInGroup(groupId);
								}
							}
						}
					}
				}
				if (k != -1) {
					children.add(k, localContactInfo);
					sendRefreshMessage(statusNone);
				}
			}
		}
	}

	public static void onHeadLoaded(String avatarId, Bitmap bitmap) {
		// Matches contacts whose account ends the avatar id. Each matching contact stores the
		// bitmap, queues the id and sends typeOffice, so one id can be queued, and loaded by
		// flushHeadLoads, more than once.
		synchronized (contactsByGroup) {
			Iterator iterator = contactsByGroup.values().iterator();
			while (iterator.hasNext()) {
				ArrayList c = (ArrayList) iterator.next();
				for (RosterContactInfo contactInfo : (ArrayList<RosterContactInfo>) c) {
					if (avatarId.endsWith(contactInfo.account)) {
						headBitmaps.put(avatarId, bitmap);
						pendingHeadLoads.add(avatarId);
						String loadedLog = "下载头像完成,等待载入name=" + avatarId;
						sendRefreshMessage(typeOffice);
					}
				}
			}
		}
	}

	public static void setHeadImage(String contactId, ImageView headImage) {
		if (!StringUtils.isEmpty(contactId)) {
			if (headImage == null) {
				return;
			}
			// An empty id or a null view leaves the view untouched; a missing bitmap shows the
			// default head drawable.
			if (headBitmaps.containsKey(contactId))
				headImage.setImageBitmap((Bitmap) headBitmaps
						.get(contactId));
			else
				headImage.setImageResource(R.drawable.ic_head_img);
		}
	}

	/**
	 * 修改人员的在线状态，并调整其所在分组的在线人数
	 */
	public static void updateContactStatus(String account, String newStatus) {
		synchronized (contactsByGroup) {
			if (rosterReady) {
				// The labelled loop stops at the first member with this account, even if the
				// account also appears in another group. Contacts whose status is unchanged keep
				// their counters and their position.
				groups: for (RosterGroupInfo groupInfo : (ArrayList<RosterGroupInfo>) groupList) {
					ArrayList contacts = (ArrayList) contactsByGroup
							.get(groupInfo.id);
					for (int i = 0; i < contacts.size(); i++) {
						RosterContactInfo contactInfo = (RosterContactInfo) contacts
								.get(i);
						if (contactInfo.account.equals(account)) {
							if (!contactInfo.presence.equals(newStatus)) {
								String oldStatus = contactInfo.presence;
								String groupId = contactInfo.groupId;
								RosterGroupInfo ownerGroup = null;
								// The owner group is found by the contact's groupId; the loop does
								// not break, so the last matching group in groupList wins.
								for (RosterGroupInfo candidate : (ArrayList<RosterGroupInfo>) groupList) {
									if (candidate.id.equals(groupId)) {
										ownerGroup = candidate;
									}
								}
								if (ownerGroup != null
										&& !oldStatus.equals(newStatus)) {
									// Leaving Offline raises onlineCount by one, and entering
									// Offline lowers it with the zero floor. Changes between
									// non-offline statuses, such as Away to Busy, leave the
									// counter alone.
									if (oldStatus.equals(PresenceStatus.Offline
											.getValue())
											&& !newStatus
													.equals(PresenceStatus.Offline
															.getValue())) {
										adjustOnlineCount(ownerGroup, 1);
									} else if (newStatus
											.equals(PresenceStatus.Offline
													.getValue())
											&& !oldStatus
													.equals(PresenceStatus.Offline
															.getValue())
											&& (!contactsByGroup
													.containsKey(ownerGroup.id) || !((ArrayList) contactsByGroup
													.get(ownerGroup.id))
													.isEmpty())) {
										adjustOnlineCount(ownerGroup, -1);
									}
								}
								// The contact is moved before its status field is set. This is
								// harmless because moveContactToStatus removes it before counting.
								moveContactToStatus(contactInfo.groupId, i,
										newStatus);
								contactInfo.presence = newStatus;
								// clientType comes from the presence levels and falls back to the
								// PC device type.
								if (ContactStateManager.levels.containsKey(account)) {
									contactInfo.clientType = (String) ContactStateManager.levels
											.get(account);
								} else {
									contactInfo.clientType = DeviceType.PC
											.getValue();
								}
							}
							break groups;
						}
					}
				}
				sendRefreshMessage(statusNone);
			}
		}
	}

	public static void setHeadImages(String avatarId, String imagePath,
			ImageView head, ImageView headContainer) {
		// Reads the avatar through headImageCache's soft reference. An empty id or path, or a null
		// view, returns early; a reference that was never cached or has been cleared shows the
		// default drawable.
		if (!StringUtils.isEmpty(avatarId)) {
			if (StringUtils.isEmpty(imagePath)) {
				return;
			}
			if (head == null)
				return;
			if (headContainer == null) {
				return;
			}
			Boolean flag = Boolean.valueOf(false);
			if (headImageCache.isCached(avatarId)) {
				SoftReference localSoftReference = headImageCache
						.getCachedReference(avatarId);
				if ((localSoftReference != null)
						&& (localSoftReference.get() != null))
					flag = Boolean.valueOf(true);
			}
			if (flag.booleanValue()) {
				head.setImageBitmap((Bitmap) headImageCache
						.getCachedReference(avatarId).get());
			} else
				head.setImageResource(R.drawable.ic_head_img);
		}
	}

	public static void refreshAllStatuses() {
		if (rosterReady) {
			// Every id in statesById is pushed through updateContactStatus, with Offline used when
			// onlineStates has no entry. Each call re-sorts that contact within its group.
			for (Enumeration e = ContactStateManager.statesById
					.keys(); e.hasMoreElements();) {
				String id = (String) e.nextElement();
				String status = (String) ContactStateManager.onlineStates.get(id);
				if (StringUtils.isEmpty(status))
					status = PresenceStatus.Offline.getValue();
				updateContactStatus(id, status);
			}
			sendRefreshMessage(statusNone);
		}
	}

	private void openChatActivity(RosterContactInfo info) {
		// The receiver name falls back in the same order as getDisplayName. The chat opens only
		// when the host is MainActivity, using request code 260, and the extras carry the account,
		// the display name, the id and the roster source type.
		if (info != null) {
			Intent localIntent = new Intent(this.context2,
					ECPUserIMActivity.class);
			localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			localIntent.putExtra("receiver_senderid", info.account);
			String displayName = info.remarkName;
			if (TextUtils.isEmpty(info.remarkName)) {
				displayName = info.nickName;
				if (TextUtils.isEmpty(info.nickName)) {
					displayName = info.name;
					if (TextUtils.isEmpty(info.name)) {
						displayName = info.account;
					}
				}
			}
			localIntent.putExtra("receiver_name", displayName);
			localIntent.putExtra("receiver_id", info.id);
			localIntent.putExtra("receiver_type",
					ContactSource.ROSTER.getValue());
			if ((this.context2 instanceof MainActivity))
				((MainActivity) this.context2).startActivityForResult(
						localIntent, 260);
		}
	}

	static void resetLoadingRoster(RosterProcessor processor) {
		processor.isLoadingRoster = false;
	}

	public static String getClientType(String id) {
		// Accounts with no presence level are reported as PC.
		String localDeviceType = DeviceType.PC.getValue();
		if (ContactStateManager.levels.containsKey(id)) {
			localDeviceType = (String) ContactStateManager.levels.get(id);
		}
		return localDeviceType;
	}

	private static int countTalkingInGroup(String groupId) {
		// Counts Talking members, which is the insertion point for a contact becoming Online.
		int i = 0;
		ArrayList localArrayList = (ArrayList) contactsByGroup.get(groupId);
		if (localArrayList != null) {
			i = 0;
			for (int j = 0; j < localArrayList.size(); j++) {
				if (((RosterContactInfo) localArrayList.get(j)).presence
						.equals(PresenceStatus.Talking.getValue()))
					i++;
			}
		}
		return i;
	}

	private static int countBusyInGroup(String groupId) {
		// Counts Away, Online and Talking members, which is the insertion point for a contact
		// becoming Busy.
		int i = 0;
		ArrayList localArrayList = (ArrayList) contactsByGroup.get(groupId);
		if (localArrayList != null) {
			i = 0;
			for (int j = 0; j < localArrayList.size(); j++)
				if ((((RosterContactInfo) localArrayList.get(j)).presence
						.equals(PresenceStatus.Away.getValue()))
						|| (((RosterContactInfo) localArrayList.get(j)).presence
								.equals(PresenceStatus.Online.getValue()))
						|| (((RosterContactInfo) localArrayList.get(j)).presence
								.equals(PresenceStatus.Talking.getValue())))
					i++;
		}
		return i;
	}

	private static int countMobileInGroup(String groupId) {
		// Counts Away, Online, Talking and Busy members, which is the insertion point for a
		// contact becoming MobileWork.
		int i = 0;
		ArrayList localArrayList = (ArrayList) contactsByGroup.get(groupId);
		if (localArrayList != null) {
			i = 0;
			for (int j = 0; j < localArrayList.size(); j++)
				if ((((RosterContactInfo) localArrayList.get(j)).presence
						.equals(PresenceStatus.Away.getValue()))
						|| (((RosterContactInfo) localArrayList.get(j)).presence
								.equals(PresenceStatus.Online.getValue()))
						|| (((RosterContactInfo) localArrayList.get(j)).presence
								.equals(PresenceStatus.Talking.getValue()))
						|| (((RosterContactInfo) localArrayList.get(j)).presence
								.equals(PresenceStatus.Busy.getValue())))
					i++;
		}
		return i;
	}

	private static int countHideLoginInGroup(String groupId) {
		// Counts the same five available statuses as countAvailableInGroup, which is the insertion
		// point for a contact becoming HideLogin.
		int i = 0;
		ArrayList localArrayList = (ArrayList) contactsByGroup.get(groupId);
		if (localArrayList != null) {
			i = 0;
			for (int j = 0; j < localArrayList.size(); j++) {
				if ((((RosterContactInfo) localArrayList.get(j)).presence
						.equals(PresenceStatus.Away.getValue()))
						|| (((RosterContactInfo) localArrayList.get(j)).presence
								.equals(PresenceStatus.Online.getValue()))
						|| (((RosterContactInfo) localArrayList.get(j)).presence
								.equals(PresenceStatus.Talking.getValue()))
						|| (((RosterContactInfo) localArrayList.get(j)).presence
								.equals(PresenceStatus.Busy.getValue()))
						|| (((RosterContactInfo) localArrayList.get(j)).presence
								.equals(PresenceStatus.MobileWork.getValue()))) {
					i++;
				}
			}
		}
		return i;
	}

	/**
	 * 重新把所有分组的人员加入索引列表，超过 7 人时分两批
	 */
	public static void buildContactIndex() {
		// Collects every member of every group and queues index batches, and only does so after
		// indexManager exists. More than 7 contacts are split into the first 7 and the rest; for
		// example, 20 become batches of 7 and 13. The second call waits in
		// addContactsToIndexInBatch until the first batch's thread calls finishBuildingIndex, on a
		// thread of its own so that the caller (showIndexList runs on the UI thread) does not, and
		// both batches are subList views of allContacts.
		if (indexManager != null) {
			ArrayList allContacts = new ArrayList();
			for (ArrayList contacts : (Collection<ArrayList>) contactsByGroup
					.values()) {
				allContacts.addAll(contacts);
			}
			if (allContacts.size() > 7) {
				addContactsToIndexInBatch(allContacts.subList(0, 7));
				final List rest = allContacts.subList(7, allContacts.size());
				new Thread() {
					public void run() {
						addContactsToIndexInBatch(rest);
					}
				}.start();
				return;
			}
			addContactsToIndexInBatch(allContacts);
		}
	}

	private static int countOnlineInGroup(String groupId) {
		// Counts Talking and Online members, which is the insertion point for a contact becoming
		// Away.
		int i = 0;
		ArrayList localArrayList = (ArrayList) contactsByGroup.get(groupId);
		if (localArrayList != null) {
			i = 0;
			for (int j = 0; j < localArrayList.size(); j++)
				if ((((RosterContactInfo) localArrayList.get(j)).presence
						.equals(PresenceStatus.Talking.getValue()))
						|| (((RosterContactInfo) localArrayList.get(j)).presence
								.equals(PresenceStatus.Online.getValue())))
					i++;
		}
		return i;
	}

	public static String getContactStatus(String id) {
		// Accounts missing from onlineStates are reported as Offline.
		String str = PresenceStatus.Offline.getValue();
		if (ContactStateManager.onlineStates.containsKey(id)) {
			str = (String) ContactStateManager.onlineStates.get(id);
		}
		return str;
	}

	@Override
	public final void onClick(View view) {
		view.getId();
	}

	@Override
	public final boolean onChildClick(ExpandableListView rosterList, View view,
			int groupPosition, int childPosition, long id) {
		// groupPosition indexes groupList directly. A missing list or an out-of-range child
		// returns true, which consumes the click without opening anything.
		RosterGroupInfo selectedGroup = (RosterGroupInfo) groupList
				.get(groupPosition);
		String groupId = selectedGroup.id;
		RosterContactInfo contactInfo = null;
		try {
			contactInfo = (RosterContactInfo) ((ArrayList) contactsByGroup
					.get(groupId)).get(childPosition);
		} catch (Exception localException) {
			return true;
		}

		// Clicking one's own account also consumes the click; any other contact opens a chat and
		// returns false.
		if ((contactInfo != null)
				&& (!contactInfo.account.equals(((BaseECPServiceActivity) this.context2).currentUser.account))) {
			openChatActivity(contactInfo);
			this.rosterAdapter.notifyDataSetChanged();
			return false;
		}
		return true;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView rosterList, View view,
			int groupPosition, long id) {
		// Toggles the group's expanded flag and returns false so the list performs its default
		// expand or collapse. On expand, an empty group is filled from the database unless a
		// refresh is running; in that case a toast is shown and true consumes the click.
		// memberCount is updated only when the database returned rows.
		RosterGroupInfo selectedGroup = (RosterGroupInfo) groupList
				.get(groupPosition);
		String group_id = selectedGroup.id;
		if (selectedGroup.expanded) {
			selectedGroup.expanded = false;
		} else {
			selectedGroup.expanded = true;
			if (((ArrayList) contactsByGroup.get(group_id)).size() == 0) {
				if (isRefreshing){
					CommonUtil.showToast(context2, R.string.contact_be_refreshing);
					return true;
				} 
				ArrayList childrenLst = checkRequestCacheData(selectedGroup);
				putGroupContacts(groupPosition, childrenLst);
				if (childrenLst.size() != 0) {
					selectedGroup.memberCount = childrenLst.size();
				}
			}
		}
		return false;
	}

	public static String getDisplayName(RosterContactInfo localRosterContactInfo) {
		// Order of preference: remarkName, nickName, name, account, else an empty string (also
		// returned for null). The result determines index buckets, so changing this rule changes
		// which bucket existing entries are searched in.
		if (localRosterContactInfo == null) {
			return "";
		}
		if (!StringUtils.isEmpty(localRosterContactInfo.remarkName)) {
			return localRosterContactInfo.remarkName;
		}
		if (!StringUtils.isEmpty(localRosterContactInfo.nickName)) {
			return localRosterContactInfo.nickName;
		}
		if (!StringUtils.isEmpty(localRosterContactInfo.name)) {
			return localRosterContactInfo.name;
		}
		if (!StringUtils.isEmpty(localRosterContactInfo.account)) {
			return localRosterContactInfo.account;
		}
		return "";
	}

	public final boolean startRefresh() {
		boolean flag;
		// Returns false with a toast while a refresh is running. Otherwise it claims the refresh
		// and clears isRefreshPending.
		if (isRefreshing) {
			flag = false;
			CommonUtil.showToast(this.context2, R.string.contact_be_refreshing);
		} else {
			isRefreshing = true;
			isRefreshPending = false;
			flag = true;
		}
		return flag;
	}

	/** Stops loading avatars, as a fling of the list does. */
	public final void pauseHeadLoading() {
		if (headImageCache != null)
			headImageCache.cancel();
	}

	/** Loads avatars again, and those queued meanwhile. */
	public final void resumeHeadLoading() {
		if (headImageCache != null)
			headImageCache.resume();
		flushHeadLoads();
	}

	public static void endRefresh() {
		// Clears the flag and requests a redraw.
		isRefreshing = false;
		sendRefreshMessage(statusNone);
	}

	public static void addPendingHead(String account) {
		pendingHeadIds.add(account);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisible,
			int visibleCount, int totalCount) {
		try {
			String scrollLog = "RosterProcessor onSrcoll first=" + firstVisible
					+ ";visible=" + visibleCount + ";total="
					+ totalCount;
			// Runs only while the avatar cache is paused, which onScrollStateChanged does once
			// scrolling starts. Each call cancels and reposts the runnable 1000 ms ahead, so it
			// fires 1 s after the last scroll event; exceptions are swallowed.
			if (!headImageCache.isActive()) {
				firstVisibleItem = firstVisible;
				visibleItemCount = visibleCount;
				scrollView = view;
				if ((delayHandler != null) && (!scrollPending.booleanValue())) {
					delayHandler.removeCallbacks(scrollRunnable);
					delayHandler.postDelayed(scrollRunnable, 1000L);
				}
			}
		} catch (Exception localException) {
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		String stateLog = "scrollState=" + scrollState;
		// Once idle, avatar loading resumes, and a redraw is requested
		// unless a refresh or index build is running.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			headImageCache.resume();
			if (!isRefreshing && !isBuildingIndex)
				sendRefreshMessage(statusNone);
		} else {
			headImageCache.cancel();
		}
	}

	/**
	 * 请求列表下的所有人员
	 */
	public final ArrayList loadContactsForUser() {
		// Queries every contact of ECPService.currentUser by user_id, regardless of group.
		String[] column = new String[] { "user_id" };
		String account = ECPService.currentUser.account;
		String[] param = new String[] { account };
		ArrayList contactsInfos = ((ECPApplication) this.context2
				.getApplicationContext()).dataEngine
				.queryRosterContacts(Boolean.TRUE, column, param);
		return contactsInfos;
	}

	public final synchronized void notifyDataChanged() {
		// Synchronized on the instance; either adapter may still be null.
		if (this.rosterAdapter != null) {
			this.rosterAdapter.notifyDataSetChanged();
		}

		if (contactIndexAdapter != null) {
			contactIndexAdapter.notifyDataSetChanged();
		}
	}

	public final synchronized void flushHeadLoads() {
		// Each queued id is loaded through the cache with headLoadCallback. A failure on one id
		// does not stop the rest, and the ids taken are removed from the queue first.
		ArrayList ids;
		synchronized (pendingHeadLoads) {
			ids = new ArrayList(pendingHeadLoads);
			pendingHeadLoads.clear();
		}
		for (int i = 0; i < ids.size(); i++) {
			String id = (String) ids.get(i);
			try {
				headImageCache.loadBitmap(id, headLoadCallback);
			} catch (Exception localException) {
				localException.toString();
			}
		}
	}

	@Override
	public final void showLoginDialog() {
		// Called by the letter strip; they need the widgets created by initIndexView.
		this.letterHint.setVisibility(View.VISIBLE);
		this.letterBackground.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideLoginDialog() {
		this.letterHint.setVisibility(View.INVISIBLE);
		this.letterBackground.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void showMessage(String arg) {
		if (indexManager == null) {
			return;
		}

		// The hint text is updated even when the letter has no position; the list scrolls only
		// when getPosition returns 0 or more.
		int pos = indexManager.indexOfTitle(arg);
		this.letterHint.setText(arg);
		if (pos >= 0) {
			this.indexListView.setSelectionFromTop(pos, 0);
		}

	}

	public final synchronized void refreshAdapters() {
		if (rosterAdapter != null) {
			// Invalidating before notifying forces the expandable list to rebind every row.
			rosterAdapter.notifyDataSetInvalidated();
			rosterAdapter.notifyDataSetChanged();
		}
	}

	public final void showGroupList() {
		this.isIndexVisible = true;
		this.indexLayout.setVisibility(View.GONE);
		this.rosterListView.setVisibility(View.VISIBLE);
	}

	public final void showIndexList() {
		this.isIndexVisible = false;
		this.rosterListView.setVisibility(View.GONE);
		this.indexLayout.setVisibility(View.VISIBLE);
		// Builds the index lazily the first time the index list is shown empty. Any exception from
		// the count check re-runs initIndexView, which creates a fresh adapter, before building.
		if (!this.isFullList && !isBuildingIndex) {
			try {
				if (contactIndexAdapter.getCount() == 0) {
					buildContactIndex();
				}
			} catch (Exception localException) {
				initIndexView();
				buildContactIndex();
			}
		}
	}

	@Override
	public final void refresh() {
		// Detaching and reattaching the adapter rebinds every row, then the list is put back at
		// its first row when it has any.
		this.indexListView.setAdapter(null);
		sendRefreshMessage(statusNone);
		this.indexListView.setAdapter(contactIndexAdapter);
		if (contactIndexAdapter.getCount() > 0) {
			this.indexListView.setSelectionFromTop(0, 0);
		}
	}

	@Override
	public final void refresh2() {
		// Unchecks every roster number. Here the checked key is joinParts of id, number and name.
		// Without a selection store each checked box is deselected; with one, the matching entry
		// is removed by name, number, label and id. Afterwards the counter drops by the number of
		// checked keys and the set is emptied.
		if (selectionStore == null) {
			for (ArrayList<RosterContactInfo> childList : (Collection<ArrayList<RosterContactInfo>>) contactsByGroup.values()) {
				for (RosterContactInfo info : childList) {
					if (rosterAdapter.checkedAccounts.contains(join(new String[] { info.id, info.mobile, info.name }))) {
						deselect(info, R.id.mobile1_checkbox);
					}
					if (rosterAdapter.checkedAccounts.contains(join(new String[] { info.id, info.ecpNumber, info.name }))) {
						deselect(info, R.id.ecpnum_checkbox);	
					}
					if (rosterAdapter.checkedAccounts.contains(join(new String[] { info.id, info.officePhone, info.name }))) {
						deselect(info, R.id.officephone_checkbox);
					}
					if (rosterAdapter.checkedAccounts.contains(join(new String[] { info.id, info.account, info.name }))) {
						deselect(info, R.id.ecpaccount_checkbox);
					}
				}
			}
		} else {
			for (ArrayList<RosterContactInfo> childList : (Collection<ArrayList<RosterContactInfo>>) contactsByGroup.values()) {
				for (RosterContactInfo info : childList) {
					if (rosterAdapter.checkedAccounts.contains(join(new String[] { info.id, info.mobile, info.name }))) {
						selectionStore.submit(info.name, info.mobile, ContactNumberType.mobile.getLabel(), info.id);
					}
					if (rosterAdapter.checkedAccounts.contains(join(new String[] { info.id, info.ecpNumber, info.name }))) {
						selectionStore.submit(info.name, info.ecpNumber, ContactNumberType.tycc.getLabel(), info.id);
					}
					if (rosterAdapter.checkedAccounts.contains(join(new String[] { info.id, info.officePhone, info.name }))) {
						selectionStore.submit(info.name, info.officePhone, ContactNumberType.phone.getLabel(), info.id);
					}
					if (rosterAdapter.checkedAccounts.contains(join(new String[] { info.id, info.account, info.name }))) {
						selectionStore.submit(info.name, info.account, ecpAccountType, info.id);
					}
				}
			}
		}	
		
		notifyCounter(-rosterAdapter.checkedAccounts.size());
		rosterAdapter.checkedAccounts.clear();
		rosterAdapter.notifyDataSetChanged();
	}
	
	@Override
	public final boolean canSelectMore() {
		// Selects everyone. It returns false when there is no roster, when remainingQuota reaches
		// 0 (with a toast) or when the store can take no more; otherwise it returns true.
		if(contactsByGroup.isEmpty()){
			return false;
		}
		if (this.selectionStore == null) {
			for (ArrayList<RosterContactInfo> childList : (Collection<ArrayList<RosterContactInfo>>) contactsByGroup.values()) {
				for (RosterContactInfo info : childList) {
					if(this.remainingQuota == 0){
						CommonUtil.showToast(context, R.string.alert_text_prople_invitesmslimited);
						sendRefreshMessage(statusNone);
						return false;
					}
					// Outside select mode the first non-empty of mobile, ECP number and office
					// phone is chosen, and account only when all three are empty. In select mode
					// only the account is selected.
					if (!isSelectMode) {
						if (!StringUtils.isEmpty(info.mobile)) {
							select(info, R.id.mobile1_checkbox);
							continue;
						}
						if (!StringUtils.isEmpty(info.ecpNumber)) {
							select(info, R.id.ecpnum_checkbox);
							continue;
						}
						if (!StringUtils.isEmpty(info.officePhone)) {
							select(info, R.id.officephone_checkbox);
							continue;
						}
					} 
					if (!StringUtils.isEmpty(info.account)) {
						select(info, R.id.ecpaccount_checkbox);
					}
				}
			} 

		} else {
			for (ArrayList<RosterContactInfo> childList : (Collection<ArrayList<RosterContactInfo>>) contactsByGroup.values()) {
				// canAdd is checked before each group and each contact. In this branch a contact
				// with only an account is never selected.
				if(!this.selectionStore.isConnected()){
					rosterAdapter.notifyDataSetChanged();
					return false;
				}
				for (RosterContactInfo localContactInfo : childList) {
					if(!this.selectionStore.isConnected()){
						rosterAdapter.notifyDataSetChanged();
						return false;
					}
					if (!StringUtils.isEmpty(localContactInfo.mobile)) {
						selectStored(localContactInfo, R.id.mobile1_checkbox);
					} else if (!StringUtils.isEmpty(localContactInfo.ecpNumber)) {
						selectStored(localContactInfo, R.id.ecpnum_checkbox);
					} else if (!StringUtils.isEmpty(localContactInfo.officePhone)) {
						selectStored(localContactInfo, R.id.officephone_checkbox);
					} 
				}
			}
		}
		
		sendRefreshMessage(statusNone);
		return true;
	}
	
	@Override
	protected final boolean select(Object item, int component) {
		// Local handling applies only in select mode without a selection store; the selection key
		// is joinParts of id, number and name.
		if (this.isSelectMode && this.selectionStore == null) {
			String[] infoArray = new String[] { "", "", "" };
			Assert.assertNotNull(item);
			String fullContactId = null;
			if ((item instanceof RosterContactInfo)) {
				RosterContactInfo localRosterContactInfo = (RosterContactInfo) item;
				infoArray[0] = localRosterContactInfo.name;
				switch (component) {
				case (R.id.mobile1_checkbox): {
					infoArray[1] = localRosterContactInfo.mobile;
					infoArray[2] = ContactNumberType.mobile.getLabel();
					break;
				}
				case (R.id.ecpnum_checkbox): {
					infoArray[1] = localRosterContactInfo.ecpNumber;
					infoArray[2] = ContactNumberType.tycc.getLabel();
					break;
				}
				case (R.id.officephone_checkbox): {
					infoArray[1] = localRosterContactInfo.officePhone;
					infoArray[2] = ContactNumberType.phone.getLabel();
					break;
				}
				case (R.id.ecpaccount_checkbox): {
					infoArray[1] = localRosterContactInfo.account;
					infoArray[2] = ecpAccountType;
					break;
				}

				}
				fullContactId = join(new String[] { localRosterContactInfo.id,
						infoArray[1], infoArray[0] });
			}
			// The name falls back to the number only after the key was built, so the key keeps the
			// empty name while selectedItems uses the number as the name; for example, mobile
			// 5551234 with no name is stored as "5551234,5551234".
			if (StringUtils.isEmpty(infoArray[0])) {
				infoArray[0] = infoArray[1];
			}
			//联系号码选择
			boolean limitReached = false;
			// For select type 2 the limit is 14 across checked plus chatting accounts; for
			// example, 10 checked and 4 chatting reaches it. Other types allow 200 entries in
			// selectedItems. Type 2 also counts a total above 14 as reached; the other test uses ==.
			int limit = 14;
			if(((BaseSelectActivtiy)this.context2).getSelectType() == 2){
				limitReached = (this.rosterAdapter.checkedAccounts.size() + this.rosterAdapter.chattingAccounts.size() >= 14);
			}else{
				limit = 200;
				limitReached = (this.selectedItems.size() == 200);
			}
			String limitLog = "limit=================="+limit;
			String sizeLog = "phoneNumsOfSelected.size()=================="+this.selectedItems.size();
			// At the limit, an already checked key returns true with nothing changed; a new one
			// shows the type-specific toast and returns false.
			if (limitReached) {
				if (!isOrganizationSelected(fullContactId)) {
					if(((BaseSelectActivtiy)this.context2).getSelectType() == 2){
						CommonUtil.showToast(this.context, R.string.alert_text_prople_massimlimited);
					}else{
						CommonUtil.showToast(this.context, R.string.alert_text_prople_invitesmslimited);
					}

					return false;
				}
			} else if ((StringUtils.isEmpty(fullContactId))
					|| (isOrganizationSelected(fullContactId))) {
				if (!isOrganizationSelected(fullContactId)) {
					return false;
				}
			} else {
				// A new selection is stored as "number,name" for type 1, the form
				// setSelectedContacts rebuilds, or as the bare number for type 2. Quota drops by
				// one and the counter rises by one before the adapter and the host are told.
				if(((BaseSelectActivtiy)this.context2).getSelectType() == 1){
					this.selectedItems.add(new StringBuilder(String.valueOf(infoArray[1]))
							.append(",").append(infoArray[0]).toString());
				}else if(((BaseSelectActivtiy)this.context2).getSelectType() == 2){
					this.selectedItems.add(infoArray[1]);
				}
				this.remainingQuota -= 1;
				notifyCounter(1);
				onSelectionChanged(true, fullContactId,
						ContactSource.ROSTER.getValue());
			}
			return true;
		}
		return super.select(item, component);
	}

	@Override
	protected final void deselect(Object item, int component) {
		// Only a key that is currently checked is undone. The matching selectedItems entry is
		// removed, the quota is restored, the counter drops, and the adapter and host are told
		// before the checkbox is cleared.
		if (this.isSelectMode && this.selectionStore == null) {
			String[] infoArray = new String[] { "", "", "" };
			Assert.assertNotNull(item);
			String fullContactId = null;
			String organizationId = "";
			if ((item instanceof RosterContactInfo)) {
				RosterContactInfo localRosterContactInfo = (RosterContactInfo) item;
				infoArray[0] = localRosterContactInfo.name;
				switch (component) {
				case (R.id.mobile1_checkbox): {
					infoArray[1] = localRosterContactInfo.mobile;
					infoArray[2] = ContactNumberType.mobile.getLabel();
					break;
				}
				case (R.id.ecpnum_checkbox): {
					infoArray[1] = localRosterContactInfo.ecpNumber;
					infoArray[2] = ContactNumberType.tycc.getLabel();
					break;
				}
				case (R.id.officephone_checkbox): {
					infoArray[1] = localRosterContactInfo.officePhone;
					infoArray[2] = ContactNumberType.phone.getLabel();
					break;
				}
				case (R.id.ecpaccount_checkbox): {
					infoArray[1] = localRosterContactInfo.account;
					infoArray[2] = ecpAccountType;
					break;
				}
				}
				fullContactId = join(new String[] { localRosterContactInfo.id,
						infoArray[1], infoArray[0] });
				organizationId = ContactSource.ROSTER.getValue();
			}
			if ((!StringUtils.isEmpty(fullContactId))
					&& (isOrganizationSelected(fullContactId))) {
				
				if(((BaseSelectActivtiy)this.context2).getSelectType() == 1){
					this.selectedItems.remove(new StringBuilder(String.valueOf(infoArray[1]))
							.append(",").append(infoArray[0]).toString());
				}else if(((BaseSelectActivtiy)this.context2).getSelectType() == 2){
					this.selectedItems.remove(infoArray[1]);
				}
				if (item instanceof Contact) {
					this.selectedNames.remove(infoArray[1]);
				}
				this.remainingQuota += 1;
				notifyCounter(-1);
				onSelectionChanged(false, fullContactId, organizationId);
				clearCheckBox();
			}
		} else {
			super.deselect(item, component);
		}
	}

	@Override
	public final void selectOrganization(String oid) {
		
	}

	@Override
	protected final boolean selectStored(Object item, int component) {
		// Outside select mode the superclass handles it. The key is id, number and name, and the
		// store entry also records the label and the id.
		if (!this.isSelectMode) {
			return super.selectStored(item, component);
		}
		String[] infoArray = new String[] { "", "", "", "" };
		Assert.assertNotNull(item);
		String fullContactId = null;
		if ((item instanceof RosterContactInfo)) {
			RosterContactInfo localRosterContactInfo = (RosterContactInfo) item;
			infoArray[0] = localRosterContactInfo.name;
			infoArray[3] = localRosterContactInfo.id;
			switch (component) {
			case (R.id.mobile1_checkbox): {
				infoArray[1] = localRosterContactInfo.mobile;
				infoArray[2] = ContactNumberType.mobile.getLabel();
				break;
			}
			case (R.id.ecpnum_checkbox): {
				infoArray[1] = localRosterContactInfo.ecpNumber;
				infoArray[2] = ContactNumberType.tycc.getLabel();
				break;
			}
			case (R.id.officephone_checkbox): {
				infoArray[1] = localRosterContactInfo.officePhone;
				infoArray[2] = ContactNumberType.phone.getLabel();
				break;
			}
			case (R.id.ecpaccount_checkbox): {
				infoArray[1] = localRosterContactInfo.account;
				infoArray[2] = ecpAccountType;
				break;

			}
			}
			fullContactId = join(new String[] { infoArray[3], infoArray[1], infoArray[0] });
		}
		if (StringUtils.isEmpty(infoArray[0])) {
			infoArray[0] = infoArray[1];
		}
		// A new key is added only if the store accepts it, and then the counter and listeners are
		// updated. A refusal returns false, while an already checked key returns true without
		// touching the store.
		if (!StringUtils.isEmpty(fullContactId)
				&& !isOrganizationSelected(fullContactId)) {
			if (this.selectionStore.validate(infoArray[0], infoArray[1],
					infoArray[2], infoArray[3])) {
				notifyCounter(1);
				onSelectionChanged(true, fullContactId,
						ContactSource.ROSTER.getValue());
				return true;
			}
			return false;
		}
		return isOrganizationSelected(fullContactId);
	}

	@Override
	public final boolean isOrganizationSelected(String oid) {
		// The adapter's checkedAccounts set is the single record of which contact keys are
		// selected.
		return this.rosterAdapter.checkedAccounts.contains(oid);
	}

	@Override
	public final void deselectOrganization(String oid) {
		
	}

	@Override
	protected final boolean deselectStored(Object item, int component) {
		if (!this.isSelectMode) {
			return super.deselectStored(item, component);
		}
		String[] infoArray = new String[] { "", "", "", "" };
		Assert.assertNotNull(item);
		String fullContactId = null;
		if ((item instanceof RosterContactInfo)) {
			RosterContactInfo localRosterContactInfo = (RosterContactInfo) item;
			infoArray[0] = localRosterContactInfo.name;
			infoArray[3] = localRosterContactInfo.id;
			switch (component) {
			case (R.id.mobile1_checkbox): {
				infoArray[1] = localRosterContactInfo.mobile;
				infoArray[2] = ContactNumberType.mobile.getLabel();
				break;
			}
			case (R.id.ecpnum_checkbox): {
				infoArray[1] = localRosterContactInfo.ecpNumber;
				infoArray[2] = ContactNumberType.tycc.getLabel();
				break;
			}
			case (R.id.officephone_checkbox): {
				infoArray[1] = localRosterContactInfo.officePhone;
				infoArray[2] = ContactNumberType.phone.getLabel();
				break;
			}
			case (R.id.ecpaccount_checkbox): {
				infoArray[1] = localRosterContactInfo.account;
				infoArray[2] = ecpAccountType;
				break;

			}
			}
			fullContactId = join(new String[] { infoArray[3], infoArray[1], infoArray[0] });
		}
		if (StringUtils.isEmpty(infoArray[0])) {
			infoArray[0] = infoArray[1];
		}
		// An empty key returns true and one that is not checked returns false. Otherwise listeners
		// are told first and the store entry is removed last.
		if (!StringUtils.isEmpty(fullContactId)) {
			if (!isOrganizationSelected(fullContactId)) {
				return false;
			} else {
				notifyCounter(-1);
				onSelectionChanged(false, fullContactId, ContactSource.ROSTER.getValue());
				this.selectionStore.submit(infoArray[0], infoArray[1],
						infoArray[2], infoArray[3]);
			}
		}
		return true;
	}

	public final void updateSelection(Set<String> allSelectedAccountsSet,
			Set<String> newSelectedAccountSet) {
		// Null arguments leave the existing sets unchanged. Chatting accounts count toward the
		// 14-entry limit of select type 2.
		if (allSelectedAccountsSet != null) {
			this.rosterAdapter.setCheckedAccounts(allSelectedAccountsSet);
		}

		if (newSelectedAccountSet != null) {
			this.rosterAdapter.addChattingAccounts(newSelectedAccountSet);
		}

		sendRefreshMessage(statusNone);
	}
	
	@Override
	public final void onSelectionChanged(boolean isAdd, String fullContactId, String organizationId) {
		// The adapter's checked set is updated first, then the host is told if it is a
		// BaseSelectActivtiy.
		this.rosterAdapter.updateChecked(isAdd, fullContactId);
		if (this.context2 instanceof BaseSelectActivtiy) {
			((BaseSelectActivtiy) this.context2).onSelectResult(
					isAdd, fullContactId, organizationId);
		}
	}
}
