/*
 * Lets the user pick contacts, as phone numbers or as accounts depending on showPhoneOrAccount,
 * and then returns or forwards the picks. The contacts come from three kinds of source: a SearchPy
 * index filtered by group masks, paged address-book and organisation lists kept by
 * SearchPageManager, and two group lists. Every pick lives in the static selectedContacts list of
 * SearchFilter. Add and remove paths also set checked flags in searchPy.allInfos or deleted marks
 * on ContactEntry rows so the lists show ticks, and refreshSelectedCount updates the counter.
 * Requests leave through the action helpers' onData or through dispatchMessage, and results come
 * back through the public handle methods; onDestroy clears the shared static state.
 */
package com.quavivex.android.ecp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;
import base.tina.external.contacts.serach.SearchPy;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.customview.BaseAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import logic.extenal.android.bean.User;

import unnamed.DialogBuilder;
import unnamed.AppLog;
import unnamed.BatchListAction;
import unnamed.CallSearchAdapter;
import unnamed.ChannelStateHandler;
import unnamed.ClearSearchListener;
import unnamed.CommonUtils;
import unnamed.ContactEntry;
import unnamed.ContactGroup;
import unnamed.ContactItem;
import unnamed.ContactItemClickListener;
import unnamed.ContactItemClickListener2;
import unnamed.SearchUserAction;
import unnamed.ContactSearchIndexTask;
import unnamed.ContactSearchPage2;
import unnamed.ContactSelectAction;
import unnamed.ContactSelectAdapter;
import unnamed.ContactSelectAdapter3;
import unnamed.ContactSelectHandler;
import unnamed.ContactSelectTouchListener;
import unnamed.ContactSource;
import unnamed.ContactSyncHelper;
import unnamed.EmptyItemClickListener;
import unnamed.ForwardTarget;
import unnamed.GroupInfo;
import unnamed.GroupItemClickListener2;
import unnamed.GroupStore;
import unnamed.LoginState;
import unnamed.ContactSelectQueryTask;
import unnamed.NetworkUtil;
import unnamed.OnCheckedListener;
import unnamed.OnToggleListener;
import unnamed.PageListener;
import unnamed.SearchButtonListener;
import unnamed.SearchContactView;
import unnamed.SearchFilter;
import unnamed.SearchFocusTouchListener;
import unnamed.SearchInfoAdapter;
import unnamed.SearchInfoAdapter2;
import unnamed.SearchItemListener;
import unnamed.SearchPageManager;
import unnamed.SearchResultPage;
import unnamed.SearchSelectListener;
import unnamed.SearchStartListener;
import unnamed.ContactSelectSearchWatcher;
import unnamed.SimpleSearchAdapter;
import unnamed.StringUtils;
import unnamed.UserDao;
import unnamed.AccountChangeObserver;

public class ContactSelectActivity extends BaseBusinessActivity implements View.OnClickListener, SearchItemListener,
		SearchSelectListener, PageListener, OnCheckedListener, OnToggleListener {
	
	/**
	 * Static, so this search state is shared by every instance of the activity and is kept after
	 * one is destroyed.
	 */
	public static String lastSearchKey;
	public static int lastSearchType;
 	public static boolean searchActive = false;

	/**
	 * Intent key for the most picks allowed; readIntentExtras falls back to DEFAULT_MEMBER_LIMIT
	 * (300) when it is absent, and the click handlers compare selectedContacts.size() with the
	 * result before adding.
	 */
	public static final String EXTRA_MEMBER_LIMIT = "mlimit";
	
	// 是否显示手机和账号
	public static final String EXTRA_SHOW_PHONE_OR_ACCOUNT = "showPhoneOrAccount";
	/**
	 * Bundle of the last sendGroupRequest; resetSearch and onRestart replay it in MODE_CONTACTS to
	 * reload the same page. It is static, so it outlives one instance until onDestroy empties it
	 * and sets it to null.
	 */
	private static Bundle pendingBundle;

	/**
	 * Intent key for a group mask; any value but -1 makes readIntentExtras open that group
	 * directly instead of choosing a default mask.
	 */
	public static final String EXTRA_CURRENT_GMASK = "currentGMask";
	/**
	 * Intent key for the preselected list of SelectOthreThird parcelables, and also the key under
	 * which confirmSelection returns the picks (as a String array instead when isForThird is set).
	 */
	public static final String EXTRA_PASS_TO_SELECT_DATA = "passToContactselectData";

	/**
	 * When set, sendGroupRequest passes it on as isForCircle_b, and picking an entry with several
	 * numbers takes the whole entry instead of opening the number chooser.
	 */
	public static final String EXTRA_IS_ADD_MEMBERS_FOR_CIRCLE = "isAddMembersForCircle";

	/**
	 * When set, each preselected pick read from the intent is marked finished.
	 */
	public static final String EXTRA_IS_UNCHECKABLE = "isUnCheckAble";
	/**
	 * Read into isAllowAddStrange, which the listeners reach through isStrangerAllowed.
	 */
	public static final String EXTRA_IS_ALLOW_ADD_STRANGE = "isAllowAddStange";
	/**
	 * When set, confirmSelection returns a plain String array of contactIds. With no account,
	 * readIntentExtras then opens the all-group mask with the group buttons hidden.
	 */
	public static final String EXTRA_IS_FOR_THIRD = "isForThird";

	public static final int DEFAULT_MEMBER_LIMIT = 300;
	/**
	 * Group mask taken from the lastTime of contactGroupMap entry "0"; the three-group and
	 * eight-group masks come from "-3" and "-8". A value of 0 means not yet read, so each mask is
	 * loaded once per process and reused by later instances.
	 */
	public static long allGroupMask;

	public static long groupMaskThree;
	public static long groupMaskEight;

	/**
	 * Values of currentMode. MODE_CONTACTS means the paged SearchPageManager lists are shown; the
	 * group modes mean a SearchPy result filtered by a mask is shown.
	 */
	public static final int MODE_CONTACTS = -2;
	public static final int MODE_THIRD_PARTY = -3;
	public static final int MODE_UNUSED = -4;
	public static final int MODE_THREE_GROUP = -5;
	public static final int MODE_ALL_GROUP = -6;

	/**
	 * Loaded from GroupStore for the account the first time readIntentExtras finds it null; group
	 * ids map to ContactItem.
	 */
	public static Map contactGroupMap;
	public static SearchInfo[] cachedSearchInfos;
	/**
	 * ContactItem rows of the third-party list; onItemChecked indexes it by list position and
	 * searches SearchPy with each item's lastTime as the mask.
	 */
	public static ArrayList groupList = new ArrayList();
	/**
	 * GroupInfo rows of the group list; onItemToggled indexes it by position, and onDestroy clears
	 * it.
	 */
	public static ArrayList stockList = new ArrayList();

	/**
	 * Slot 0 holds the main hits and slot 1 the recent hits, as updateSearchResults hands them to
	 * the adapter.
	 */
	public static SearchInfo[][] searchInfoGroups = new SearchInfo[2][];

	/**
	 * Map passed to SearchPy.search and then to the adapter as extras; showGroup replaces it with
	 * a fresh map on each search.
	 */
	public static HashMap checkedMap = new HashMap();

	/**
	 * The picks. Lookups use ArrayList.contains and remove, so they depend on SearchFilter.equals,
	 * while a few loops compare contactId alone instead. onDestroy empties the list, and so does
	 * confirmSelection on its result paths.
	 */
	public static ArrayList selectedContacts = new ArrayList();

	public static boolean loadingFlag = false;

	public static boolean pendingFlag = false;

	public static ArrayList recentContacts = new ArrayList();

	/**
	 * Request types that sendGroupRequest puts under "type". requestOrgMembers maps TYPE_ADDRESS
	 * to EabType "01" and TYPE_COMPANY to "30", and sends no EabType for TYPE_SHARE.
	 */
	public static int TYPE_ADDRESS = 0;
	public static int TYPE_COMPANY = 1;
	public static int TYPE_SHARE = 2;

	public static ArrayList tempSelectedList = new ArrayList();

	public static ArrayList tempGroupList = new ArrayList();

	/** The page ContactSelectAction loaded last (its ContactSelectResult), shown on message 300. */
	public static String currentOrgId;
	public static int currentType;
	public static boolean currentAddNew;
	public static ArrayList currentCompanyContacts;
	public static ArrayList currentResultContacts;


	/**
	 * True when picks are accounts. In that case the third-party button is hidden,
	 * SimpleSearchAdapter replaces CallSearchAdapter, and SearchInfo indexes come from
	 * LoginState.getSecondaryFlag instead of getPrimaryFlag.
	 */
	private boolean showPhoneOrAccount;

	private boolean isUnCheckable;
	private boolean isForCircle;
	private boolean isAllowAddStrange;
	private boolean isForThird;

	private String account;
	private String shareContent;

	/**
	 * One of the MODE_ constants, or 0 until a filter or page sets it; onBackPressed, onRestart
	 * and the options menu branch on it.
	 */
	private int currentMode;

	private EditText searchEdit;

	private ImageView tipCloseIcon;
	private RelativeLayout tipLayout;
	private TextView titleText;
	private ImageView backIcon;
	private LinearLayout backButton;
	private TextView selectedCountText;
	private FrameLayout contentContainer;

	private Button confirmButton;
	private Button searchButton;
	private TextView filterLabel;
	private ImageView searchIcon;
	private LinearLayout allGroupButton;
	private TextView allGroupText;
	private ImageView allGroupCheckIcon;
	private LinearLayout threeGroupButton;
	private TextView threeGroupText;
	private ImageView threeGroupCheckIcon;
	private LinearLayout eightGroupButton;
	private TextView eightGroupText;
	private ImageView eightGroupCheckIcon;
	private LinearLayout thirdPartyButton;
	private TextView thirdPartyText;
	private ImageView thirdPartyCheckIcon;
	private LinearLayout customGroupButton;
	private TextView customGroupText;
	private ImageView customGroupCheckIcon;
	private PopupWindow filterPopup;
	private ContactSearchPage2 searchResultView;
	private SearchInfoAdapter contactAdapter;
	/**
	 * Channel service; dispatchMessage sends requests through it, and onCreate registers uiHandler
	 * with it.
	 */
	private ChannelStateHandler dataService;
	/**
	 * Receives the {account, mask, groupType, mode} bundle from showGroup while
	 * ContactSearchIndexTask.needsSearchInit is set.
	 */
	private ContactSelectQueryTask messageLoader;
	private ContactSyncHelper contactSyncHelper;
	private BatchListAction groupSender;
	private SearchPageManager contactManager;
	/**
	 * Takes the pendingBundle requests that load an organisation page.
	 */
	private ContactSelectAction groupRequestHelper;
	private SearchUserAction userCacheHelper;

	/**
	 * Registered with dataService in onCreate.
	 */
	public Handler uiHandler = new ContactSelectHandler(this);

	public final Handler getHandler() {
		return uiHandler;
	}

	/**
	 * SearchInfo entries of the preselected intent picks, each added once; onDestroy clears it.
	 */
	private ArrayList selectedGroups = new ArrayList();
	// content view restored when the search mode is left
	private View savedContentView;
	private View headerView;
	private LinearLayout titleBar;
	private InputMethodManager inputMethodManager;
	private TextWatcher searchTextWatcher = new ContactSelectSearchWatcher(this);
	private View footerView;
	private ImageView clearIcon;
	private LinearLayout loadingContainer;
	private ProgressBar loadingProgress;
	private TextView loadingText;
	private SearchContactView tabPopupWindow;
	private RelativeLayout searchBar;
	private String searchKeyword;
	private SearchInfo pendingSearchInfos[];
	/**
	 * True while the search UI is up; the confirm button and the back key then leave search
	 * through resetSearch instead of doing their usual work.
	 */
	private boolean inSearchMode = false;
	private boolean searchActiveFlag = false;
	private ContentObserver contactObserver;
	private BaseAlertDialog alertDialog;
    public SearchPy searchPy;
	 
	/**
	 * Cap on selectedContacts.size(). For example, with a cap of 300 and 300 picks, the next
	 * checked add shows the limit toast and returns.
	 */
	private int memberLimit = 300;

	/**
	 * -1 means no SearchPy group is on screen (paged contacts mode); any other value is the mask
	 * that resetSearch and onRestart show again.
	 */
	private long currentGroupMask = -1L;

	/**
	 * When 1, back in MODE_THIRD_PARTY rebuilds the third-party list instead of leaving;
	 * resetGroupFilters sets it to 0.
	 */
	private int hasOverflowFlag = 0;

	/**
	 * Sent as "mode" in showGroup's index request.
	 */
	private int modeOne = 0;
	private int modeTwo = 0;
	/**
	 * Set when a loaded page has rows. Together with MODE_CONTACTS and non-empty results, it
	 * decides whether the options menu shows; resetGroupFilters clears it.
	 */
	private boolean hasSelectableItems = false;

	public final Handler getUiHandler() {
		return uiHandler;
	}

	/**
	 * Hands the request to the channel first, then calls start only when the channel reports it is
	 * not ready, so an idle channel starts with the request already handed over.
	 */
	@Override
	public final void dispatchMessage(int type, Bundle params) {
		dataService.sendRequest(type, params);
		if (!dataService.isReady()) {
            dataService.start();
        }
	}

	/**
	 * Builds the tick map for a contact's numbers. A contact not marked (deleted false) gets false
	 * for every number. A marked one gets, per number, whether selectedContacts holds a filter
	 * with that number as contactId and the entry's contactId as keyword. For numbers 111 and 222
	 * with only 222 picked that way, the map is {111=false, 222=true}.
	 */
	private static HashMap buildCheckedMap(String[] arrays, ContactEntry entry) {
		boolean flag = entry.deleted;
		HashMap hashmap = new HashMap();
		String as[] = arrays;
		for (int i = 0, len = as.length; i < len; i++) {
			String number = as[i];
			if (!flag) {
				hashmap.put(number, Boolean.valueOf(false));
				continue;
			}
			SearchFilter filter = new SearchFilter();
			filter.contactId = number;
			filter.keyword = entry.contactId;
			hashmap.put(number, Boolean.valueOf(selectedContacts
					.contains(filter)));
		}
		return hashmap;
	}

	/**
	 * Same map as the ContactEntry variant, but the probe filter carries only the number, so the
	 * answer rests on how SearchFilter.equals treats an unset keyword.
	 */
	private static HashMap buildCheckedMap(String[] arrays, boolean deleted) {
		boolean deletedFlag = deleted;
		HashMap map = new HashMap();
		String as[] = arrays;
		for (int i = 0, len = as.length; i < len; i++) {
			String number = as[i];
			if (!deletedFlag) {
				map.put(number, Boolean.valueOf(false));
				continue;
			}
			SearchFilter filter = new SearchFilter();
			filter.contactId = number;
			map.put(number, Boolean.valueOf(selectedContacts.contains(filter)));
		}
		return map;
	}

	/**
	 * Shows the SearchPy results for a group mask in contentContainer, building the result page
	 * around contactAdapter on first use.
	 */
	private void showGroup(long groupMask) {
		if (searchResultView == null) {
			View contentView = View.inflate(this,
					R.layout.contact_search_page2, null);
			searchResultView = new ContactSearchPage2(this, contentView,
					R.id.list2, this);
			searchResultView.adapter = contactAdapter;
			searchResultView.contactListView.setAdapter(searchResultView.adapter);
		}
		contentContainer.removeAllViews();
		contentContainer.addView(searchResultView.getRootView());
		searchResultView.loaded = true;
		// While the index needs building, the request goes to messageLoader instead of searching;
		// the result arrives later, so no list data is set here.
		if (ContactSearchIndexTask.needsSearchInit) {
			Bundle params = new Bundle();
			params.putString("account", account);
			params.putLong("mask", groupMask);
			params.putInt("groupType", 0);
			params.putInt("mode", modeOne);
			messageLoader.onData(params);
		} else {
			HashMap checkedMap = new HashMap();
			// The picks are written into the checked flags of searchPy.allInfos before searching,
			// so the hits carry ticks.
			markSelectedContacts(true);
			if (searchPy.ready) {
				searchInfoGroups = searchPy.search(groupMask,
						checkedMap, 5);
			} else {
				// A null result makes updateSearchResults fall back to an empty two-slot array.
				searchInfoGroups = null;
			}
			// The local map shadows the static one and is published only after the search has
			// filled it.
			ContactSelectActivity.checkedMap = checkedMap;
			updateSearchResults(searchInfoGroups, checkedMap);
		}
		// Recorded on both paths, so onRestart and resetSearch redisplay this mask.
		currentGroupMask = groupMask;
	}

	/**
	 * Reads the launch extras and opens the first list. The views, searchPy and the action helpers
	 * must already exist, as onCreate arranges, because this method toggles thirdPartyButton,
	 * updates the count, indexes searchPy.allInfos and calls showGroup.
	 */
	private void readIntentExtras(Intent i) {
		memberLimit = i.getIntExtra(EXTRA_MEMBER_LIMIT, DEFAULT_MEMBER_LIMIT);
		account = i.getStringExtra("account");
		shareContent = i.getStringExtra("content");
		isForCircle = i.getBooleanExtra(EXTRA_IS_ADD_MEMBERS_FOR_CIRCLE, false);
		// With no account extra, falls back to the login bundle, first loading it from the stored
		// current user when the bundle or its account is empty.
		if (StringUtils.isEmpty(account)) {
			if (LoginState.getLoginBundle() == null 
					|| TextUtils.isEmpty(LoginState.getLoginBundle().getString("account"))) {
				User getUser = new UserDao(this).getCurrentUser();
				if (getUser != null && getUser.account != null) {
					LoginState.loadFromUser(getUser);
				}
			}
			if (LoginState.getLoginBundle() != null) {
				account = LoginState.getLoginBundle().getString("account");
			}
		}
		showPhoneOrAccount = i.getBooleanExtra(EXTRA_SHOW_PHONE_OR_ACCOUNT,
				false);
		isUnCheckable = i.getBooleanExtra(EXTRA_IS_UNCHECKABLE, false);
		isAllowAddStrange = i.getBooleanExtra(EXTRA_IS_ALLOW_ADD_STRANGE, false);
		isForThird = i.getBooleanExtra(EXTRA_IS_FOR_THIRD, false);

		if (showPhoneOrAccount) {
			thirdPartyButton.setVisibility(View.GONE);
		} else {
			thirdPartyButton.setVisibility(View.VISIBLE);
		}

		if (showPhoneOrAccount) {
			contactAdapter = new SimpleSearchAdapter(this, this, null, null);
		} else {
			contactAdapter = new CallSearchAdapter(this, this, null, null);
		}
		contactAdapter.setListener(this);
		ArrayList itemList = i.getParcelableArrayListExtra(EXTRA_PASS_TO_SELECT_DATA);
		if (itemList != null) {
			// Each preselected SelectOthreThird becomes a SearchFilter: its contact id goes to
			// sortOrder, its name to phoneNumber and its number to contactId, plus label and
			// keyword. The list is read again from getIntent(), which in onCreate is the same
			// intent as i.
			Iterator iterator = getIntent().getParcelableArrayListExtra(EXTRA_PASS_TO_SELECT_DATA).iterator();
			while (iterator.hasNext()) {
				SelectOthreThird info = (SelectOthreThird) iterator.next();
				SearchFilter obj = new SearchFilter();
				obj.sortOrder = info.getContactId();
				obj.phoneNumber = info.getName();
				obj.contactId = info.getNumber();
				obj.label = info.getLabel();
				obj.keyword = info.getKeyword();
				if (isUnCheckable) {
					obj.finished = true;
				}
				selectedContacts.add(obj);
				int index;
				if (showPhoneOrAccount) {
					index = LoginState.getSecondaryFlag(info.getNumber());
				} else {
					index = LoginState.getPrimaryFlag(info.getNumber());
				}
				// The flag lookup gives the pick's index in searchPy.allInfos, or -1; a found
				// entry is marked preselected and collected once in selectedGroups.
				if (index != -1) {
					searchPy.allInfos[index].preselected = true;
					if (!selectedGroups.contains(searchPy.allInfos[index])) {
						selectedGroups.add(searchPy.allInfos[index]);
					}
				}
			}
		}
		refreshSelectedCount();
		currentGroupMask = i.getLongExtra(EXTRA_CURRENT_GMASK, -1L);
		// contactGroupMap is loaded only once and then kept in the static field.
		if (contactGroupMap == null) {
			GroupStore groupStore = new GroupStore(this);
			contactGroupMap = groupStore.getGroupMap(account);
		}
		if (currentGroupMask != -1L) {
			showGroup(currentGroupMask);
		} else {
			// The casts expect entries "0", "-3" and "-8" in contactGroupMap; the lastTime of each
			// becomes the mask.
			if (allGroupMask == 0L) {
				allGroupMask = ((ContactItem) contactGroupMap.get("0")).lastTime;
			}
			if (groupMaskThree == 0L) {
				groupMaskThree = ((ContactItem) contactGroupMap.get("-3")).lastTime;
			}
			if (groupMaskEight == 0L) {
				groupMaskEight = ((ContactItem) contactGroupMap.get("-8")).lastTime;
			}
			// With an account, the all-group mask opens. Without one, isForThird opens the
			// all-group mask and any other case opens the three-group mask, and both hide the all,
			// eight and third-party buttons.
			if (StringUtils.isNotEmpty(account)) {
				showGroup(allGroupMask);
			} else if (i.getBooleanExtra(EXTRA_IS_FOR_THIRD, false)) {
				showGroup(allGroupMask);
				allGroupButton.setVisibility(View.GONE);
				eightGroupButton.setVisibility(View.GONE);
				thirdPartyButton.setVisibility(View.GONE);
			} else {
				showGroup(groupMaskThree);
				allGroupButton.setVisibility(View.GONE);
				eightGroupButton.setVisibility(View.GONE);
				thirdPartyButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Handles a bundle result flagged by "ok". On success it reloads organisation "0" as
	 * TYPE_SHARE through sendGroupRequest. On failure it toasts only when the current page key is
	 * "0": code "404" gives the network-error toast, and any other code gives the download-failed
	 * toast.
	 */
	public void handleBundleResult(Bundle params) {
		boolean flag = params.getBoolean("ok");
		if (!flag) {
			String code = params.getString("code");
			String key1 = contactManager.getCurrentPage().key;
			if (key1.equals("0")) {
				if (code != null && "404".equals(code)) {
					SearchResultPage page = contactManager.getCurrentPage();
					if (page != null) {
						if (!"-1".equals(page.key)) {
							CommonUtils.makeToast(ContactSelectActivity.this,
									getString(R.string.network_error)).show();
						}
					} else {
						return;
					}
				} else {
					CommonUtils.makeToast(ContactSelectActivity.this, "个人通讯录下载失败").show();
				}
			}
		} else {
			String key = "0";
			sendGroupRequest(key, false);
		}
	}

	private void setUiHandler(Handler handler) {
		// Replaces the field only; the handler registered with dataService in onCreate is left as
		// it was.
		uiHandler = handler;
	}

	/**
	 * Opens the number chooser for a paged contact whose mobile holds comma-separated numbers. The
	 * tick map follows buildCheckedMap's rule, and the dialog is kept in alertDialog so that
	 * getAlertDialog can return it.
	 */
	private void showPhoneChooser(ContactEntry entry) {
		String as[] = entry.mobile.split(",");
		boolean flag = entry.deleted;
		HashMap hashmap = new HashMap();
		String as1[] = as;
		for (int j = 0; j < as1.length; j++) {
			String s1 = as1[j];
			if (!flag) {
				hashmap.put(s1, Boolean.valueOf(false));
				continue;
			}
			SearchFilter rcFilter1 = new SearchFilter();
			rcFilter1.contactId = s1;
			rcFilter1.keyword = entry.contactId;
			hashmap.put(s1, Boolean.valueOf(selectedContacts
					.contains(rcFilter1)));
		}

		// Callers reach here only when a comma appears after the first character of the numbers.
		if (as != null && as.length > 0) {
			DialogBuilder alertdialog = new DialogBuilder(this);
			LayoutInflater layoutinflater = (LayoutInflater) getSystemService("layout_inflater");
			View view = layoutinflater.inflate(R.layout.contact_select_dialog,
					null);
			ListView listview = (ListView) view
					.findViewById(R.id.phone_choose_dialog_listview);
			ContactSelectAdapter rcAdapter = new ContactSelectAdapter(
					ContactSelectActivity.this, this, as, hashmap);
			listview.setAdapter(rcAdapter);
			listview.setOnItemClickListener(new ContactItemClickListener2(this,
					as, rcAdapter, entry));
			alertDialog = alertdialog.setTitle(entry.name).setView(view)
					.create();
			alertDialog.show();
		}
	}

	/**
	 * Sends command 298 with the account through contactSyncHelper; nothing is sent without an
	 * account. onCreate issues the same request at its end.
	 */
	private void requestGroupList(String account) {
		if (StringUtils.isNotEmpty(account)) {
			Bundle params = new Bundle();
			params.putString("account", account);
			params.putInt("cmd_int", 298);
			contactSyncHelper.onData(params);
		}
	}

	/**
	 * Asks the channel (message 97) for an organisation's members at version "1". The string
	 * parameter is the org id, and the guard tests the account field. EabType is "01" for
	 * TYPE_ADDRESS, "30" for TYPE_COMPANY, and absent for any other type.
	 */
	private void requestOrgMembers(String string, int i) {
		if (StringUtils.isNotEmpty(account)) {
			Bundle params = new Bundle();
			params.putString("orgID", string);
			params.putString("orgVersion", "1");
			params.putString("account", account);
			if (i == TYPE_ADDRESS) {
				params.putString("EabType", "01");
			}
			if (i == TYPE_COMPANY) {
				params.putString("EabType", "30");
			}
			dispatchMessage(97, params);
		}
	}

	public void handleGroupDataResult(String key, int result, boolean flag,
			ArrayList stockList, ArrayList list) {
		// Stores the loaded page in contactManager and shows it; refreshContentView also switches
		// to MODE_CONTACTS with mask -1. The stockList parameter shadows the static list of the
		// same name.
		contactManager.updatePage(stockList, list, key, flag, result);
		refreshContentView();
		if (list.size() > 0) {
			hasSelectableItems = true;
		}
		// For the root key "0" with flag set, a connected device asks for message 23, toasting
		// first when stockList is empty, and an offline device gets the network-error toast. Any
		// other result with both lists empty gets the no-data toast.
		if (flag && key.equals("0")) {
			if (NetworkUtil.isDataConnected(this)) {
				if (stockList.size() <= 0) {
					CommonUtils.makeToast(this, "个人通讯录下载中...").show();
				}
            	if (StringUtils.isNotEmpty(account)) {
					Bundle params = new Bundle();
					params.putString("account", account);
					dispatchMessage(23, params);
                }
			} else {
				CommonUtils.makeToast(this, getString(R.string.network_error))
						.show();
			}
		} else if (list.size() <= 0 && stockList.size() <= 0) {
			CommonUtils.makeToast(ContactSelectActivity.this, "个人通讯录中无数据!").show();
		}
	}

	/**
	 * Copies the picks into searchPy.allInfos. Each pick's contactId is looked up as an account or
	 * as a phone number, per showPhoneOrAccount, and a found index gets checked = flag plus an
	 * error-level log line. It is called with true before searching, and with false in onDestroy,
	 * where it must run before the picks are cleared.
	 */
	private void markSelectedContacts(boolean flag) {
		int count;
		if (selectedContacts != null) {
			ArrayList as = selectedContacts;
			Iterator iterator = as.iterator();
			do {
				if (!iterator.hasNext()) {
					break;
				}
				SearchFilter rcFilter = (SearchFilter) iterator.next();
				if (showPhoneOrAccount) {
					count = LoginState.getSecondaryFlag(rcFilter.contactId);
				} else {
					count = LoginState.getPrimaryFlag(rcFilter.contactId);
				}
				if (count != -1) {
                    searchPy.allInfos[count].checked = flag;
                    AppLog.logError("被勾选了 " + searchPy.allInfos[count].name + "  " + searchPy.allInfos[count].phoneNum);
				}
			} while (true);
		}
	}

	/**
	 * Pushes one search result into contactAdapter: slot 0 as the main list, slot 1 as recent, the
	 * map as extras, then redraws. A null argument becomes a two-slot array whose slots are null.
	 */
	private void updateSearchResults(SearchInfo infos[][], HashMap map) {
		SearchInfo groups[][] = infos;
		if (groups == null) {
			groups = new SearchInfo[2][];
		}
		contactAdapter.setInfos(groups[0]);
		contactAdapter.setRecentInfos(groups[1]);
		contactAdapter.setExtras(map);
		contactAdapter.notifyDataSetChanged();
	}

	/**
	 * Requests an organisation page through groupRequestHelper. The bundle is stored in the static
	 * pendingBundle before it is sent, so resetSearch and onRestart can replay the exact request;
	 * each call replaces the previous one. Returns true on every call.
	 */
	private boolean sendGroupRequest(String s, int i, boolean flag) {
		pendingBundle = new Bundle();
		pendingBundle.putString("account", account);
		pendingBundle.putInt("type", i);
		pendingBundle.putString("orgid", s);
		pendingBundle.putBoolean("isaddnew", flag);
		pendingBundle.putBoolean("isEcpUser", showPhoneOrAccount);
		pendingBundle.putBoolean("isForCircle_b", isForCircle);
		groupRequestHelper.onData(pendingBundle);
		return true;
	}

	/**
	 * Same as the three-argument form, with the type fixed at TYPE_SHARE (2).
	 */
	private boolean sendGroupRequest(String s, boolean flag) {
		pendingBundle = new Bundle();
		pendingBundle.putString("account", account);
		pendingBundle.putInt("type", TYPE_SHARE);
		pendingBundle.putString("orgid", s);
		pendingBundle.putBoolean("isaddnew", flag);
		pendingBundle.putBoolean("isEcpUser", showPhoneOrAccount);
		pendingBundle.putBoolean("isForCircle_b", isForCircle);

		groupRequestHelper.onData(pendingBundle);
		return true;

	}

	/**
	 * Searches groupList in order for a ContactItem whose id equals the argument and returns its
	 * lastTime mask. Returns 0 when nothing matches or the list is empty.
	 */
	private static long findGroupMaskByName(String id) {
		ContactItem item;
		for (Iterator<ContactItem> iterator = groupList.iterator(); iterator
				.hasNext();) {
			item = iterator.next();
			if (item.id != null && item.id.equals(id)) {
				return item.lastTime;
			}
		}

		return 0L;
	}

	/**
	 * On an "ok" result, loads the answered organisation as a page: EabType "01" maps to
	 * TYPE_ADDRESS, "30" to TYPE_COMPANY, and any other type sends nothing. This is the reverse of
	 * the mapping in requestOrgMembers.
	 */
	public synchronized void handleOrgDataResult(Bundle params) {
		boolean flag1 = params.getBoolean("ok");
		if (flag1) {
			params.getString("account");
			String orgID = params.getString("orgID");
			String eabType = params.getString("EabType");
			if (eabType.equals("01")) {
				sendGroupRequest(orgID, TYPE_ADDRESS, false);
			} else if (eabType.equals("30")) {
				sendGroupRequest(orgID, TYPE_COMPANY, false);
			}
		}
	}

	/**
	 * Adds a paged contact unless some pick already has a contactId equal to its mobile;
	 * duplicates are found by contactId alone, not by equals. The label is "address" for an
	 * ADDRESS source and "company" otherwise.
	 */
	private static void addSelectedEntry(ContactEntry entry) {
		boolean flag = false;
		for (int i = 0; i < selectedContacts.size(); i++) {
			if (((SearchFilter) selectedContacts.get(i)).contactId
					.equals(entry.mobile)) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			SearchFilter searchFilter = new SearchFilter();
			searchFilter.phoneNumber = entry.name;
			searchFilter.contactId = entry.mobile;
			if (entry.avatar.equals(ContactSource.ADDRESS)) {
				searchFilter.label = "address";
			} else {
				searchFilter.label = "company";
			}
			searchFilter.sortOrder = entry.cloudContactId;
			searchFilter.keyword = entry.contactId;
			selectedContacts.add(searchFilter);
		}
	}

	/**
	 * Shows a loaded organisation page. When both lists are empty and flag is set, it toasts that
	 * the download is running and asks the channel (message 97) for the members, with the EabType
	 * mapped from result; with flag clear it toasts that there is no data.
	 */
	public synchronized void handleOrgDataResultWithMembers(String key,
			int result, boolean flag, ArrayList dataList, ArrayList list) {
		contactManager.updatePage(dataList, list, key, flag, result);
		// Rows count as selectable only when list has entries and dataList is empty.
		if (list.size() > 0 && dataList.size() <= 0) {
			hasSelectableItems = true;
		}
		refreshContentView();
		int size = list.size() + dataList.size();
		if (size <= 0) {
			if (flag) {
				CommonUtils.makeToast(this, "通讯录下载中...").show();
				if (StringUtils.isNotEmpty(account)) {
					Bundle params = new Bundle();
					params.putString("orgID", key);
					params.putString("orgVersion", "1");
					params.putString("account", account);

					if (result == TYPE_ADDRESS) {
						params.putString("EabType", "01");
					}
					if (result == TYPE_COMPANY) {
						params.putString("EabType", "30");
					}
					dispatchMessage(97, params);
				}
			} else {
				CommonUtils.makeToast(this, "通讯录中无数据!").show();
			}
		}
	}

	/**
	 * Wires the bar and the filter popup. The popup is built with WRAP_CONTENT size and
	 * focusable, so it takes touches.
	 */
	private void initViews() {
		headerView = LayoutInflater.from(this).inflate(R.layout.new_contact_title_container, null);
		titleText = (TextView) findViewById(R.id.title_text);
		backIcon = (ImageView) findViewById(R.id.back_icon);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		selectedCountText = (TextView) findViewById(R.id.selected_count_text);
		contentContainer = (FrameLayout) findViewById(R.id.contentContainer);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
		filterLabel = (TextView) findViewById(R.id.filter_label);
		filterLabel.setText(R.string.filter_title);
		filterLabel.setOnClickListener(this);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		searchIcon.setOnClickListener(this);
		tipCloseIcon = (ImageView) findViewById(R.id.tip_close_icon);
		tipCloseIcon.setOnClickListener(this);
		tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
		tipLayout.setOnClickListener(this);
		// The filter rows live in the popup's own view, so they are found on that view rather than
		// through the activity.
		View view = LayoutInflater.from(this).inflate(R.layout.contact_select_filter_cotainer, null);
		allGroupText = (TextView) view.findViewById(R.id.all_group_text);
		threeGroupText = (TextView) view.findViewById(R.id.three_group_text);
		eightGroupText = (TextView) view.findViewById(R.id.eight_group_text);
		thirdPartyText = (TextView) view
				.findViewById(R.id.third_party_group_text);
		customGroupText = (TextView) view
				.findViewById(R.id.custom_group_text);
		allGroupButton = (LinearLayout) view
				.findViewById(R.id.all_group_button);
		allGroupButton.setOnClickListener(this);
		threeGroupButton = (LinearLayout) view
				.findViewById(R.id.three_group_button);
		threeGroupButton.setOnClickListener(this);
		eightGroupButton = (LinearLayout) view
				.findViewById(R.id.eight_group_button);
		eightGroupButton.setOnClickListener(this);
		thirdPartyButton = (LinearLayout) view
				.findViewById(R.id.third_group_button);
		thirdPartyButton.setOnClickListener(this);
		customGroupButton = (LinearLayout) view
				.findViewById(R.id.custom_group_button);
		customGroupButton.setOnClickListener(this);
		allGroupCheckIcon = (ImageView) view
				.findViewById(R.id.all_group_check_icon);
		threeGroupCheckIcon = (ImageView) view
				.findViewById(R.id.three_group_check_icon);
		eightGroupCheckIcon = (ImageView) view
				.findViewById(R.id.eight_group_check_icon);
		thirdPartyCheckIcon = (ImageView) view
				.findViewById(R.id.third_group_check_icon);
		customGroupCheckIcon = (ImageView) view
				.findViewById(R.id.custom_group_check_icon);
		filterPopup = new PopupWindow(
				view,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				 true);
		filterPopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.new_tab_bg_normal));
		filterPopup.setOutsideTouchable(true);
		// The touch interceptor sees touches dispatched to the popup window before its content
		// does.
		filterPopup.setTouchInterceptor(new ContactSelectTouchListener(this));
		backButton.setOnClickListener(this);
		selectedCountText.setOnClickListener(this);
		titleBar = (LinearLayout) findViewById(R.id.header_bar);
		inputMethodManager = (InputMethodManager) getSystemService("input_method");
		footerView = LayoutInflater.from(this).inflate(
				R.layout.contact_add_footer, null);
		footerView.setOnClickListener(new SearchButtonListener(this));
		View view2 = LayoutInflater.from(this).inflate(
				R.layout.contact_list_footer, null);
		// The search hit list shares headerView, and view2 supplies the progress bar, text and
		// container used while hits load.
		tabPopupWindow = new SearchContactView(this, headerView, R.id.list2,
				view2, null);
		tabPopupWindow.onInfoEdit(true);
		SearchInfoAdapter2 geInfoAdapter = (SearchInfoAdapter2) tabPopupWindow.adapter;
		geInfoAdapter.setListener(this);
		loadingProgress = (ProgressBar) view2.findViewById(R.id.pb_loading);
		loadingText = (TextView) view2.findViewById(R.id.tv_loading);
		loadingContainer = (LinearLayout) view2
				.findViewById(R.id.ll_loading_container);
		loadingContainer.setOnClickListener(new SearchStartListener(this));
		clearIcon = (ImageView) findViewById(R.id.clear_icon);
		clearIcon.setOnClickListener(new ClearSearchListener(this));
		searchBar = (RelativeLayout) findViewById(R.id.search_bar);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(searchTextWatcher);
		searchButton = (Button) findViewById(R.id.cancel_button);
		searchButton.setOnClickListener(this);
		searchEdit.setOnTouchListener(new SearchFocusTouchListener(this));
	}

	/**
	 * Removes the first pick whose contactId equals the entry's mobile and stops there, so a later
	 * duplicate stays in the list.
	 */
	private static void removeSelectedEntry(ContactEntry entry) {
		for (int i = 0; i < selectedContacts.size(); i++) {
			if (((SearchFilter) selectedContacts.get(i)).contactId
					.equals(entry.mobile)) {
				selectedContacts.remove(i);
				break;
			}
		}
	}

	/**
	 * Number chooser for a search hit whose phoneNum lists several numbers. The ticks follow
	 * pe.checked, and each number is probed with a filter holding only contactId; otherwise it
	 * matches the ContactEntry variant, but uses ContactItemClickListener.
	 */
	private void showPhoneChooser(SearchInfo pe) {
		String as[] = pe.phoneNum.split(",");
		boolean flag = pe.checked;
		HashMap hashmap = new HashMap();
		String as1[] = as;
		for (int j = 0; j < as1.length; j++) {
			String s1 = as1[j];
			if (!flag) {
				hashmap.put(s1, Boolean.valueOf(false));
				continue;
			}
			SearchFilter rcFilter1 = new SearchFilter();
			rcFilter1.contactId = s1;
			hashmap.put(s1, Boolean.valueOf(selectedContacts
					.contains(rcFilter1)));
		}

		if (as != null && as.length > 0) {
			DialogBuilder alertdialog = new DialogBuilder(this);
			LayoutInflater layoutinflater = (LayoutInflater) getSystemService("layout_inflater");
			View view = layoutinflater.inflate(R.layout.contact_select_dialog,
					null);
			ListView listview = (ListView) view
					.findViewById(R.id.phone_choose_dialog_listview);
			ContactSelectAdapter rcAdapter = new ContactSelectAdapter(
					ContactSelectActivity.this, this, as, hashmap);
			listview.setAdapter(rcAdapter);
			listview.setOnItemClickListener(new ContactItemClickListener(this,
					as, rcAdapter, pe));
			alertDialog = alertdialog.setTitle(pe.name).setView(view).create();
			alertDialog.show();
		}
	}

	/**
	 * Creates the five action helpers; onDestroy unregisters each one that is non-null.
	 */
	private void initActions() {
		messageLoader = new ContactSelectQueryTask(this);
		contactSyncHelper = new ContactSyncHelper(this);
		groupRequestHelper = new ContactSelectAction(this);
		userCacheHelper = new SearchUserAction(this);
		groupSender = new BatchListAction(this);
	}

	/**
	 * Adds a hit to the picks, skipping any filter already equal to it. In account mode a stranger
	 * is added by phone number, and a comma list of accounts becomes one filter per account:
	 * "a1,a2" yields filters a1 and a2, and an empty account adds nothing. In phone mode the whole
	 * phoneNum, commas included, becomes one filter. The member limit is left to the callers.
	 */
	private void addSelectedContact(SearchInfo info) {
		if (info == null) {
			return;
		} else {
			if (showPhoneOrAccount) {
				// 插入已选名单
				SearchFilter rcFilter = new SearchFilter();
				rcFilter.phoneNumber = info.name;
				rcFilter.contactId = info.account;
				rcFilter.sortOrder = info.sortOrder;
				if (info.source == ContactSource.STRANGER) {
					rcFilter.contactId = info.phoneNum;
					if (!selectedContacts.contains(rcFilter)) {
						selectedContacts.add(rcFilter);
					}
				} else {
					if (!StringUtils.isEmpty(info.account)) {
						if (info.account.indexOf(",") == -1) {
							if (!selectedContacts.contains(rcFilter)) {
								selectedContacts.add(rcFilter);
							}
						} else {
							String[] split = info.account.split(",");
							int length = split.length;
							for (int j = 0; j < length; j++) {
								String s1 = split[j];
								SearchFilter accountFilter = new SearchFilter();
								accountFilter.phoneNumber = info.name;
								accountFilter.contactId = s1;
								accountFilter.sortOrder = info.sortOrder;
								if (!selectedContacts.contains(accountFilter)) {
									selectedContacts.add(accountFilter);
								}
							}
						}
					}
				}
			} else {
				SearchFilter rcFilter = new SearchFilter();
				rcFilter.phoneNumber = info.name;
				rcFilter.contactId = info.phoneNum;
				rcFilter.sortOrder = info.sortOrder;
				if (!selectedContacts.contains(rcFilter)) {
					selectedContacts.add(rcFilter);
				}
			}
			refreshSelectedCount();
			return;
		}
	}

	/**
	 * Watches the contact view of the app's provider, including descendant URIs, with
	 * AccountChangeObserver; onDestroy unregisters contactObserver.
	 */
	private void registerContactObserver() {
		contactObserver = new AccountChangeObserver(this, null);
		Uri uri = Uri.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact_phone_view");
		getContentResolver()
		.registerContentObserver(uri, true, contactObserver);
	}

	/**
	 * Mirror of addSelectedContact: it builds the same filters and removes the first equal pick
	 * for each one. The filters here carry no sortOrder, so removal rests on how
	 * SearchFilter.equals treats that field.
	 */
	private void removeSelectedContact(SearchInfo info) {
		if (info != null) {
			if (!showPhoneOrAccount) {
				SearchFilter filter = new SearchFilter();
				filter.phoneNumber = info.name;
				filter.contactId = info.phoneNum;
				selectedContacts.remove(filter);
			} else {
				if (info.source == ContactSource.STRANGER) {
					SearchFilter filter = new SearchFilter();
					filter.phoneNumber = info.name;
					filter.contactId = info.phoneNum;
					selectedContacts.remove(filter);
				} else if (info.account.indexOf(",") == -1) {
					SearchFilter filter = new SearchFilter();
					filter.phoneNumber = info.name;
					filter.contactId = info.account;
					selectedContacts.remove(filter);
				} else {
					String split[] = info.account.split(",");
					String as1[] = split;
					int j = as1.length;
					for (int i = 0; i < j; i++) {
						String number = as1[i];
						SearchFilter filter = new SearchFilter();
						filter.phoneNumber = info.name;
						filter.contactId = number;
						selectedContacts.remove(filter);
					}
				}
			}
			refreshSelectedCount();
		}
	}

	/**
	 * Updates the counter and the confirm button from selectedContacts.size(). With 3 picks the
	 * counter reads 已选(3) in white. With none it reads 已选, and both views use 0x7fffffff, which is
	 * white at alpha 0x7f (127 of 255), about half opaque. The button stays clickable, and onClick
	 * checks the count itself.
	 */
	private void refreshSelectedCount() {
		String btnTxt = "已选";
		int size = selectedContacts.size();
		if (size > 0) {
			btnTxt = (new StringBuilder("已选("))
					.append(size).append(")").toString();
			confirmButton.setTextColor(Color.WHITE);
			confirmButton.setText(R.string.confirm_button_title);
			confirmButton.setBackgroundResource(R.drawable.new_title_menu_bg);
			selectedCountText.setTextColor(Color.WHITE);
		} else {
			confirmButton.setBackgroundResource(R.drawable.button_generic_intercept_disabled);
			confirmButton.setTextColor(0x7fffffff);
			confirmButton.setText(R.string.sure_button_title_forbid);
			selectedCountText.setTextColor(0x7fffffff);
		}
		selectedCountText.setText(btnTxt);
	}

	/**
	 * Leaves search mode: restores savedContentView, clears the text, brings back the normal bars,
	 * then reloads what was showing so that picks made during search appear as ticks.
	 */
	private void resetSearch() {
		clearIcon.setVisibility(View.GONE);
		inSearchMode = false;
		CommonUtils.hideSoftKeyboard(inputMethodManager, searchEdit);
		searchActiveFlag = false;
		searchBar.setVisibility(View.VISIBLE);
		contentContainer.removeAllViews();
		contentContainer.addView(savedContentView);
		// inSearchMode is already false by the time setText notifies searchTextWatcher of the
		// empty text.
		searchKeyword = "";
		searchEdit.setText(searchKeyword);
		searchButton.setVisibility(View.GONE);
		titleBar.setBackgroundResource(0);
		titleBar.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);
		// A group view is searched again, and paged contacts mode replays pendingBundle; when
		// neither applies, nothing is reloaded.
		if (currentGroupMask == -1L || currentMode == MODE_CONTACTS) {
			if (currentMode == MODE_CONTACTS && pendingBundle != null) {
				groupRequestHelper.onData(pendingBundle);
			}
		} else {
			showGroup(currentGroupMask);
		}
	}

	/**
	 * Lists the stockList groups, and toggling a row reaches onItemToggled; currentMode is left
	 * unchanged.
	 */
	private void showGroupList() {
		View rootView = LayoutInflater.from(this).inflate(R.layout.select_group_lv, null);
		ListView listView = (ListView) rootView.findViewById(R.id.list);
		ContactSelectAdapter3 selectAdapter = new ContactSelectAdapter3(this);
		selectAdapter.setItemList(stockList);
		selectAdapter.setToggleListener(this);
		listView.setAdapter(selectAdapter);
		listView.setOnItemClickListener(new GroupItemClickListener2(this));
		contentContainer.removeAllViews();
		contentContainer.addView(rootView);
	}

	private void loadContacts() {
		contactManager.loadDefaultPages();
	}

	/**
	 * Switches to MODE_THIRD_PARTY and lists groupList. A row's check reaches onItemChecked with
	 * its position, while row clicks go to EmptyItemClickListener.
	 */
	private void showThirdPartyList() {
		currentMode = MODE_THIRD_PARTY;
		View rootView = LayoutInflater.from(this).inflate(R.layout.select_group_lv, null);
		ListView listView = (ListView) rootView.findViewById(R.id.list);
		ContactSelectAdapter3 selectAdapter = new ContactSelectAdapter3(this);
		selectAdapter.setPersonList(groupList);
		selectAdapter.setCheckListener(this);
		listView.setAdapter(selectAdapter);
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		contentContainer.removeAllViews();
		contentContainer.addView(rootView);
	}

	/**
	 * Shows the search result page, creating it on first use, and reloads its list. Unlike
	 * showGroup, it does not assign contactAdapter to a newly built page.
	 */
	public void showSearchResultView() {
		if (searchResultView == null) {
			View contentView = View.inflate(this, R.layout.contact_search_page2, null);
			searchResultView = new ContactSearchPage2(this, contentView, R.id.list2, this);
		}
		contentContainer.removeAllViews();
		contentContainer.addView(searchResultView.getRootView());
		searchResultView.initContactList();
		searchResultView.adapter.setListener(this);
	}

	private void refreshSearchResultView() {
		if (searchResultView != null) {
			searchResultView.initContactList();
			searchResultView.adapter.setListener(this);
		}
	}

	/**
	 * Rebuilds the ticks of the current page: it clears every row's deleted mark, then marks the
	 * rows whose mobile and name both match a pick. With 3 picks and 50 rows, that is 150
	 * comparisons. The page is then re-attached without calling its refresh.
	 */
	private void refreshContactList() {
		if (contactManager.getCurrentResults().size() > 0) {
			for (int i = 0; i < contactManager.getCurrentResults().size(); i++) {
				((ContactEntry) contactManager.getCurrentResults().get(i)).deleted = false;
			}
			for (int i = 0; i < selectedContacts.size(); i++) {
				for (int j = 0; j < contactManager.getCurrentResults().size(); j++) {
					if ((((ContactEntry) contactManager.getCurrentResults().get(j)).mobile.equals(((SearchFilter) selectedContacts
							.get(i)).contactId)
							&& (((ContactEntry) contactManager.getCurrentResults()
									.get(j)).name
									.equals(((SearchFilter) selectedContacts
											.get(i)).phoneNumber)))) {
						((ContactEntry) contactManager.getCurrentResults().get(
								j)).deleted = true;
					}
				}
			}
		}
		SearchResultPage page = contactManager.getCurrentPage();
		page.setPageListener(this);
		contentContainer.removeAllViews();
		contentContainer.addView(page.view);
	}
	
	/**
	 * Shows the current page after refreshing it and switches to MODE_CONTACTS with mask -1, so
	 * resetSearch and onRestart replay pendingBundle instead of searching a group.
	 */
	private void refreshContentView() {
		SearchResultPage page = contactManager.getCurrentPage();
		page.setPageListener(this);
		contentContainer.removeAllViews();
		page.refresh();
		contentContainer.addView(page.view);
		currentMode = MODE_CONTACTS;
		currentGroupMask = -1L;
	}

	/**
	 * Ends selection in one of four ways. With no picks it shows a toast; with share content,
	 * several picks start a batch send and one pick opens MessageMain; otherwise the picks go back
	 * as the activity result.
	 */
	private void confirmSelection() {
		ArrayList selectedContactsPlus = new ArrayList();
		if (selectedContacts == null || selectedContacts.size() <= 0) {
			CommonUtils.makeToast(this, "请选择相应的人").show();
			return;
		} else if (StringUtils.isNotEmpty(shareContent)) {
			if (selectedContacts.size() > 1) {
				ArrayList targets = new ArrayList();
				String numbers;
				ForwardTarget forwardTarget;
				ArrayList arraylist = selectedContacts;
				for (Iterator iterator = arraylist.iterator(); iterator
						.hasNext(); targets.add(forwardTarget)) {
					SearchFilter searchFilter = (SearchFilter) iterator.next();
					forwardTarget = new ForwardTarget();
					numbers = searchFilter.contactId;
					// only the first of several numbers is used
					if (numbers.indexOf(",") != -1) {
						numbers = numbers.split(",")[0];
					}
					forwardTarget.phone = numbers;
					forwardTarget.name = searchFilter.phoneNumber;
				}
				// For picks Ann, Bo and Cy, the name is 群发:Ann等3人.
				String groupName = (new StringBuilder("群发:"))
						.append(((ForwardTarget) targets.get(0)).name)
						.append("等").append(targets.size()).append("人")
						.toString();
				Bundle bundle = new Bundle();
				bundle.putString("account", account);
				bundle.putString("name", groupName);
				groupSender.startWith(bundle, targets, this);
			} else {
				// The single pick's phoneNumber and contactId go out as name and phone, together
				// with the content; selectedContacts is left for onDestroy to clear.
				Intent intent = new Intent();
				intent.setClass(this, MessageMain.class);
				intent.putExtra("page_code", 255);
				intent.putExtra("name",
						((SearchFilter) selectedContacts.get(0)).phoneNumber);
				intent.putExtra("phone",
						((SearchFilter) selectedContacts.get(0)).contactId);
				intent.putExtra("content", shareContent);
				intent.putExtra("mode", 1);
				startActivity(intent);
				finish();
			}
		} else {
			// With isForThird set, only contactIds are returned, as a String array under the same
			// key.
			if (isForThird) {
				String[] strings = new String[selectedContacts.size()];
				for (int i = 0; i < strings.length; i++) {
					strings[i] = ((SearchFilter) selectedContacts.get(i)).contactId;
				}
				Intent intent = new Intent();
				intent.putExtra("passToContactselectData", strings);
				setResult(Activity.RESULT_OK, intent);
				selectedContacts.clear();
				finish();
				return;
			}
			Iterator iterator = selectedContacts.iterator();
			while (iterator.hasNext()) {
				// Each pick becomes a SelectOthreThird built from phoneNumber, contactId, label,
				// sortOrder and keyword, in that order.
				SearchFilter searchFilter = (SearchFilter) iterator.next();
				SelectOthreThird info = new SelectOthreThird(searchFilter.phoneNumber, searchFilter.contactId, searchFilter.label, searchFilter.sortOrder, searchFilter.keyword);
				selectedContactsPlus.add(info);
			}
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra(EXTRA_PASS_TO_SELECT_DATA,
					selectedContactsPlus);
			setResult(Activity.RESULT_OK, intent);
			selectedContacts.clear();
			finish();
		}
	}

	/**
	 * Unmarks all five filter rows and resets the filter icon, and sets hasSelectableItems and
	 * hasOverflowFlag back to false and 0. Click handlers call it and then mark the chosen row.
	 */
	private void resetGroupFilters() {
		hasSelectableItems = false;
		hasOverflowFlag = 0;
		searchIcon.setImageResource(R.drawable.new_filter_btn_bg);
		allGroupButton.setBackgroundDrawable(null);
		threeGroupButton.setBackgroundDrawable(null);
		eightGroupButton.setBackgroundDrawable(null);
		thirdPartyButton.setBackgroundDrawable(null);
		customGroupButton.setBackgroundDrawable(null);
		allGroupCheckIcon.setVisibility(View.INVISIBLE);
		threeGroupCheckIcon.setVisibility(View.INVISIBLE);
		eightGroupCheckIcon.setVisibility(View.INVISIBLE);
		thirdPartyCheckIcon.setVisibility(View.INVISIBLE);
		customGroupCheckIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sends message 23 with the account, as handleGroupDataResult does for the root page; nothing
	 * is sent without an account.
	 */
	private void requestSelectedInfo() {
		if (StringUtils.isNotEmpty(account)) {
			Bundle params = new Bundle();
			params.putString("account", account);
			dispatchMessage(23, params);
		}
	}

	private void showDownloadError() {
		// Toasts the network error depending on the current page's key; with no current page it
		// does nothing.
		SearchResultPage page = contactManager.getCurrentPage();
		if (page != null) {
			if (page.key != "-1") {
				CommonUtils.makeToast(this, getString(R.string.network_error))
						.show();
			}
		} else {
			return;
		}
	}

	/**
	 * Toggles a row of a paged list, with entry.deleted serving as the row's picked mark. An
	 * unpicked row is refused at the member limit, opens the number chooser when its mobile lists
	 * several numbers outside circle mode, or else is added with the mark set. A picked row either
	 * opens the chooser or is removed and unmarked.
	 */
	@Override
	public final void onPageLoaded(final int index, final ContactEntry entry,
			final boolean isDeleted) {
		if (entry != null && !entry.deleted) {
			if (selectedContacts.size() >= memberLimit) {
				CommonUtils.showToast(ContactSelectActivity.this, "选择的人已经达到上限");
				return;
			}
			// indexOf(",") > 0 needs a comma after the first character, so "111,222" opens the
			// chooser while ",111" is added as it stands.
			if (!isForCircle && entry.mobile.indexOf(",") > 0) {
				showPhoneChooser(entry);
			} else {
				SearchFilter searchFilter = new SearchFilter();
				searchFilter.phoneNumber = entry.name;
				searchFilter.contactId = entry.mobile;
				if (entry.avatar.equals(ContactSource.ADDRESS)) {
					searchFilter.label = "address";
				} else {
					searchFilter.label = "company";
				}
				searchFilter.sortOrder = entry.cloudContactId;
				searchFilter.keyword = entry.contactId;
				// When an equal pick is already present, the row stays unmarked and the
				// already-picked toast shows.
				if (!selectedContacts.contains(searchFilter)) {
					entry.deleted = true;
					selectedContacts.add(searchFilter);
				} else {
					CommonUtils.showToast(this, "该号码已经被选");
				}
			}
			contactManager.getCurrentPage().refresh();
		} else if (entry != null && entry.deleted) {
			if (!isForCircle && entry.mobile.indexOf(",") > 0) {
				showPhoneChooser(entry);
			} else {
				SearchFilter filter2 = new SearchFilter();
				filter2.phoneNumber = entry.name;
				filter2.contactId = entry.mobile;
				filter2.keyword = entry.contactId;
				selectedContacts.remove(filter2);
				entry.deleted = false;
				contactManager.getCurrentPage().refresh();
			}
		}
		// A refused add returns before reaching this line, so the counter is not touched in that
		// case.
		refreshSelectedCount();
	}

	/**
	 * Opens a group page, and the source decides the request type: ADDRESS uses TYPE_SHARE,
	 * COMPANY uses TYPE_ADDRESS and SHARE uses TYPE_COMPANY. The root key requests org "0", and
	 * other groups request their own account; the group is cached in contactManager under its
	 * account.
	 */
	@Override
	public final void onPageChanged(int index, ContactGroup group) {
		titleText.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);
		String key = group.parentId;
		if (key.equals(SearchPageManager.defaultKey)) {
			if (group.ecpAccount.equals(ContactSource.ADDRESS.getValue())) {
				sendGroupRequest("0", true);
			} else if (group.ecpAccount.equals(ContactSource.COMPANY.getValue())) {
				sendGroupRequest("0", TYPE_ADDRESS, true);

			} else if (group.ecpAccount.equals(ContactSource.SHARE.getValue())) {
				sendGroupRequest("0", TYPE_COMPANY, true);
			}
			contactManager.cache.put(group.account, group);
		} else {
			contactManager.cache.put(group.account, group);
			if (group.ecpAccount.equals(ContactSource.ADDRESS.getValue())) {
				sendGroupRequest(group.account, true);// 请求数据
			} else if (group.ecpAccount.equals(ContactSource.COMPANY.getValue())) {
				sendGroupRequest(group.account, TYPE_ADDRESS, true);
			} else if (group.ecpAccount.equals(ContactSource.SHARE.getValue())) {
				sendGroupRequest(group.account, TYPE_COMPANY, true);
			}
		}
	}

	/**
	 * Checks or unchecks a whole third-party group at a list position. The group's members come
	 * from SearchPy.search with the item's lastTime as the mask. Each member's checked flag is set
	 * in the hit and in searchPy.allInfos[si.index], and the member is added to or removed from
	 * the picks. The member limit is tested once, before the group is added.
	 */
	@Override
	public final void onItemChecked(int position, boolean flag) {
		if (flag) {
			if (selectedContacts.size() >= memberLimit) {
				CommonUtils.makeToast(this, "选择的人已经达到上限").show();
				return;
			} else {
				final ContactItem item = (ContactItem) groupList.get(position);
				// hidden also serves as the row's checked mark.
				item.hidden = true;
				SearchInfo[] searchInfo = null;
				// When the index is not ready, no members are found, so only the row's mark
				// changes.
				if (searchPy.ready) {
					SearchInfo[][] info = searchPy.search(
							item.lastTime, checkedMap, 5);
					if (info != null) {
						searchInfo = info[0];
					}
				}
				if (searchInfo != null) {
					int length = searchInfo.length;
					for (int i = 0; i < length; i++) {
						SearchInfo si = searchInfo[i];
						si.checked = true;
                        searchPy.allInfos[si.index].checked = true;
						addSelectedContact(si);
					}
				}
			}
		} else {
			final ContactItem item = (ContactItem) groupList.get(position);
			item.hidden = false;
			SearchInfo[][] sgroup = searchPy.search(item.lastTime,
					checkedMap, 5);
			if (sgroup != null) {
				SearchInfo[] searchInfoPlus = sgroup[0];
				SearchInfo[] searchInfo = searchInfoPlus;
				int length = searchInfo.length;
				for (int i = 0; i < length; i++) {
					SearchInfo si = searchInfo[i];
                    searchPy.allInfos[si.index].checked = false;
					removeSelectedContact(si);
				}
			}
		}
	}

	/**
	 * Toggles a search hit. In account mode and for a single number, the hit's checked flag, the
	 * matching allInfos entry and the picks change together, and the limit is tested only when
	 * adding. A hit with several numbers opens the number chooser, except in circle mode, where
	 * the whole hit is toggled without a limit test. The list is redrawn at the end on every path
	 * that does not return early.
	 */
	@Override
	public final void onInfoClicked(SearchInfo pe) {
		if (showPhoneOrAccount) {
			if (!pe.checked) {
				if (selectedContacts.size() >= memberLimit) {
					CommonUtils.makeToast(this, "选择的人已经达到上限").show();
					return;
				}
				pe.checked = true;
				searchPy.allInfos[pe.index].checked = true;
				addSelectedContact(pe);
			} else {
				pe.checked = false;
                searchPy.allInfos[pe.index].checked = false;
				removeSelectedContact(pe);
			}
		} else if (pe.phoneNum.indexOf(",") == -1) {
			if (!pe.checked) {
				if (selectedContacts.size() >= memberLimit) {
					CommonUtils.makeToast(this, "选择的人已经达到上限").show();
					return;
				}
				pe.checked = true;
                searchPy.allInfos[pe.index].checked = true;
				addSelectedContact(pe);
			} else {
				pe.checked = false;
                searchPy.allInfos[pe.index].checked = false;
				removeSelectedContact(pe);
			}
		} else {
			if (!isForCircle) {
				String[] strings = pe.phoneNum.split(",");
				boolean done = pe.checked;
				HashMap hashmap = new HashMap();
				String as1[] = strings;
				for (int j = 0; j < as1.length; j++) {
					String s1 = as1[j];
					if (!done) {
						hashmap.put(s1, Boolean.valueOf(false));
						continue;
					}
					SearchFilter searchFilter = new SearchFilter();
					searchFilter.contactId = s1;
					hashmap.put(s1, Boolean.valueOf(selectedContacts
							.contains(searchFilter)));
				}
				if (strings != null && strings.length > 0) {
					DialogBuilder alertdialogbuilder = new DialogBuilder(
							this);
					LayoutInflater layoutinflater = (LayoutInflater) getSystemService("layout_inflater");
					View view = layoutinflater.inflate(R.layout.contact_select_dialog,null);
					ListView listview = (ListView) view.findViewById(R.id.phone_choose_dialog_listview);
					ContactSelectAdapter rcAdapter = new ContactSelectAdapter(
							ContactSelectActivity.this, this, strings, hashmap);
					listview.setAdapter(rcAdapter);
					listview.setOnItemClickListener(new ContactItemClickListener(this,
									strings, rcAdapter, pe));
					alertDialog = alertdialogbuilder.setTitle(pe.name).setView(view).create();
					alertDialog.show();
				}
			} else {
				if (pe.checked) {
					removeSelectedContact(pe);
					pe.checked = false;
                    searchPy.allInfos[pe.index].checked = false;
				} else {
					addSelectedContact(pe);
					pe.checked = true;
                    searchPy.allInfos[pe.index].checked = true;
				}
			}
		}
		searchResultView.initContactList();
	}

	@Override
	public void onItemToggled(int i, boolean b) {
		// Toggles a group of stockList at position i, with isPublic serving as its picked mark.
		// Turning it off removes the first pick whose contactId equals the groupId; turning it on
		// below the limit adds a filter of groupName and groupId without a duplicate check.
		if (!b) {
			((GroupInfo) stockList.get(i)).isPublic = false;
			for (int j = 0; j < selectedContacts.size(); j++) {
				if (((SearchFilter) selectedContacts.get(j)).contactId.equals(((GroupInfo) stockList
						.get(i)).groupId)) {
					selectedContacts.remove(j);
					return;
				}
			}
		} else {
			if (selectedContacts.size() >= memberLimit) {
				CommonUtils.makeToast(this, "选择的人已经达到上限").show();
				return;
			} else {
				((GroupInfo) stockList.get(i)).isPublic = true;
				SearchFilter searchFilter = new SearchFilter();
				searchFilter.phoneNumber = ((GroupInfo) stockList.get(i)).groupName;
				searchFilter.contactId = ((GroupInfo) stockList.get(i)).groupId;
				selectedContacts.add(searchFilter);
				return;
			}
		}
	}

	@Override
	public void onSelect(SearchInfo entry) {
		// Takes a hit chosen from search. An unchecked hit is checked, its allInfos entry found by
		// phone number is checked too, the hit is added, and search mode ends; a checked hit
		// leaves everything as it was.
		if (!entry.checked) {
			entry.checked = true;
			int index = LoginState.getPrimaryFlag(entry.phoneNum);
			if (index != -1) {
                searchPy.allInfos[index].checked = true;
			}
			addSelectedContact(entry);
			resetSearch();
		}
	}

	/**
	 * In paged contacts mode, back pops the page stack: with pages [root, org] it drops org and
	 * shows root again with the back icon. The last page falls through to the default back, and so
	 * does every other mode except third-party with hasOverflowFlag 1.
	 */
	@Override
	public void onBackPressed() {
		if (currentMode == MODE_CONTACTS) {
			if (contactManager.pages.size() > 1) {
				contactManager.pages
						.remove(contactManager.pages.size() - 1);
				SearchResultPage page = contactManager.getCurrentPage();
				page.setPageListener(this);
				page.refresh();
				contentContainer.removeAllViews();
				contentContainer.addView(page.view);
				titleText.setVisibility(View.GONE);
				backIcon.setVisibility(View.VISIBLE);
			} else {
				super.onBackPressed();
			}
		} else if (currentMode == MODE_THIRD_PARTY) {
			if (hasOverflowFlag == 1) {
				hasOverflowFlag = 0;
				titleText.setVisibility(View.VISIBLE);
				backIcon.setVisibility(View.GONE);
				showThirdPartyList();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 绑定事件
	 * 
	 * @param v
	 *            触发响应的控件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_button:
			resetSearch();
			break;
		case R.id.filter_label:
		case R.id.search_icon:
			// Opens the filter popup under filterLabel, shifted 50 px left and 12 px down, and
			// marks the filter icon.
			filterPopup.showAsDropDown(this.filterLabel, -50, 12);
			searchIcon.setImageResource(R.drawable.search_icon_selected);
			break;
		case R.id.selected_count_text:
			// Opens ContactSelectedActivity with the account-mode flag, but only when there are
			// picks.
			if (selectedContacts.size() != 0) {
				Intent intent = new Intent();
				intent.putExtra(ContactSelectActivity.EXTRA_SHOW_PHONE_OR_ACCOUNT, showPhoneOrAccount);
				intent.setClass(this, ContactSelectedActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.all_group_button:
			// The mode guard keeps a second tap from searching again; the popup closes either way.
			if (currentMode != MODE_ALL_GROUP) {
				filterLabel.setText(R.string.filter_title);
				resetGroupFilters();
				allGroupCheckIcon.setVisibility(View.VISIBLE);
				allGroupButton
						.setBackgroundResource(R.drawable.common_button_bg_down);
				showGroup(allGroupMask);
			}
			filterPopup.dismiss();
			currentMode = MODE_ALL_GROUP;
			break;
		case R.id.three_group_button:
			// In account mode this row shows the eight-group mask. searchResultView exists here
			// because readIntentExtras calls showGroup on every path, and showGroup sets loaded
			// back to true.
			final long maskNow = showPhoneOrAccount ? groupMaskEight
					: groupMaskThree;
			if (currentMode != MODE_THREE_GROUP) {
				filterLabel.setText(R.string.three_group_title);
				resetGroupFilters();
				threeGroupCheckIcon.setVisibility(View.VISIBLE);
				threeGroupButton
						.setBackgroundResource(R.drawable.common_button_bg_down);
				searchResultView.loaded = false;
				showGroup(maskNow);
			}
			filterPopup.dismiss();
			currentMode = MODE_THREE_GROUP;
			break;
		case R.id.eight_group_button:
			// Switches to the paged lists: contactManager is cleared and its current page shown,
			// which also sets the mask to -1.
			if (currentMode != MODE_CONTACTS) {
				filterLabel.setText(R.string.eight_group_title);
				resetGroupFilters();
				eightGroupCheckIcon.setVisibility(View.VISIBLE);
				eightGroupButton
						.setBackgroundResource(R.drawable.common_button_bg_down);
				contactManager.clear();
				refreshContentView();
			}
			filterPopup.dismiss();
			currentMode = MODE_CONTACTS;
			break;
		case R.id.third_group_button:
			// No mode guard here; showThirdPartyList sets MODE_THIRD_PARTY.
			filterLabel.setText(R.string.third_group_title);
			resetGroupFilters();
			thirdPartyCheckIcon.setVisibility(View.VISIBLE);
			thirdPartyButton
					.setBackgroundResource(R.drawable.common_button_bg_down);
			filterPopup.dismiss();
			showThirdPartyList();
			break;
		case R.id.custom_group_button:
			// Only marks the row and the label; the content and currentMode stay as they are.
			resetGroupFilters();
			customGroupCheckIcon.setVisibility(View.VISIBLE);
			customGroupButton
					.setBackgroundResource(R.drawable.common_button_bg_down);
			filterLabel.setText(R.string.custom_group_title);
			filterPopup.dismiss();
			break;
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.tip_layout:
		case R.id.tip_close_icon:
			tipLayout.setVisibility(View.GONE);
			break;
		case R.id.confirm_button:
			// In search mode, confirm only leaves search.
			if (inSearchMode) {
				resetSearch();
				break;
			}
			if (selectedContacts.size() > 0) {
				confirmSelection();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Order matters here. contactManager, searchPy, the views and the action helpers must exist
	 * before readIntentExtras, which fills the count, toggles buttons, reads searchPy.allInfos and
	 * calls showGroup. The channel is then registered with uiHandler, the provider observer is set
	 * up, and command 298 is sent when there is an account.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contactManager = SearchPageManager.getInstance(this);
		searchPy = ((EcpApp) getApplication())
				.getSearchPyBackup();
		setContentView(R.layout.contact_select_lv);
		
		headerView = LayoutInflater.from(this).inflate(R.layout.new_contact_title_container, null);
		titleText = (TextView) findViewById(R.id.title_text);
		backIcon = (ImageView) findViewById(R.id.back_icon);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		selectedCountText = (TextView) findViewById(R.id.selected_count_text);
		contentContainer = (FrameLayout) findViewById(R.id.contentContainer);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
		filterLabel = (TextView) findViewById(R.id.filter_label);
		filterLabel.setText(R.string.filter_title);
		filterLabel.setOnClickListener(this);
		searchIcon = (ImageView) findViewById(R.id.search_icon);
		searchIcon.setOnClickListener(this);
		tipCloseIcon = (ImageView) findViewById(R.id.tip_close_icon);
		tipCloseIcon.setOnClickListener(this);
		tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
		tipLayout.setOnClickListener(this);
		View view = LayoutInflater.from(this).inflate(R.layout.contact_select_filter_cotainer, null);
		allGroupText = (TextView) view.findViewById(R.id.all_group_text);
		threeGroupText = (TextView) view.findViewById(R.id.three_group_text);
		eightGroupText = (TextView) view.findViewById(R.id.eight_group_text);
		thirdPartyText = (TextView) view
				.findViewById(R.id.third_party_group_text);
		customGroupText = (TextView) view
				.findViewById(R.id.custom_group_text);
		allGroupButton = (LinearLayout) view
				.findViewById(R.id.all_group_button);
		allGroupButton.setOnClickListener(this);
		threeGroupButton = (LinearLayout) view
				.findViewById(R.id.three_group_button);
		threeGroupButton.setOnClickListener(this);
		eightGroupButton = (LinearLayout) view
				.findViewById(R.id.eight_group_button);
		eightGroupButton.setOnClickListener(this);
		thirdPartyButton = (LinearLayout) view
				.findViewById(R.id.third_group_button);
		thirdPartyButton.setOnClickListener(this);
		customGroupButton = (LinearLayout) view
				.findViewById(R.id.custom_group_button);
		customGroupButton.setOnClickListener(this);
		allGroupCheckIcon = (ImageView) view
				.findViewById(R.id.all_group_check_icon);
		threeGroupCheckIcon = (ImageView) view
				.findViewById(R.id.three_group_check_icon);
		eightGroupCheckIcon = (ImageView) view
				.findViewById(R.id.eight_group_check_icon);
		thirdPartyCheckIcon = (ImageView) view
				.findViewById(R.id.third_group_check_icon);
		customGroupCheckIcon = (ImageView) view
				.findViewById(R.id.custom_group_check_icon);
		filterPopup = new PopupWindow(
				view,  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				 true);
		filterPopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.new_tab_bg_normal));
		filterPopup.setOutsideTouchable(true);
		filterPopup.setTouchInterceptor(new ContactSelectTouchListener(this));
		backButton.setOnClickListener(this);
		selectedCountText.setOnClickListener(this);
		titleBar = (LinearLayout) findViewById(R.id.header_bar);
		inputMethodManager = (InputMethodManager) getSystemService("input_method");
		footerView = LayoutInflater.from(this).inflate(
				R.layout.contact_add_footer, null);
		footerView.setOnClickListener(new SearchButtonListener(this));
		View view2 = LayoutInflater.from(this).inflate(
				R.layout.contact_list_footer, null);
		tabPopupWindow = new SearchContactView(this, headerView, R.id.list2,
				view2, null);
		tabPopupWindow.setFastScroll(true);
		SearchInfoAdapter2 geInfoAdapter = (SearchInfoAdapter2) tabPopupWindow.adapter;
		geInfoAdapter.setListener(this);
		loadingProgress = (ProgressBar) view2.findViewById(R.id.pb_loading);
		loadingText = (TextView) view2.findViewById(R.id.tv_loading);
		loadingContainer = (LinearLayout) view2
				.findViewById(R.id.ll_loading_container);
		loadingContainer.setOnClickListener(new SearchStartListener(this));
		clearIcon = (ImageView) findViewById(R.id.clear_icon);
		clearIcon.setOnClickListener(new ClearSearchListener(this));
		searchBar = (RelativeLayout) findViewById(R.id.search_bar);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(searchTextWatcher);
		searchButton = (Button) findViewById(R.id.cancel_button);
		searchButton.setOnClickListener(this);
		searchEdit.setOnTouchListener(new SearchFocusTouchListener(this));

		EcpApp application = (EcpApp) getApplication();
		dataService = (ChannelStateHandler) application.getChannelStateHandler();
		serviceDelegate = application.getServiceDelegate();
		application.initialize();
		dataService.register(uiHandler);

		messageLoader = new ContactSelectQueryTask(this);
		contactSyncHelper = new ContactSyncHelper(this);
		groupRequestHelper = new ContactSelectAction(this);
		userCacheHelper = new SearchUserAction(this);
		groupSender = new BatchListAction(this);
		contactObserver = new AccountChangeObserver(this, null);
		Uri uri = Uri
				.parse("content://com.quavivex.android.ecp.PROVIDER_AUTHORITY/ecp.contact_phone_view");
		getContentResolver().registerContentObserver(uri, true,
				contactObserver);

		readIntentExtras(getIntent());
		String accountStr = account;
		if (StringUtils.isNotEmpty(accountStr)) {
			Bundle params1 = new Bundle();
			params1.putString("account", accountStr);
			params1.putInt("cmd_int", 298);
			contactSyncHelper.onData(params1);
		}
	}

	/**
	 * Offers two items, 1 for select all and 2 for cancel, only in MODE_CONTACTS with rows on the
	 * current page and hasSelectableItems set; returning false shows no menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (currentMode != MODE_CONTACTS || contactManager.getCurrentResults().size() <= 0 || !hasSelectableItems) {
			return false;
		} else {
		    menu.add(0, 1, 0, "全选");
		    menu.add(0, 2, 1, "取消");
		    return super.onCreateOptionsMenu(menu);
		}

	}

	@Override
	protected void onDestroy() {
		// Clears the shared static state so that the next picker starts empty.
		// markSelectedContacts(false) runs while the picks still exist, and afterwards every
		// allInfos entry loses preselected and checked. The group masks and contactGroupMap are
		// kept, so later instances reuse them.
		super.onDestroy();
		markSelectedContacts(false);
		contactManager.clear();
		if (messageLoader != null) {
			messageLoader.unregister();
		}
		if (contactSyncHelper != null) {
			contactSyncHelper.unregister();
		}
		if (groupRequestHelper != null) {
			groupRequestHelper.unregister();
		}
		if (userCacheHelper != null) {
			userCacheHelper.unregister();
		}
		if (groupSender != null) {
			groupSender.unregister();
		}
		stockList.clear();
		selectedContacts.clear();
		groupList.clear();
		cachedSearchInfos = null;
		memberLimit = 300;
		if (contactObserver != null) {
			getContentResolver().unregisterContentObserver(contactObserver);
		}
		SearchInfo infos[] = searchPy.allInfos;
		for (int j = 0, len = infos.length; j < len; j++) {
			SearchInfo element = infos[j];
			element.preselected = false;
			element.checked = false;
		}

		selectedGroups.clear();
		// The static pendingBundle is emptied and dropped, so a later instance has nothing to
		// replay.
		if (pendingBundle != null) {
			pendingBundle.clear();
		}
		pendingBundle = null;
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// Back while searching leaves search and consumes the key; any other key, or back outside
		// search, goes to the default handling.
		if (keyCoder == KeyEvent.KEYCODE_BACK && inSearchMode) {
			resetSearch();
			return true;
		}
		return super.onKeyDown(keyCoder, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item 1 marks every row of the current page and adds each row whose mobile no pick has as
		// contactId. Item 2 unmarks every row and removes, per row, the first pick with that
		// contactId. Both then update the counter and show the page again, which also sets
		// MODE_CONTACTS and mask -1. With 5 rows of which 2 are already picked, item 1 adds 3.
		switch (item.getItemId()) {
		case 1:
			for (int i = 0; i < contactManager.getCurrentResults().size(); i++) {
				ContactEntry contact = (ContactEntry)contactManager.getCurrentResults().get(i);
				contact.deleted = true;
				ContactEntry entry = (ContactEntry)contactManager.getCurrentResults().get(i);
				boolean exists = false;
				for (int j = 0; j < selectedContacts.size(); j++) {
					if (((SearchFilter)selectedContacts.get(j)).contactId.equals(entry.mobile)) {
						exists = true;
						break;
					}
				}
				if (!exists) {
					SearchFilter filter = new SearchFilter();
					filter.phoneNumber = entry.name;
					filter.contactId = entry.mobile;
					if (entry.avatar.equals(ContactSource.ADDRESS)) {
						filter.label = "address";
					} else {
						filter.label = "company";
					}
					filter.sortOrder = entry.cloudContactId;
					filter.keyword = entry.contactId;
					selectedContacts.add(filter);
				}
			}
			refreshSelectedCount();
			refreshContentView();
			break;
		case 2:
			for (int i = 0; i < contactManager.getCurrentResults().size(); i++) {
				ContactEntry contact = (ContactEntry)contactManager.getCurrentResults().get(i);
				contact.deleted = false;
				ContactEntry entry = (ContactEntry)contactManager.getCurrentResults().get(i);
				for (int j = 0; j < selectedContacts.size(); j++) {
					if (((SearchFilter)selectedContacts.get(j)).contactId.equals(entry.mobile)) {
						selectedContacts.remove(j);
						break;
					}
				}
			}
			refreshSelectedCount();
			refreshContentView();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Same conditions as onCreateOptionsMenu; returning false keeps the menu from showing.
		return currentMode == MODE_CONTACTS && contactManager.getCurrentResults().size() > 0 && hasSelectableItems;
	}

	@Override
	protected void onRestart() {
		// When coming back from another screen, group views are searched again so the ticks follow
		// the picks, paged contacts mode replays pendingBundle, and the counter is refreshed.
		super.onRestart();
		if (currentMode != MODE_CONTACTS && currentGroupMask != -1L) {
			showGroup(currentGroupMask);
		} else if (currentMode == MODE_CONTACTS && pendingBundle != null) {
			 groupRequestHelper.onData(pendingBundle);
		}
		refreshSelectedCount();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Access for the picker's listeners and handler (unnamed.*).

	public static EditText getSearchEdit(ContactSelectActivity activity) {
		return activity.searchEdit;
	}

	public static String getKeyword(ContactSelectActivity activity) {
		return activity.searchKeyword;
	}

	public static void setKeyword(ContactSelectActivity activity, String keyword) {
		activity.searchKeyword = keyword;
	}

	/** A group picked in the group list: its members are listed next. */
	public static void setKeyword(ContactSelectActivity activity, long groupMask) {
		activity.currentGroupMask = groupMask;
	}

	public static FrameLayout getContentContainer(ContactSelectActivity activity) {
		return activity.contentContainer;
	}

	/** The list footer that starts a cloud search. */
	public static LinearLayout getCloudSearchBar(ContactSelectActivity activity) {
		return activity.loadingContainer;
	}

	public static TextView getCloudSearchButton(ContactSelectActivity activity) {
		return activity.loadingText;
	}

	public static SearchInfo[] getSearchResults(ContactSelectActivity activity) {
		return activity.pendingSearchInfos;
	}

	public static void setSearchResults(ContactSelectActivity activity, SearchInfo[] results) {
		activity.pendingSearchInfos = results;
	}

	public static ProgressBar getProgressView(ContactSelectActivity activity) {
		return activity.loadingProgress;
	}

	/** Picks are ecp accounts rather than phone numbers. */
	public static boolean isEcpMode(ContactSelectActivity activity) {
		return activity.showPhoneOrAccount;
	}

	public static ArrayList getSelectedInfos(ContactSelectActivity activity) {
		// Returns the SearchInfo entries preselected from the intent, not the SearchFilter picks.
		return activity.selectedGroups;
	}

	public static boolean isSearchMode(ContactSelectActivity activity) {
		return activity.inSearchMode;
	}

	public static void setSearchMode(ContactSelectActivity activity, boolean searchMode) {
		// Only the flag changes; switching the views back is done in resetSearch.
		activity.inSearchMode = searchMode;
	}

	public static ImageView getClearButton(ContactSelectActivity activity) {
		return activity.clearIcon;
	}

	public static boolean isResultShown(ContactSelectActivity activity) {
		return activity.searchActiveFlag;
	}

	public static void setResultShown(ContactSelectActivity activity, boolean shown) {
		activity.searchActiveFlag = shown;
	}

	public static View getSearchListView(ContactSelectActivity activity) {
		// getSearchListView, getResultView and getOverlayView all return this same root view.
		return activity.tabPopupWindow.getRootView();
	}

	public static View getResultView(ContactSelectActivity activity) {
		return activity.tabPopupWindow.getRootView();
	}

	public static View getMainContentView(ContactSelectActivity activity) {
		return activity.savedContentView;
	}

	public static void setMainContentView(ContactSelectActivity activity, View view) {
		// resetSearch adds this view back to contentContainer, so it has to be set before search
		// starts.
		activity.savedContentView = view;
	}

	public static LinearLayout getTitleBar(ContactSelectActivity activity) {
		return activity.titleBar;
	}

	public static View getFooterView(ContactSelectActivity activity) {
		return activity.footerView;
	}

	public static String getAccount(ContactSelectActivity activity) {
		return activity.account;
	}

	public static boolean isStrangerAllowed(ContactSelectActivity activity) {
		return activity.isAllowAddStrange;
	}

	public static PopupWindow getPopupWindow(ContactSelectActivity activity) {
		return activity.filterPopup;
	}

	/** Rebuilds the account's search index (its onData takes {account, mask}). */
	public static ContactSelectQueryTask getAccountLoader(ContactSelectActivity activity) {
		return activity.messageLoader;
	}

	/** The number chooser dialog of a contact with several numbers. */
	public static BaseAlertDialog getAlertDialog(ContactSelectActivity activity) {
		return activity.alertDialog;
	}

	public static SearchInfoAdapter getListAdapter(ContactSelectActivity activity) {
		// getListAdapter and getAdapter return the same adapter, the one created in
		// readIntentExtras.
		return activity.contactAdapter;
	}

	public static SearchInfoAdapter getAdapter(ContactSelectActivity activity) {
		return activity.contactAdapter;
	}

	public static Context getHostContext(ContactSelectActivity activity) {
		return activity;
	}

	public static int getSelectMode(ContactSelectActivity activity) {
		return activity.currentMode;
	}

	public static void setSelectMode(ContactSelectActivity activity, int mode) {
		// Writes currentMode without switching any views.
		activity.currentMode = mode;
	}

	public static String getMessageContent(ContactSelectActivity activity) {
		return activity.shareContent;
	}

	/** The picks changed: the count and the confirm button follow. */
	public static void updateSelection(ContactSelectActivity activity) {
		activity.refreshSelectedCount();
	}

	/** Shows a group's members as SearchPy.search listed them. */
	public static void showContacts(ContactSelectActivity activity, SearchInfo[][] infos, HashMap map) {
		activity.updateSearchResults(infos, map);
	}

	/** The list of search hits (local, then cloud) shown while searching. */
	public static SearchContactView getSearchAdapter(ContactSelectActivity activity) {
		return activity.tabPopupWindow;
	}

	/** The cancel button shown while searching. */
	public static Button getSearchPanel(ContactSelectActivity activity) {
		return activity.searchButton;
	}

	/** The hit list laid over the content while searching; dark until hits come. */
	public static View getOverlayView(ContactSelectActivity activity) {
		return activity.tabPopupWindow.getRootView();
	}

	/** The icon beside the filter label: marked while the filter popup is open. */
	public static ImageView getArrowIcon(ContactSelectActivity activity) {
		return activity.searchIcon;
	}
}
