package com.obdenix.android.framework.page.contacts.ui40;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import com.obdenix.android.framework.page.message.ConversationPage;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.MainTabBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import logic.bean.Circle;
import logic.extenal.android.bean.ContactInfo;
import unnamed.ClearTextClickListener3;
import unnamed.CommonUtils;
import unnamed.ContactGroup;
import unnamed.ContactItem;
import unnamed.ContactSearchAdapter4;
import unnamed.ContactSearchIndexTask;
import unnamed.ContactSource;
import unnamed.ContactViewDao;
import unnamed.ContactsRefreshClickListener;
import unnamed.ContactsTabView;
import unnamed.ContactsViewManager;
import unnamed.DeleteContactAction;
import unnamed.AsyncTaskState;
import unnamed.ExitConfirmPage;
import unnamed.GroupDao;
import unnamed.IndexListener;
import unnamed.CloudItemClickListener;
import unnamed.LocalContactView;
import unnamed.LoginState;
import unnamed.RemoveFavoriteAction;
import unnamed.SearchButtonClickListener;
import unnamed.YLAllContactsSearchWatcher;
import unnamed.SearchTouchListener;
import unnamed.SelectTagClickListener;
import unnamed.StringUtils;
import unnamed.ViewRow;

/**
 * The contacts tab (MainTabBottomView 0x101). Two circles: the phone's contacts (a LocalContactView
 * over the pinyin index that MainFrontActivity.contactsPresenter builds) and the address books
 * (ContactsViewManager's stack of ContactsTabView: the personal, enterprise and shared books, then
 * the groups and contacts of the book or group opened). A search box filters the local contacts;
 * its button searches the server for accounts.
 */
public class YLAllContactsPage extends ExitConfirmPage implements CloudItemClickListener {
	/** Book types, as ContactsViewManager.groupTitles lists them. */
	public static final int TYPE_PAB = 0;
	public static final int TYPE_EBA = 1;
	public static final int TYPE_SHARE = 2;

	private static YLAllContactsPage instance;

	/** Groups of the last group query (commands 81, 205, 294, 295). */
	public static ArrayList circleList;
	/** Contacts of the phone, from AllContactsAction. */
	public static ArrayList systemContacts;
	/** Hits of the last contact search (SearchContactsAction). */
	public static ArrayList searchResults = new ArrayList();
	/** Hits of the search box, filled by MainFrontActivity.rosterPresenter. */
	public static ArrayList localSearchResults = new ArrayList();
	public static long currentMask = -1L;
	public static String currentOrgId;
	public static boolean needQueryGroupMember;
	public static boolean needQueryPermission;
	public static boolean needQueryGroups;
	public static boolean hasNewRoster;
	public static boolean contactsChanged;
	public static boolean groupCreated;
	public static boolean groupMembershipChanged;

	public boolean needQueryNewFriend;
	public boolean needUpdateContact;
	/** Holds the list of the current circle, or the search results. */
	public FrameLayout contactsFrame;
	/** LocalContactView of each local circle, by group mask. */
	public HashMap contactListMap = new HashMap();

	private EditText searchInput;
	private Button searchButton;
	private ImageButton clearButton;
	private TextView searchHint;
	private View searchPanel;
	private View searchHeader;
	private View bottomBar;
	private View resultsView;
	private ContactSearchAdapter4 searchAdapter;
	private PopupWindow popupWindow;
	private Dialog progressDialog;
	private View anchorView;
	private View localSearchView;

	private boolean searchMode;
	private boolean resultsShown;
	private String searchKeyword;
	private SearchInfo[] recentResults;
	private final ArrayList circles = new ArrayList();
	private Circle currentCircle;

	private YLAllContactsPage(MainFrontActivity activity) {
		super(activity);
		Circle local = new Circle();
		local.id = -1L;
		local.groupType = 0;
		Circle books = new Circle();
		books.id = -1L;
		books.groupType = 1;
		circles.add(local);
		circles.add(books);
		currentCircle = local;
	}

	public static YLAllContactsPage getInstence(MainFrontActivity activity) {
		if (instance == null) {
			instance = new YLAllContactsPage(activity);
		} else if (instance.activity != activity) {
			instance.setActivity(activity);
			instance.activity = activity;
		}
		return instance;
	}

	@Override
	public final View bindView(Object target, int templateId) {
		boolean first = rootView == null;
		if (first) {
			rootView = LayoutInflater.from(activity).inflate(R.layout.contact_tab, null);
			contactsFrame = (FrameLayout) rootView.findViewById(R.id.contacts_frame);
			searchHeader = rootView.findViewById(R.id.contacts_search_header);
			searchInput = (EditText) rootView.findViewById(R.id.contacts_search_input);
			clearButton = (ImageButton) rootView.findViewById(R.id.contacts_search_clear);
			searchButton = (Button) rootView.findViewById(R.id.contacts_search_button);
			searchHint = (TextView) rootView.findViewById(R.id.contacts_search_hint);
			searchPanel = rootView.findViewById(R.id.contacts_search_panel);
			bottomBar = rootView.findViewById(R.id.contacts_bottom_bar);

			View localRoot = LayoutInflater.from(activity).inflate(R.layout.localcontactview_layout, null);
			localRoot.findViewById(R.id.indexlist).setId(R.id.searchcontactlistitem); // LocalContactView's list id
			LocalContactView localView = new LocalContactView(activity, localRoot, 0);
			// The long-press dialogs' answers: the contact is deleted, or taken out of the favourites.
			final DeleteContactAction deleteAction = new DeleteContactAction(activity);
			final RemoveFavoriteAction favoriteAction = new RemoveFavoriteAction(activity);
			localView.setActionListener(new IndexListener() {
				@Override
				public void onIndexSelected(int contactId) {
					deleteAction.onData(contactBundle(contactId));
				}

				@Override
				public void onIndexChanged(int contactId) {
					favoriteAction.onData(contactBundle(contactId));
				}
			});
			contactListMap.put(Long.valueOf(-1L), localView);
			searchAdapter = localView.adapter;
			resultsView = LayoutInflater.from(activity).inflate(R.layout.contact_search_results, null);
			((ListView) resultsView.findViewById(R.id.contacts_search_list)).setAdapter(searchAdapter);

			View.OnClickListener leave = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					leaveSearch();
				}
			};
			localSearchView = new View(activity);
			localSearchView.setBackgroundColor(0x88000000);
			localSearchView.setOnClickListener(leave);
			rootView.findViewById(R.id.contacts_search_cancel).setOnClickListener(leave);
			searchInput.setOnTouchListener(new SearchTouchListener(this));
			searchInput.addTextChangedListener(new YLAllContactsSearchWatcher(this));
			clearButton.setOnClickListener(new ClearTextClickListener3(this));
			searchButton.setOnClickListener(new SearchButtonClickListener(this));
			rootView.findViewById(R.id.contacts_refresh).setOnClickListener(new ContactsRefreshClickListener(this));
			SelectTagClickListener tagListener = new SelectTagClickListener(this);
			rootView.findViewById(R.id.contacts_tab_local).setOnClickListener(tagListener);
			rootView.findViewById(R.id.contacts_tab_books).setOnClickListener(tagListener);
			showCircle(currentCircle);
		}
		// the bottom tabs, as the other tabs show them
		View tabs = MainTabBottomView.getInstance(activity, activity).getBottomView(2);
		if (tabs.getParent() != null) {
			((ViewGroup) tabs.getParent()).removeAllViews();
		}
		((FrameLayout) rootView.findViewById(R.id.contacts_main_tab)).addView(tabs,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (contactsChanged || ContactSearchIndexTask.needsSearchInit) {
			loadContacts();
		}
		if (needQueryNewFriend || first) {
			// The count of new friends (296) decides the list's section rows.
			needQueryNewFriend = false;
			Bundle query = new Bundle();
			query.putString("account", LoginState.getLoginBundle().getString("account"));
			query.putInt("cmd_int", 296);
			activity.rosterQueryPresenter.postWithDelay(query, 3L, TimeUnit.SECONDS);
		}
		return rootView;
	}

	/** The request of the contact actions: the account and the contact. */
	private static Bundle contactBundle(int contactId) {
		Bundle data = new Bundle();
		data.putString("account", LoginState.getLoginBundle().getString("account"));
		data.putInt("contact_id", contactId);
		return data;
	}

	/** Has MainFrontActivity.contactsPresenter (re)build the pinyin index; 288 tells when it is done. */
	private void loadContacts() {
		ContactSearchIndexTask.needsSearchInit = true;
		activity.contactsPresenter.onData(null);
	}

	/** Fills the local list from the index, as LocalContactSearchTask does. */
	private void showLocalContacts() {
		LocalContactView localView = (LocalContactView) contactListMap.get(Long.valueOf(currentMask));
		if (localView == null || !activity.contactSearchPy.ready) {
			return;
		}
		localView.recycleAll();
		SearchInfo[][] results = activity.contactSearchPy.search(currentMask, LocalContactView.sectionSizes, 5);
		if (results == null) {
			localView.setSearchResults(null);
			localView.setRecentResults(null);
			recentResults = null;
		} else {
			localView.setSearchResults(results[0]);
			localView.setRecentResults(results[1]);
			recentResults = results[1];
		}
		localView.refreshList();
	}

	private void showCircle(Circle circle) {
		currentCircle = circle;
		contactsFrame.removeAllViews();
		if (circle.groupType == 1) {
			ContactsViewManager manager = ContactsViewManager.getInstance(activity);
			manager.setupRootView();
			showTopBook(manager);
		} else {
			currentMask = circle.id;
			contactsFrame.addView(((LocalContactView) contactListMap.get(Long.valueOf(currentMask))).getRootView());
			showLocalContacts();
		}
	}

	private void showTopBook(ContactsViewManager manager) {
		ContactsTabView tab = manager.getTopView();
		tab.adapter.setItemClickListener(this);
		tab.adapter.notifyDataSetChanged();
		contactsFrame.removeAllViews();
		contactsFrame.addView(tab.rootView);
	}

	/** Opens a book or group of the address books: its groups, then its contacts. */
	@Override
	public final void onItemClick(int position, ContactGroup group) {
		String account = LoginState.getLoginBundle() == null ? null : LoginState.getLoginBundle().getString("account");
		if (account == null || group == null) {
			return;
		}
		int bookType;
		ContactSource source;
		if (ContactSource.COMPANY.getValue().equals(group.parentId)) {
			bookType = TYPE_EBA;
			source = ContactSource.COMPANY;
		} else if (ContactSource.SHARE.getValue().equals(group.parentId)) {
			bookType = TYPE_SHARE;
			source = ContactSource.SHARE;
		} else {
			bookType = TYPE_PAB;
			source = ContactSource.ADDRESS;
		}
		currentOrgId = group.account;
		if (!showGroup(account, bookType, source, currentOrgId, true) && bookType != TYPE_PAB) {
			// Nothing stored below this organisation yet: ask for its members and sub-organisations
			// (97, as the picker's requestOrgMembers does); 157 tells when they are stored.
			Bundle params = new Bundle();
			params.putString("orgID", currentOrgId);
			params.putString("orgVersion", "");
			params.putString("account", account);
			params.putString("EabType", bookType == TYPE_EBA ? "01" : "30");
			activity.dispatchMessage(97, params);
		}
	}

	/** Shows the stored groups and contacts of a book's group; whether it holds any. */
	private boolean showGroup(String account, int bookType, ContactSource source, String groupId, boolean push) {
		ArrayList groups;
		ArrayList contacts;
		if (bookType == TYPE_PAB && "0".equals(groupId)) {
			groups = new GroupDao(activity).loadChildGroups(account, source, groupId);
			contacts = new ArrayList();
		} else {
			groups = bookType == TYPE_PAB ? new ArrayList() : new GroupDao(activity).getChildGroups(account, source, groupId);
			contacts = new ContactViewDao(activity).getContactsInGroup(account, source, "-2".equals(groupId) ? "-1" : groupId);
		}
		ContactsViewManager manager = ContactsViewManager.getInstance(activity);
		manager.updateView(groups, contacts, groupId, push, bookType);
		if (currentCircle.groupType == 1) {
			showTopBook(manager);
		}
		return groups.size() + contacts.size() > 0;
	}

	/** Back: leaves the search, then goes up the address books; the top level asks to exit. */
	@Override
	public boolean isVisible() {
		if (searchMode) {
			leaveSearch();
			return true;
		}
		ContactsViewManager manager = ContactsViewManager.getInstance(activity);
		if (currentCircle.groupType == 1 && manager.views.size() > 1) {
			manager.views.remove(manager.views.size() - 1);
			showTopBook(manager);
			return true;
		}
		return super.isVisible();
	}

	private void leaveSearch() {
		searchMode = false;
		resultsShown = false;
		searchInput.setText("");
		searchPanel.setVisibility(View.GONE);
		searchHeader.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.GONE);
		searchButton.setText(R.string.title_search);
		showCircle(currentCircle);
	}

	/** The contacts changed (a friend, group or book was added, changed or removed): reload. */
	public final void refresh(Object data, Object extra, int what) {
		ContactsViewManager.getInstance(activity).setupRootView();
		if (rootView != null) {
			loadContacts();
			showCircle(currentCircle);
		}
	}

	/** Starts a chat with the contacts picked for this page, as the conversation tab does. */
	public final void applyContacts(ArrayList recipients) {
		ConversationPage page = ConversationPage.getInstence(activity);
		activity.showPage(page, -1);
		page.setSelectedContacts(recipients);
	}

	/** A pull on an address book list: reload it. */
	public final void startRefresh() {
		refresh(null, null, 0);
	}

	@Override
	public final void restoreState(int what, Bundle data) {
		switch (what) {
		case 288:
			// The pinyin index is built.
			contactsChanged = false;
			showLocalContacts();
			break;
		case 296:
			// New friends: row 1 shows their count, or the public accounts with none.
			LocalContactView localView = (LocalContactView) contactListMap.get(Long.valueOf(-1L));
			if (localView != null) {
				localView.setSortMode(data.getInt("count"));
				localView.refreshList();
			}
			break;
		case 77:
			// A contact is out of the favourites (RemoveFavoriteAction), or
		case 297:
			// the contacts changed (ContactsObserver): the index is built again, 288 shows it.
			if (rootView != null) {
				loadContacts();
			}
			break;
		case 157:
			// An organisation's download is stored: the book open on it shows it.
			String account = LoginState.getLoginBundle() == null ? null : LoginState.getLoginBundle().getString("account");
			if (data != null && data.getBoolean("ok") && account != null && data.getString("orgID") != null
					&& data.getString("orgID").equals(currentOrgId)) {
				boolean shared = "30".equals(data.getString("EabType"));
				showGroup(account, shared ? TYPE_SHARE : TYPE_EBA, shared ? ContactSource.SHARE : ContactSource.COMPANY,
						currentOrgId, false);
			}
			break;
		case 28:
			// The server's search (96, from the search button): its hits are listed, as
			// ContactSearchPage lists them; none, or a failure, is told.
			searchPanel.setVisibility(View.GONE);
			ArrayList found = data == null || !data.getBoolean("ok") ? null : data.getParcelableArrayList("cloud_result");
			if (found == null || found.isEmpty()) {
				CommonUtils.showToast(activity, R.string.general_search_fail);
				break;
			}
			SearchInfo[] hits = new SearchInfo[found.size()];
			for (int i = 0; i < hits.length; i++) {
				ContactInfo contact = (ContactInfo) found.get(i);
				hits[i] = new SearchInfo();
				hits[i].name = contact.name;
				hits[i].displayName = contact.name;
				hits[i].orgName = contact.orgName;
				String[] numbers = { contact.mobile2, contact.mobile, contact.officePhone, contact.ecpAccount, contact.ecpNumber };
				for (String number : numbers) {
					if (StringUtils.isNotEmpty(number) && (hits[i].phoneNum == null || number.contains(searchKeyword))) {
						hits[i].phoneNum = number;
						hits[i].matchedNumber = number;
					}
				}
			}
			resultsShown = true;
			contactsFrame.removeAllViews();
			contactsFrame.addView(resultsView);
			searchAdapter.setList(null);
			searchAdapter.setRecentItems(null);
			setSearchResults(this, hits);
			break;
		case 229:
			// Hits of the search box are in localSearchResults; the list shows them.
			if (searchAdapter != null) {
				searchAdapter.setList(localSearchResults);
				searchAdapter.setRecentItems(null);
				setSearchResults(this, (SearchInfo[]) localSearchResults.toArray(new SearchInfo[localSearchResults.size()]));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final int indexOf(ViewRow row) {
		return 0;
	}

	@Override
	public final View createView(int type, AsyncTaskState host) {
		return null;
	}

	@Override
	public final void setType(int type) {
	}

	@Override
	public final int compare(ViewRow row) {
		return 0;
	}

	@Override
	public final boolean hasContent() {
		return rootView != null;
	}

	@Override
	public final void refreshContent() {
	}

	// Access for the page's listeners (unnamed.*).

	public static MainFrontActivity getActivity(YLAllContactsPage page) {
		return page.activity;
	}

	public static EditText getSearchInput(YLAllContactsPage page) {
		return page.searchInput;
	}

	public static Button getSearchButton(YLAllContactsPage page) {
		return page.searchButton;
	}

	public static ImageButton getClearButton(YLAllContactsPage page) {
		return page.clearButton;
	}

	public static TextView getSearchHint(YLAllContactsPage page) {
		return page.searchHint;
	}

	public static View getSearchPanel(YLAllContactsPage page) {
		return page.searchPanel;
	}

	public static View getSearchHeader(YLAllContactsPage page) {
		return page.searchHeader;
	}

	public static View getBottomBar(YLAllContactsPage page) {
		return page.bottomBar;
	}

	public static ContactSearchAdapter4 getSearchAdapter(YLAllContactsPage page) {
		return page.searchAdapter;
	}

	public static String getSearchKeyword(YLAllContactsPage page) {
		return page.searchKeyword;
	}

	public static void setSearchKeyword(YLAllContactsPage page, String keyword) {
		page.searchKeyword = keyword;
	}

	public static boolean isSearchMode(YLAllContactsPage page) {
		return page.searchMode;
	}

	public static void setSearchActive(YLAllContactsPage page, boolean active) {
		page.searchMode = active;
	}

	public static boolean isResultsShown(YLAllContactsPage page) {
		return page.resultsShown;
	}

	public static void setResultsShown(YLAllContactsPage page, boolean shown) {
		page.resultsShown = shown;
	}

	public static View getResultsView(YLAllContactsPage page) {
		return page.resultsView;
	}

	/** The list the search started from. */
	public static View getDefaultView(YLAllContactsPage page) {
		return page.anchorView;
	}

	public static void setAnchorView(YLAllContactsPage page, View view) {
		page.anchorView = view;
	}

	/** The cover laid over the list while the search box is empty; a tap on it leaves the search. */
	public static View getLocalSearchView(YLAllContactsPage page) {
		return page.localSearchView;
	}

	/** The hits the list shows; null shows the whole list again. */
	public static void setSearchResults(YLAllContactsPage page, SearchInfo[] results) {
		if (results == null) {
			page.showLocalContacts();
		} else {
			page.searchAdapter.items = results;
			page.searchAdapter.notifyDataSetChanged();
		}
	}

	public static SearchInfo[] getRecentResults(YLAllContactsPage page) {
		return page.recentResults;
	}

	public static PopupWindow getPopupWindow(YLAllContactsPage page) {
		return page.popupWindow;
	}

	public static void setProgressDialog(YLAllContactsPage page, Dialog dialog) {
		page.progressDialog = dialog;
	}

	public static void refreshContacts(YLAllContactsPage page) {
		page.refresh(null, null, 0);
	}

	/** A tab button: its tag is the circle's position (0 the phone's contacts, 1 the address books). */
	public static void selectTab(YLAllContactsPage page, int organtype) {
		selectCircle(page, organtype);
	}

	public static void selectCircle(YLAllContactsPage page, int position) {
		if (position >= 0 && position < page.circles.size()) {
			page.showCircle((Circle) page.circles.get(position));
		}
	}

	public static Circle getCurrentCircle(YLAllContactsPage page) {
		return page.currentCircle;
	}

	public static Circle findCircle(YLAllContactsPage page, Circle circle) {
		for (Object each : page.circles) {
			if (((Circle) each).id == circle.id && ((Circle) each).groupType == circle.groupType) {
				return (Circle) each;
			}
		}
		return null;
	}

	/** Adding a circle (a group of the personal book) opens the personal book's groups. */
	public static void addCircle(YLAllContactsPage page) {
		selectCircle(page, 1);
	}

	public static void editCircle(YLAllContactsPage page, Circle circle) {
		if (circle != null) {
			page.showCircle(circle);
		}
	}

	/** Whether a group of the last group query already has this name. */
	public static boolean hasDuplicateName(YLAllContactsPage page, String name) {
		if (circleList != null) {
			for (Object each : circleList) {
				if (each instanceof ContactItem && name.equals(((ContactItem) each).id)) {
					return true;
				}
			}
		}
		return false;
	}
}
