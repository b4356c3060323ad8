/*
 * Shows the members of one discussion group as a page with a title bar, a member list and a search
 * box, and lets the user add members. One page object is kept in a static field and reused through
 * obtain, which stores the group id, name and type; bindView inflates the layout only once.
 * indexOf asks the cluster helper for the member list, and restoreState handles the results: it
 * fills the list adapter, enables the search box and rebuilds the pinyin search index. The add
 * action opens the contact selector, onActivityResult sends only the accounts that are not already
 * members, and restoreState handles the failure, success and follow-up refresh messages. A text
 * watcher, an item click listener and a scroll listener are created with this page and read its
 * package-private fields.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;
import base.tina.external.contacts.serach.SearchPy;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import logic.extenal.android.bean.ClusterContactInfo;

public final class GroupMemberPage extends BaseTitlePage {
    /**
     * Member ceiling checked before the selector opens: at 199 or more current members the add
     * action shows a toast instead. The same number is passed to the selector as its limit.
     */
    private static final int MAX_MEMBERS = 199;
    /**
     * Display modes that the item click listener reads to know which list a position refers to:
     * MODE_ALL goes with memberListView and MODE_SEARCH with searchResultListView.
     */
    static int MODE_ALL = 0;
    static int MODE_SEARCH = 1;
    public static final int REQUEST_CONTACT_SELECT = 1;
    /**
     * Current member list as ClusterContactInfo entries, shared statically. restoreState loads it
     * into the adapter and the search index, the add flows use it to skip existing members, and
     * compare sets it to null.
     */
    public static ArrayList clusterContacts;
    /**
     * Maps an account to a Boolean. A true value sends a click on that member to the contact card
     * page instead of the friend detail page.
     */
    public static HashMap friendStatusMap;
    public static ArrayList selectedList;
    private static GroupMemberPage instance;
    private LinearLayout contentLayout2;
    ClusterListAdapter memberAdapter;
    ListView memberListView;
    /**
     * Holds MODE_ALL or MODE_SEARCH and is kept in step with whichever list view is visible.
     */
    int mode;
    private String groupId;
    private String groupName;
    private String groupType;
    /**
     * Shown after an add-member request is dispatched. Cancelled in restoreState cases 42 and 82.
     */
    private ProgressDialog progressDialog;
    public ClusterInfoHandler groupHelper;
    private TextView titleView;
    ImageView clearButton;
    /**
     * Scroll range written by MemberListScrollListener on every scroll and read when scrolling
     * stops.
     */
    int firstVisibleItem;
    /**
     * Pinyin search index over the current members. It is rebuilt on each member load and stays
     * null until the first load.
     */
    SearchPy pinyinSearcher;
    private AdapterView.OnItemClickListener itemClickListener;
    ListView searchResultListView;
    ContactSearchAdapter2 searchAdapter;
    /**
     * The same list object is given to searchAdapter, so the watcher changes it in place and then
     * calls updateData.
     */
    ArrayList searchResults;
    /**
     * Avatar cache keyed by account. It is shared with memberAdapter, read by the click and scroll
     * listeners, and filled in restoreState case 35.
     */
    HashMap avatarCache;
    TextWatcher searchWatcher;
    TextView searchBox;
    int visibleItemCount;

    /**
     * Private, so instances come only from obtain. The watcher and the click listener are created
     * here once, bound to this page, and attached to the views later in setListeners.
     */
    private GroupMemberPage(BaseBusinessActivity activity) {
        super(activity);
        this.mode = 0;
        this.searchResults = new ArrayList();
        this.avatarCache = new HashMap();
        this.searchWatcher = new GroupMemberSearchWatcher(this);
        this.itemClickListener = new MemberItemClickListener(this);
    }

    /**
     * Inflates the layout only on the first call and after that returns the cached root view. The
     * first call also creates the cluster helper if there is none, binds the views, sets the title
     * from the group type and attaches the listeners.
     */
    private View ensureView(Activity activity, int index) {
        if (this.rootView != null) {
            return this.rootView;
        } else {
            this.rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.group_members, null);
            if (this.groupHelper == null) {
                this.groupHelper = new ClusterInfoHandler((BaseBusinessActivity) activity);
            }
            this.initViews(R.string.multi_session_people, R.string.add, -1, true);
            // Temporary groups show the content area with the title "群成员". Any other type,
            // including a null groupType, hides it and shows "查看群成员".
            if (ContactCategory.TEMPORARY.getValue().equals(groupType)) {
                instance.setContentVisible(true);
                instance.titleView.setText("群成员");
            } else {
                instance.setContentVisible(false);
                instance.titleView.setText("查看群成员");
            }
            this.setListeners();
            return this.rootView;
        }
    }

    /**
     * Returns the shared page. A new one is created when none exists or when the stored one's
     * context is a different activity. The group fields are then overwritten and mode is reset to
     * MODE_ALL.
     */
    public static GroupMemberPage obtain(BaseBusinessActivity activity, String groupId, String groupName, String groupType) {
        if (instance == null || instance.context != activity) {
            instance = new GroupMemberPage(activity);
        }
        instance.activity = activity;
        instance.groupId = groupId;
        instance.groupName = groupName;
        instance.mode = MODE_ALL;
        instance.groupType = groupType;
        // When the views already exist, bindView will not build them again, so the title and
        // content visibility for the new group type are refreshed here.
        if (instance.rootView != null) {
            if (ContactCategory.TEMPORARY.getValue().equals(groupType)) {
                instance.setContentVisible(true);
                instance.titleView.setText("群成员");
            } else {
                instance.setContentVisible(false);
                instance.titleView.setText("查看群成员");
            }
        }
        return instance;
    }

    /**
     * Opens the contact selector pre-filled with every current member, after checking the network
     * and the member count. Nothing happens when clusterContacts is null. The result arrives in
     * onActivityResult under REQUEST_CONTACT_SELECT.
     */
    private void startContactSelector(int gid, int groupIdInt) {
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            String msg = this.context.getString(R.string.please_check_net_is_error, new Object[]{this.context.getResources().getString(R.string.add_multi_session_member)});
            CommonUtils.showAlertDialog(msg, this.context, false);
        } else if (clusterContacts != null) {
            // Example: with 199 members the toast shows and the selector stays closed; with 198
            // members it opens.
            if (clusterContacts.size() >= MAX_MEMBERS) {
                CommonUtils.showToast(this.activity, "人数已达上限1991人");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this.activity, ContactSelectActivity.class);
            ArrayList selectedContacts = new ArrayList();
            for (ClusterContactInfo member : (ArrayList<ClusterContactInfo>) clusterContacts) {
                // Existing members go in as friend-source entries marked selected, so the selector
                // shows them as already chosen.
                SelectOthreThird contact = new SelectOthreThird(member.name, member.ecpAccount, ContactSource.FRIEND.getValue(), 0, null);
                contact.setSelected(true);
                selectedContacts.add(contact);
            }
            intent.putExtra("account", LoginState.getLoginBundle().getString("account"));
            intent.putExtra("mlimit", 199);
            intent.putExtra("showPhoneOrAccount", true);
            intent.putExtra("isUnCheckAble", true);
            intent.putParcelableArrayListExtra("passToContactselectData", selectedContacts);
            ((BaseBusinessActivity) this.activity).startActivityForResult(intent, REQUEST_CONTACT_SELECT);
        }
    }

    /**
     * Keeps only the selected accounts that are not already in clusterContacts and, if any remain,
     * sends one add request for them. Example: with members a and b, a selection of a, b and c
     * gives rosterIds [c] plus c's name, so only c is requested; a selection of just a and b sends
     * nothing.
     */
    private void addSelectedContacts(ArrayList contacts) {
        if (contacts != null && contacts.size() > 0) {
            // existingIds holds the current member accounts. rosterIds and names are filled
            // together, so the same index refers to the same contact in both.
            ArrayList existingIds = new ArrayList();
            ArrayList rosterIds = new ArrayList();
            ArrayList names = new ArrayList();
            if (clusterContacts != null) {
                int count = clusterContacts.size();
                int i = 0;
                while (i < count) {
                    existingIds.add(((ClusterContactInfo) clusterContacts.get(i)).ecpAccount);
                    i = i + 1;
                }
            }
            Iterator contactIterator = contacts.iterator();
            while (contactIterator.hasNext()) {
                SelectOthreThird selectedThird = (SelectOthreThird) contactIterator.next();
                String ecpAccount = selectedThird.getNumber();
                AppLog.logError("选择器回来的号码:" + ecpAccount);
                if (!existingIds.contains(ecpAccount)) {
                    rosterIds.add(ecpAccount);
                    String name = selectedThird.getName();
                    names.add(name);
                } else {
                    AppLog.logError("讨论组里已经有这个账号或不是Ecp账号");
                }
            }
            if (rosterIds.size() > 0) {
                Bundle addMemberBundle = new Bundle();
                addMemberBundle.putString("account", LoginState.getLoginBundle().getString("account"));
                addMemberBundle.putString("gid", groupId);
                if (StringUtils.isNotEmpty(groupName)) {
                    addMemberBundle.putString("gname", groupName);
                } else {
                    // An empty or null group name is sent as an explicit null value.
                    addMemberBundle.putString("gname", null);
                }
                addMemberBundle.putStringArrayList("rosterid_array", rosterIds);
                addMemberBundle.putStringArrayList("dispname_array", names);
                // A copy of the bundle is registered for timeout under 82 before the original is
                // dispatched with 18, so the two calls get separate Bundle objects. Success or
                // failure of that wait arrives in restoreState case 82.
                CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 82, (Bundle) addMemberBundle.clone());
                ((SecondLeverPageActivity) this.activity).dispatchMessage(18, addMemberBundle);
                this.progressDialog = CommonUtils.showProgressDialog(this.context.getString(R.string.in_process_of_please_wait, this.context.getString(R.string.addmemer_multi_talk)), this.context);
            }
        }
    }

    /**
     * Moves searchBox into the search container. The box has to leave its current parent first,
     * because Android will not add a view that already has a parent. removeAllViews clears every
     * child of that parent, not only the box.
     */
    private void resetSearchLayout() {
        LinearLayout searchContainer = (LinearLayout) this.rootView.findViewById(R.id.contact_search_box_main_search_src_view);
        ((ViewGroup) this.searchBox.getParent()).removeAllViews();
        searchContainer.removeAllViews();
        searchContainer.addView(this.searchBox);
    }

    /**
     * Switches to search mode and shows only the result list. The click listener needs mode and
     * visibility to agree.
     */
    private void showSearchResults() {
        mode = MODE_SEARCH;
        memberListView.setVisibility(View.GONE);
        searchResultListView.setVisibility(View.VISIBLE);
    }

    private static void clearStatic() {
    }

    /**
     * Returns to the full list. The watcher calls this when the trimmed text becomes empty, and
     * compare calls it as well.
     */
    final void showMemberList() {
        mode = MODE_ALL;
        memberListView.setVisibility(View.VISIBLE);
        searchResultListView.setVisibility(View.GONE);
    }

    @Override
    public final int indexOf(ViewRow row) {
        if (LoginState.getLoginBundle() != null) {
            Bundle requestBundle = new Bundle();
            requestBundle.putString("account", LoginState.getLoginBundle().getString("account"));
            requestBundle.putString("gid", groupId);
            requestBundle.putInt("cmd_int", 251);
            groupHelper.execute(requestBundle, activity);
        }
        LinearLayout searchContainer = (LinearLayout) this.rootView.findViewById(R.id.contact_search_box_main_search_src_view);
        ((ViewGroup) this.searchBox.getParent()).removeAllViews();
        searchContainer.removeAllViews();
        searchContainer.addView(this.searchBox);
        return 0;
    }

    @Override
    public final View createView(int position, AsyncTaskState state) {
        return null;
    }

    @Override
    public final View bindView(Object activityObj, int index) {
        Activity activity = (Activity) activityObj;
        View view;
        if (this.rootView != null) {
            view = this.rootView;
        } else {
            this.rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.group_members, null);
            if (this.groupHelper == null) {
                this.groupHelper = new ClusterInfoHandler((BaseBusinessActivity) activity);
            }
            this.initViews(R.string.multi_session_people, R.string.add, -1, true);
            if (ContactCategory.TEMPORARY.getValue().equals(groupType)) {
                instance.setContentVisible(true);
                instance.titleView.setText("群成员");
            } else {
                instance.setContentVisible(false);
                instance.titleView.setText("查看群成员");
            }
            this.setListeners();
            view = this.rootView;
        }
        return view;
    }

    @Override
    public final void setType(int index) {
    }

    @Override
    protected final void initViews(int titleResId, int buttonResId, int iconResId, boolean showButton) {
        super.initViews(titleResId, buttonResId, iconResId, showButton);
        this.clearButton = (ImageView) this.rootView.findViewById(R.id.contact_search_box_main_clearsearch);
        this.titleView = (TextView) this.rootView.findViewById(R.id.common_title_tv);
        this.searchBox = (TextView) this.rootView.findViewById(R.id.contact_search_box_main_search_src_text);
        this.searchBox.setEnabled(false);
        this.memberListView = (ListView) this.rootView.findViewById(R.id.cluster_members_list);
        // The member adapter shares avatarCache, so avatars added in restoreState show up after
        // notifyDataSetChanged.
        this.memberAdapter = new ClusterListAdapter(this.context, this.avatarCache);
        this.memberListView.setAdapter(this.memberAdapter);
        this.searchBox.setHint("输入姓名,拼音,账号搜索");
        this.searchResultListView = (ListView) this.rootView.findViewById(R.id.cluster_members_searh);
        this.searchAdapter = new ContactSearchAdapter2(this.activity, this.searchResults, false);
        this.searchResultListView.setAdapter(this.searchAdapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONTACT_SELECT: {
                if (data != null) {
                    ArrayList selectedContacts = data.getParcelableArrayListExtra("passToContactselectData");
                    if (selectedContacts != null && selectedContacts.size() > 0) {
                        ArrayList existingIds = new ArrayList();
                        ArrayList names = new ArrayList();
                        ArrayList rosterIds = new ArrayList();
                        if (clusterContacts != null) {
                            int count = clusterContacts.size();
                            int i = 0;
                            while (i < count) {
                                existingIds.add(((ClusterContactInfo) clusterContacts.get(i)).ecpAccount);
                                i = i + 1;
                            }
                        }
                        Iterator contactIterator = selectedContacts.iterator();
                        while (contactIterator.hasNext()) {
                            SelectOthreThird selectedThird = (SelectOthreThird) contactIterator.next();
                            String ecpAccount = selectedThird.getNumber();
                            AppLog.logError("选择器回来的号码:" + ecpAccount);
                            if (!existingIds.contains(ecpAccount)) {
                                rosterIds.add(ecpAccount);
                                names.add(selectedThird.getName());
                            } else {
                                AppLog.logError("讨论组里已经有这个账号或不是Ecp账号");
                            }
                        }
                        if (rosterIds.size() > 0) {
                            Bundle addMemberBundle = new Bundle();
                            addMemberBundle.putString("account", LoginState.getLoginBundle().getString("account"));
                            addMemberBundle.putString("gid", groupId);
                            if (StringUtils.isNotEmpty(groupName)) {
                                addMemberBundle.putString("gname", groupName);
                            } else {
                                addMemberBundle.putString("gname", null);
                            }
                            addMemberBundle.putStringArrayList("rosterid_array", rosterIds);
                            addMemberBundle.putStringArrayList("dispname_array", names);
                            // The clone is registered for timeout under 82, and the original
                            // bundle is dispatched with 18.
                            CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 82, (Bundle) addMemberBundle.clone());
                            ((SecondLeverPageActivity) this.activity).dispatchMessage(18, addMemberBundle);
                            this.progressDialog = CommonUtils.showProgressDialog(this.context.getString(R.string.in_process_of_please_wait, this.context.getString(R.string.addmemer_multi_talk)), this.context);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void restoreState(int what, Bundle data) {
        switch (what) {
            case 35: {
                // Avatar result: the image bytes are decoded with a 48 by 48 request, cropped to a
                // circle and cached under the matching member's account, and the loop stops at the
                // first match. The adapter is refreshed even when no member matched.
                if (data.getBoolean("ok") && clusterContacts != null) {
                    String account = data.getString("account");
                    for (ClusterContactInfo contact : (ArrayList<ClusterContactInfo>) clusterContacts) {
                        if (StringUtils.isNotEmpty(account) && account.equals(contact.ecpAccount)) {
                            byte[] imgBytes = data.getByteArray("img_blob_bt");
                            if (imgBytes != null) {
                                Drawable drawable = new BitmapDrawable(CommonUtils.cropToCircle(CommonUtils.decodeSampledBytes(imgBytes, 48, 48)));
                                this.avatarCache.put(account, drawable);
                            }
                            break;
                        }
                    }
                    memberAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 42: {
                boolean ok = data.getBoolean("ok");
                String gid = data.getString("gid");
                // Only a failed result for this group acts here: the dialog is cancelled, and a
                // failure toast is shown unless checkTimeoutState returns true.
                if (StringUtils.isNotEmpty(groupId) && groupId.equals(gid) && !ok) {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    if (!CommonUtils.checkTimeoutState(activity, data)) {
                        CommonUtils.showToast(activity, R.string.discussion_info_add_members_fail);
                    }
                }
                break;
            }
            case 82: {
                boolean ok = data.getBoolean("ok");
                AppLog.logDebug("TTTT", "收到群成员下载完成的消息执行刷新=" + ok);
                String gid = data.getString("gid");
                if (StringUtils.nullToEmpty(groupId).equals(gid)) {
                    // On success the pending task and the dialog are cancelled, and the member
                    // list is requested again with command 252. Case 252 below refreshes the list
                    // in the same steps as case 251.
                    if (ok) {
                        CommonUtils.cancelPendingTask();
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        if (LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(groupId)) {
                            Bundle refreshBundle = new Bundle();
                            refreshBundle.putString("account", LoginState.getLoginBundle().getString("account"));
                            refreshBundle.putString("gid", groupId);
                            refreshBundle.putInt("cmd_int", 252);
                            groupHelper.execute(refreshBundle, activity);
                        }
                    } else if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                        CommonUtils.checkTimeoutState(activity, data);
                    }
                }
                break;
            }
            case 251: {
                AppLog.logWtf("查询讨论组成员成功");
                // Member load for this group, acting only when the list is non-empty. It binds the
                // adapter, shows the count as the hint (for example "共12人" for twelve members) and
                // rebuilds the pinyin index.
                if (groupId.equals(data.getString("gid")) && clusterContacts != null && clusterContacts.size() > 0) {
                    searchBox.setEnabled(true);
                    memberAdapter.setContacts(clusterContacts);
                    searchBox.setHint("共" + memberAdapter.getCount() + "人");
                    pinyinSearcher = new SearchPy();
                    // SearchInfo.reset is called before the first create. Each entry pairs a
                    // member's account with its name, in adapter order, so array index i holds
                    // adapter position i.
                    SearchInfo.reset();
                    int count = memberAdapter.contacts.size();
                    SearchInfo[] searchInfoArray = new SearchInfo[count];
                    int i = 0;
                    while (i < count) {
                        ClusterContactInfo contact = (ClusterContactInfo) memberAdapter.contacts.get(i);
                        searchInfoArray[i] = SearchInfo.create(contact.ecpAccount, contact.name);
                        i = i + 1;
                    }
                    pinyinSearcher.setData(searchInfoArray, 0);
                    pinyinSearcher.search(0L, new HashMap(), 5);
                    break;
                }
                // Same group but nothing stored yet: dispatches 132 with account and groupId
                // instead of building an index.
                if (groupId.equals(data.getString("gid"))) {
                    if (LoginState.getLoginBundle() != null) {
                        Bundle versionBundle = new Bundle();
                        versionBundle.putString("account", LoginState.getLoginBundle().getString("account"));
                        versionBundle.putString("groupId", groupId);
                        ((BaseBusinessActivity) activity).dispatchMessage(132, versionBundle);
                    }
                }
                break;
            }
            case 252: {
                // Refresh after members are added. Unlike case 251, it also rebuilds when the list
                // is empty, and it never falls back to message 132.
                if (groupId.equals(data.getString("gid")) && clusterContacts != null) {
                    searchBox.setEnabled(true);
                    memberAdapter.setContacts(clusterContacts);
                    searchBox.setHint("共" + memberAdapter.getCount() + "人");
                    pinyinSearcher = new SearchPy();
                    SearchInfo.reset();
                    int count = memberAdapter.contacts.size();
                    SearchInfo[] searchInfoArray = new SearchInfo[count];
                    int i = 0;
                    while (i < count) {
                        ClusterContactInfo contact = (ClusterContactInfo) memberAdapter.contacts.get(i);
                        searchInfoArray[i] = SearchInfo.create(contact.ecpAccount, contact.name);
                        i = i + 1;
                    }
                    pinyinSearcher.setData(searchInfoArray, 0);
                    pinyinSearcher.search(0L, new HashMap(), 5);
                }
                break;
            }
            case 337: {
                String gid = data.getString("gid");
                // A successful 337 for this group runs the command 251 member query again through
                // the helper.
                if (StringUtils.nullToEmpty(groupId).equals(gid)) {
                    boolean ok = data.getBoolean("ok");
                    if (ok && LoginState.getLoginBundle() != null && StringUtils.isNotEmpty(groupId)) {
                        Bundle refreshBundle = new Bundle();
                        refreshBundle.putString("account", LoginState.getLoginBundle().getString("account"));
                        refreshBundle.putString("gid", groupId);
                        refreshBundle.putInt("cmd_int", 251);
                        groupHelper.execute(refreshBundle, activity);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onActivityAttached(BaseBusinessActivity activity) {
        if (groupHelper != null && !groupHelper.hasContent()) {
            groupHelper.unregister();
            groupHelper = new ClusterInfoHandler(activity);
        }
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        avatarCache.clear();
    }

    @Override
    public final int compare(ViewRow row) {
        clearButton.setVisibility(View.GONE);
        showMemberList();
        searchBox.setText("");
        clusterContacts = null;
        InputMethodManager inputMethodManager = (InputMethodManager) ((BaseBusinessActivity) activity).getSystemService("input_method");
        CommonUtils.hideSoftKeyboard(inputMethodManager, searchBox);
        return 0;
    }

    @Override
    protected final void setListeners() {
        super.setListeners();
        searchBox.addTextChangedListener(searchWatcher);
        memberListView.setOnItemClickListener(itemClickListener);
        searchResultListView.setOnItemClickListener(itemClickListener);
        clearButton.setOnClickListener(this);
        memberListView.setOnScrollListener(new MemberListScrollListener(this));
    }

    @Override
    protected final void onPrimaryAction() {
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            String msg = this.context.getString(R.string.please_check_net_is_error, new Object[]{this.context.getResources().getString(R.string.add_multi_session_member)});
            CommonUtils.showAlertDialog(msg, this.context, false);
        } else if (clusterContacts != null) {
            if (clusterContacts.size() >= MAX_MEMBERS) {
                CommonUtils.showToast(this.activity, "人数已达上限1991人");
            } else {
                Intent intent = new Intent();
                intent.setClass(this.activity, ContactSelectActivity.class);
                ArrayList selectedContacts = new ArrayList();
                for (ClusterContactInfo member : (ArrayList<ClusterContactInfo>) clusterContacts) {
                    SelectOthreThird contact = new SelectOthreThird(member.name, member.ecpAccount, ContactSource.FRIEND.getValue(), 0, null);
                    contact.setSelected(true);
                    selectedContacts.add(contact);
                }
                intent.putExtra("account", LoginState.getLoginBundle().getString("account"));
                intent.putExtra("mlimit", 199);
                intent.putExtra("showPhoneOrAccount", true);
                intent.putExtra("isUnCheckAble", true);
                intent.putParcelableArrayListExtra("passToContactselectData", selectedContacts);
                ((BaseBusinessActivity) this.activity).startActivityForResult(intent, REQUEST_CONTACT_SELECT);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.contact_search_box_main_clearsearch: {
                searchBox.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) ((BaseBusinessActivity) activity).getSystemService("input_method");
                CommonUtils.hideSoftKeyboard(inputMethodManager, searchBox);
                break;
            }
            default:
                break;
        }
    }

    private static void handleMembersNoop(ArrayList member) {
    }

    private static void handleSelectionNoop(GroupMemberPage page, ArrayList selected) {
    }
}
