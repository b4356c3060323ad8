/*
 * Page that lets the user pick members of a group and request their removal. A single reused
 * instance is bound to the activity and group by obtain(); bindView() inflates the layout once,
 * indexOf() fills the list from a search masked by the group, and compare() clears query, results
 * and selection. Row taps toggle each entry's selected flag and keep a selection list in step. The
 * start button turns that selection into parallel lists sent as message 121 under a timeout for
 * task 177, and the reply for task 177 in restoreState either closes the page and refreshes the
 * all-contacts page or reports failure.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import base.tina.external.contacts.serach.SearchInfo;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 移除群成员
 *
 *
 */
public final class MemberRemovePage extends BaseTitlePage implements SearchItemListener {

    /**
     * Static and shared by every use of the page: indexOf sets it to the first search result
     * array, and compare sets it back to null.
     */
    public static SearchInfo[] results;
    /**
     * Sole instance; it is created on the first obtain call and reused afterwards.
     */
    private static MemberRemovePage instance;
    /**
     * Static query parameters passed to the search and to the adapter as extras; compare clears
     * them.
     */
    public static HashMap queryParams;
    private FrameLayout listContainer;
    private ListPanel listPanel;
    private Button removeButton;
    /**
     * SearchInfo entries the user picked; onInfoClicked keeps it in step with each entry's
     * selected flag and never adds an entry twice.
     */
    private ArrayList selectedItems;
    /**
     * Copied from groupInfo.lastTime in obtain and used as the search mask in indexOf.
     */
    private  long groupMask;
    private ContactItem groupInfo;
    /**
     * Created lazily on the first send and reshown on later sends instead of being rebuilt.
     */
    private ProgressDialog progressDialog;

    static {
        queryParams = new HashMap();
    }

    /**
     * Private so that pages are only obtained through obtain().
     */
    private MemberRemovePage(MainFrontActivity activity) {
        super(activity);
        selectedItems = new ArrayList();
    }

    /**
     * Inflates once: initViews and setListeners run only when rootView is still null, and later
     * calls return the cached view.
     */
    private View inflateView(Activity activity1, int i) {
        View view;
        if (rootView != null) {
            view = rootView;
        } else {
            rootView = LayoutInflater.from(activity1).inflate(R.layout.member_remove, null);
            initViews(R.string.common_pop_item_members_move, -1, -1, false);
            setListeners();
            view = rootView;
        }
        return view;
    }

    /**
     * Every call rebinds the activity and the group, even on the reused instance, so the page
     * always acts on the group from the latest call. groupInfo must be non-null.
     */
    public static MemberRemovePage obtain(MainFrontActivity activity, ContactItem groupInfo) {
        if (instance == null) {
            instance = new MemberRemovePage(activity);
        }
        instance.activity = activity;
        instance.groupMask = groupInfo.lastTime;
        instance.groupInfo = groupInfo;
        return instance;
    }

    private void showProgressDialog(int i) {
        if (progressDialog == null) {
            progressDialog = CommonUtils.showProgressDialog(CommonUtils.getFormattedStringRes(activity, R.string.sending), activity);
        } else {
            progressDialog.show();
        }
    }

    /**
     * With no network it only shows an alert, and with an empty selection it only shows a toast.
     * Otherwise it fills four lists (type, number, net contact id, contact id) and every branch
     * adds to all four together, so index k in each list describes the same target.
     */
    private void removeSelected() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            CommonUtils.showAlertDialog(context.getString(R.string.default_alert_title,
                    context.getResources().getString(R.string.label_network)), context, false);
        } else {
            if (selectedItems.size() > 0) {
                ArrayList arraylist = new ArrayList();
                ArrayList arraylist1 = new ArrayList();
                ArrayList arraylist2 = new ArrayList();
                ArrayList arraylist3 = new ArrayList();
                Iterator iterator = selectedItems.iterator();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    SearchInfo searchinfo = (SearchInfo)iterator.next();
                    // Entries with an addressId are typed "address" and the rest "friend". In both
                    // cases a non-empty account is used ahead of the phone number.
                    if (StringUtils.isNotEmpty(searchinfo.addressId)) {
                        if (StringUtils.isNotEmpty(searchinfo.account)) {
                            arraylist1.add(searchinfo.account);
                            arraylist3.add(Integer.valueOf(searchinfo.contactId));
                            arraylist.add("address");
                            arraylist2.add(searchinfo.netContactId);
                        } else if (searchinfo.phoneNum.indexOf(",") > 0) {
                            String as[] = searchinfo.phoneNum.split(",");
                            int i = as.length;
                            for (int j = 0; j < i; j++) {
                                String s1 = as[j];
                                arraylist1.add(s1);
                                arraylist3.add(Integer.valueOf(searchinfo.contactId));
                                arraylist.add("address");
                                arraylist2.add(searchinfo.netContactId);
                            }

                        } else {
                            arraylist1.add(searchinfo.phoneNum);
                            arraylist3.add(Integer.valueOf(searchinfo.contactId));
                            arraylist.add("address");
                            arraylist2.add(searchinfo.netContactId);
                        }
                    } else if (StringUtils.isNotEmpty(searchinfo.account)) {
                        arraylist1.add(searchinfo.account);
                        arraylist3.add(Integer.valueOf(searchinfo.contactId));
                        arraylist.add("friend");
                        arraylist2.add(searchinfo.netContactId);
                    } else if (searchinfo.phoneNum.indexOf(",") > 0) {
                        String as1[] = searchinfo.phoneNum.split(",");
                        int k = as1.length;
                        for (int i1 = 0; i1 < k; i1++) {
                            String s2 = as1[i1];
                            arraylist1.add(s2);
                            arraylist3.add(Integer.valueOf(searchinfo.contactId));
                            arraylist.add("friend");
                            arraylist2.add(searchinfo.netContactId);
                        }

                    } else {
                        arraylist1.add(searchinfo.phoneNum);
                        arraylist3.add(Integer.valueOf(searchinfo.contactId));
                        arraylist.add("friend");
                        arraylist2.add(searchinfo.netContactId);
                    }
                } while (true);
                // Same lazy create-or-reshow handling as showProgressDialog.
                if (progressDialog == null) {
                    progressDialog = CommonUtils.showProgressDialog(CommonUtils.getFormattedStringRes(activity, R.string.sending), activity);
                } else {
                    progressDialog.show();
                }
                // The login account plus group fields: gname holds groupInfo.id, gid holds
                // groupInfo.name, and mask and etag hold lastTime and avatarUrl. restoreState
                // later compares the reply's gid with groupInfo.name.
                Bundle bundle = new Bundle();
                bundle.putString("account", LoginState.getLoginBundle().getString("account"));
                bundle.putString("gname", groupInfo.id);
                bundle.putString("gid", groupInfo.name);
                bundle.putLong("mask", groupInfo.lastTime);
                bundle.putStringArrayList("typesarray", arraylist);
                bundle.putStringArrayList("ecpNumber_array", arraylist1);
                bundle.putStringArrayList("netContactIdArray", arraylist2);
                bundle.putString("etag", groupInfo.avatarUrl);
                bundle.putIntegerArrayList("contactIdSubarray", arraylist3);
                // The timeout is armed under task 177, the id restoreState handles, using a clone
                // of the bundle; message 121 is then dispatched with the original bundle.
                CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 177, (Bundle) bundle.clone());
                ((MainFrontActivity) activity).dispatchMessage(121, bundle);
                return;
            }
            // Reached only when the selection is empty; the toast asks the user to select members
            // to remove first.
            CommonUtils.showToast(activity, "请先选择移除的成员");
        }
    }

    @Override
    public final int indexOf(ViewRow pageevent) {

        // Searches with the group mask and the shared query parameters, keeps only the first
        // result array, hands it to the adapter, and always returns 0.
        results = ((EcpApp) ((BaseBusinessActivity) activity).getApplication()).getSearchPyBackup()
                .search(groupMask, queryParams, 5)[0];

        listPanel.adapter.setInfos(results);
        return 0;
    }

    @Override
    public final View createView(int i, AsyncTaskState event) {
        return null;
    }

    @Override
    public final View bindView(Object obj, int i) {
        // obj must be an Activity; the returned view is the one cached by inflateView.
        return inflateView((Activity) obj, i);
    }

    @Override
    public final void setType(int i) {}

    @Override
    protected final void initViews(int i, int j, int k, boolean flag) {
        // Needs rootView inflated first, which inflateView ensures. It builds a list panel with an
        // always visible empty view and a new SearchInfoAdapter, and adds the panel to the list
        // container.
        super.initViews(i, j, k, flag);
        removeButton = (Button) rootView.findViewById(R.id.btnStart);
        listContainer = (FrameLayout) rootView.findViewById(R.id.listContainer);

        View emptyView = View.inflate(activity, R.layout.list_empty_text, null);
        emptyView.setVisibility(View.VISIBLE);
        listPanel = new ListPanel(activity, emptyView, R.id.listFooterView, this);
        SearchInfoAdapter m = listPanel.adapter = new SearchInfoAdapter(context, this, null, null);
        listPanel.contactListView.setAdapter(m);
        listContainer.addView(listPanel.getRootView());
    }

    @Override
    public final void restoreState(int taskId, Bundle bundle) {
        // Only task 177 is handled, and replies whose gid differs from groupInfo.name are ignored.
        switch (taskId) {
            case 177:
                boolean flag = bundle.getBoolean("ok");
                String gid = bundle.getString("gid");
                if (groupInfo.name.equals(gid)) {
                    // On success it cancels the pending timeout, closes the dialog, goes back,
                    // flags the search index for rebuilding, and refreshes the all-contacts page
                    // only if that page's view exists.
                    if (flag) {
                        CommonUtils.cancelPendingTask();
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        ((BaseBusinessActivity) activity).onBackPressed();
                        ContactSearchIndexTask.needsSearchInit = true;
                        YLAllContactsPage instence = YLAllContactsPage.getInstence((MainFrontActivity) activity);
                        if (instence.getRootView() != null) {
                            instence.refresh(groupInfo.name, groupInfo.id, 121);
                        }
                    } else if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                        if (!CommonUtils.checkTimeoutState(activity, bundle)) {
                            CommonUtils.showToast(activity, R.string.op_fail);
                            return;
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onInfoClicked(SearchInfo searchinfo) {
        // The contains checks keep the list free of duplicates while it mirrors the toggled flag.
        // With three entries picked, the button shows choose_personcount formatted with 3, and
        // with none it shows the plain remove label.
        searchinfo.selected = !searchinfo.selected;
        if (searchinfo.selected) {
            if (!selectedItems.contains(searchinfo)) {
                selectedItems.add(searchinfo);
            }
        } else if (selectedItems.contains(searchinfo)) {
            selectedItems.remove(searchinfo);
        }
        if (selectedItems.size() > 0) {
            removeButton.setText(((BaseBusinessActivity) activity).getString(
                    R.string.choose_personcount, new Object[]{
                            Integer.valueOf(selectedItems.size())
                    }));
        } else {
            removeButton.setText(((BaseBusinessActivity) activity).getString(
                    R.string.contacts_remove_from_group_remove));
        }
        listPanel.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityAttached(BaseBusinessActivity activity) {

    }

    @Override
    public final int compare(ViewRow pageevent) {
        // Resets the query, results, adapter, selection and button label, and returns 0. It needs
        // listPanel and removeButton, so it must run after the view has been built.
        queryParams.clear();
        results = null;
        listPanel.adapter.setExtras(queryParams);
        listPanel.adapter.setInfos(results);
        listPanel.adapter.notifyDataSetChanged();
        selectedItems.clear();
        removeButton.setText(((BaseBusinessActivity) activity).getString(
                R.string.contacts_remove_from_group_remove));
        return 0;
    }

    @Override
    protected final void setListeners() {
        super.setListeners();
        // The page itself handles the remove button's clicks, which onClick sends to
        // removeSelected.
        removeButton.setOnClickListener(this);
    }

    @Override
    protected final void onPrimaryAction() {
    }

    @Override
    public final void onClick(View view) {
        // The base class handles its own views first, and btnStart then triggers the removal.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnStart:
                removeSelected();
                break;

            default:
                break;
        }
    }
}
