/*
 * Shows the members chosen for a group send and lets the user add more through the contact
 * selector or send to the ticked ones. Every bind reuses the inflated view and sends a batch query
 * with command 322 again. restoreState answers type 322 by reloading the adapter from the static
 * selectedContacts list. The primary action opens ContactSelectActivity with the ticked contacts.
 * onActivityResult merges the returned picks into selectedContacts and sends them at once, and the
 * confirm button also sends the ticked entries. Both sends carry the batchId last passed to
 * getInstance.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.ContactSelectActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 通讯录选联系人列表
 * 
 */
public final class GroupSendContactPage extends BaseTitlePage implements
        AbsListView.OnScrollListener,
        OnContactSelectedListener {

    /**
     * Request code passed to startActivityForResult in launchContactSelect and matched in
     * onActivityResult.
     */
    public static final int REQUEST_CONTACT_SELECT = 1;

    /**
     * Passed to the selector as its limit, and also checked before the selector opens. A list that
     * already holds 100 entries keeps it from opening.
     */
    private static final int MAX_GROUP_MEMBERS = 100;

    /**
     * There is one shared page. getInstance builds it again when the context changes and updates
     * batchId on every call.
     */
    private static GroupSendContactPage instance;

    private boolean hasPendingLoad = false;

    /**
     * Sends the ticked members with batchId. It is created on the first bind and replaced in
     * onActivityAttached when it has no content.
     */
    private GroupAddMemberAction2 batchMessageSender;

    /**
     * Sends the command-322 batch query, and is created and replaced in the same way as
     * batchMessageSender.
     */
    private BatchInfoAction batchRequestSender;

    /**
     * Static, so it outlives each rebuilt page. It holds ForwardTarget entries whose selected flag
     * decides who gets sent, and the adapter is given this same list.
     */
    public static ArrayList selectedContacts;

    private ContactSelectAdapter2 contactAdapter;

    /**
     * Overwritten on every getInstance call. It is sent as batch_id and handed to setGroupMembers.
     */
    private String batchId;

    private Button confirmButton;

    private ListView contactListView;

    private GroupSendContactPage(BaseBusinessActivity context) {
        super(context);
    }

    /**
     * Repeats bindView's steps. The first call inflates and wires the view, and later calls only
     * send the batch query again.
     */
    private View buildView(Activity activity, int width) {

        if (this.rootView != null) {
            this.sendBatchRequest();
            return this.rootView;
        }

        this.rootView = LayoutInflater.from(this.context).inflate(
                R.layout.batch_members_add, null);

        if (this.batchRequestSender == null) {
            this.batchRequestSender = new BatchInfoAction(
                    (BaseBusinessActivity) this.activity);
        }
        if (this.batchMessageSender == null) {
            this.batchMessageSender = new GroupAddMemberAction2(
                    (BaseBusinessActivity) this.activity);
        }

        this.initViews(R.string.multi_batch_people,
                R.string.add, -1, true);

        this.setListeners();

        this.sendBatchRequest();

        return this.rootView;
    }

    @Override
    public int indexOf(ViewRow viewRow) {
        return 0;
    }

    @Override
    public View createView(int width, AsyncTaskState state) {
        return null;
    }

    @Override
    public View bindView(Object viewRowLayoutParams, int width) {

        // A view that is already built is reused as it is. Only the batch query is sent again, so
        // each bind refreshes the members.
        if (this.rootView != null) {
            this.sendBatchRequest();
            return this.rootView;
        }

        this.rootView = LayoutInflater.from(this.context).inflate(
                R.layout.batch_members_add, null);

        // Senders are created only when absent, which keeps any that onActivityAttached has
        // already replaced.
        if (this.batchRequestSender == null) {
            this.batchRequestSender = new BatchInfoAction(
                    (BaseBusinessActivity) this.activity);
        }
        if (this.batchMessageSender == null) {
            this.batchMessageSender = new GroupAddMemberAction2(
                    (BaseBusinessActivity) this.activity);
        }

        // initViews must run before setListeners, because it finds confirmButton and
        // contactListView, which setListeners uses.
        this.initViews(R.string.multi_batch_people,
                R.string.add, -1, true);

        this.setListeners();

        // 首次加载
        this.sendBatchRequest();

        return this.rootView;
    }

    @Override
    public void setType(int index) {
    }

    /**
     * Returns the cached remark for key when ImageCache maps the key to an id and that id to a
     * CacheEntry, taking the entry's thumbKey. Otherwise it returns fallback. For example, a phone
     * number absent from idByName gets fallback unchanged.
     */
    private static String resolveDisplayName(String key, String fallback) {
        String result = fallback;

        // 显示备注
        if (ImageCache.idByName.get(key) != null) {
            int nameID = (Integer) ImageCache.idByName
                    .get(key);

            if (ImageCache.entriesById
                    .get(nameID) != null) {
                String remark = ((CacheEntry) ImageCache.entriesById
                        .get(nameID)).thumbKey;

                result = remark;
            }
        }
        return result;

    }

    /**
     * Turns selector results into ForwardTarget rows. Each row is named by its remark, else by the
     * contact's name, else by its number, and its selected flag keeps its default.
     */
    private static ArrayList toSelectItems(ArrayList contacts) {

        ArrayList data = new ArrayList();

        for (Iterator iter = contacts.iterator(); iter.hasNext();) {
            SelectOthreThird contact = (SelectOthreThird) iter
                    .next();

            ForwardTarget fo = new ForwardTarget();
            fo.phone = contact.getNumber();

            // 显示备注
            fo.name = resolveDisplayName(fo.phone,
                    StringUtils.isNotEmpty(contact.getName()) ? contact
                            .getName() : contact.getNumber());

            data.add(fo);
        }

        return data;
    }

    /**
     * 单例获取实例
     * 
     * @param context
     * @param batchId
     * @return
     */
    public static GroupSendContactPage getInstance(
            BaseBusinessActivity context, String batchId) {
        // A new page is built when the context changes. Calls with the same context reuse the page
        // with a new batchId.
        if (instance == null || instance.activity != context) {
            instance = new GroupSendContactPage(
                    context);
        }

        instance.batchId = batchId;
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CONTACT_SELECT:
                // A null Intent leaves both the list and the adapter untouched.
                if (data != null) {
                    // Read with the same extra key that launchContactSelect uses to pass the
                    // ticked contacts in.
                    ArrayList members = data
                            .getParcelableArrayListExtra("passToContactselectData");
                    for (Iterator iter = members
                            .iterator(); iter
                            .hasNext();) {
                        SelectOthreThird member = (SelectOthreThird) iter
                                .next();
                        ForwardTarget contact = new ForwardTarget();
                        contact.phone = member.getNumber();
                        contact.name = member.getName();

                        // New entries start ticked, so sendToSelected includes them.
                        contact.selected = true;

                        // Skips entries already in the list, as far as ForwardTarget's equals
                        // recognises them.
                        if (!selectedContacts
                                .contains(contact)) {
                            selectedContacts
                                    .add(contact);
                        }
                    }
                    contactAdapter
                            .setItems(selectedContacts);

                    // A non-empty list is sent right away, without waiting for the confirm button.
                    if (selectedContacts != null
                            && selectedContacts.size() > 0) {
                        sendToSelected();
                    }

                }

                break;

            default:
                break;
        }

    }

    /**
     * Builds the selector's preselected list from the ticked entries of fromContacts. Null or
     * empty input opens the selector with nothing preselected.
     */
    private void launchContactSelect(ArrayList fromContacts, int from, int to) {

        ArrayList data = new ArrayList();
        // 传递备注
        if (fromContacts != null && fromContacts.size() > 0) {

            // 最多100人
            int n = fromContacts.size();
            // The count covers every entry, ticked or not. With 100 entries a toast is shown and
            // the selector does not open, while with 99 it opens.
            if (n >= MAX_GROUP_MEMBERS) {
                CommonUtils.showToast(this.activity,
                        "人数已达上限" + MAX_GROUP_MEMBERS + "人");
                return;
            }

            for (int i = 0; i < n; i++) {

                ForwardTarget contact = (ForwardTarget) fromContacts
                        .get(i);

                if (contact.selected) {

                    String selectedName = resolveDisplayName(
                            contact.phone,
                            StringUtils.isNotEmpty(contact.name) ? contact.name
                                    : contact.phone);
                    String phone = contact.phone;

                    // Stays 0 when ImageCache has no id for this phone.
                    int avatarId = 0;
                    if (ImageCache.idByName.get(phone) != null) {
                        avatarId = (Integer) ImageCache.idByName
                                .get(phone);
                    }

                    data.add(new SelectOthreThird(
                            selectedName, phone, "handphone",
                            avatarId, null));
                }

            }
        }

        Intent intent = new Intent();
        intent.setClass(this.activity,
                ContactSelectActivity.class);
        // The selector receives the login account, the member limit, the preselected contacts and
        // two boolean flags.
        intent.putExtra("account",
                LoginState.getLoginBundle().getString(
                        "account"));
        intent.putExtra("mlimit", MAX_GROUP_MEMBERS);
        intent.putParcelableArrayListExtra(
                "passToContactselectData", data);
        intent.putExtra("isUnCheckAble", true);
        intent.putExtra("isAllowAddStange", true);
        ((BaseBusinessActivity) this.activity)
                .startActivityForResult(intent,
                        REQUEST_CONTACT_SELECT);

    }

    private void sendToSelected() {

        // 发送选中的成员
        ArrayList selected = new ArrayList();
        // Only ticked entries are sent, and unticked ones stay in the list.
        for (Iterator iter = selectedContacts
                .iterator(); iter.hasNext();) {
            ForwardTarget contact = (ForwardTarget) iter
                    .next();
            if (contact.selected) {
                selected.add(contact);
            }

        }

        // Members and batchId are set before execute, which receives no bundle.
        this.batchMessageSender.setGroupMembers(
                selected, batchId);
        this.batchMessageSender
                .execute(
                        null,
                        this.activity);
    }

    private void sendBatchRequest() {
        Bundle bundle = new Bundle();

        bundle.putString("batch_id", this.batchId);
        // 322 is the same message type that restoreState handles by reloading the adapter.
        bundle.putInt("cmd_int", 322);

        // batchRequestSender must already exist, and bindView creates it before the first call.
        this.batchRequestSender
                .execute(
                        bundle,
                        this.activity);
    }

    @Override
    protected void initViews(int rightButtonCaptionId,
            int layout, int tabLayout, boolean hasPagers) {
        super.initViews(rightButtonCaptionId,
                layout, tabLayout, hasPagers);

        this.confirmButton = (Button) this.rootView
                .findViewById(R.id.contact_choose_batch_circle_members);
        this.contactListView = (ListView) this.rootView
                .findViewById(R.id.cluster_members_list);

        // A new adapter is made on each call, with this page as its listener so that taps reach
        // onContactSelected.
        this.contactAdapter = new ContactSelectAdapter2(
                this.context);
        this.contactAdapter
                .setOnContactSelectedListener(this);
        this.contactListView
                .setAdapter(this.contactAdapter);

    }

    @Override
    public void restoreState(int messageType, Bundle bundle) {

        switch (messageType) {
            // Types 35 and 31 close the page by going back, but only when the bundle reports ok.
            case 35:
            case 31:
                if (bundle.getBoolean("ok")) {
                    ((BaseBusinessActivity) this.activity)
                            .onBackPressed();
                }
                break;
            case 322: // 查询群发成员返回

                AppLog.logWtf("查询群发成员返回");

                // The adapter exists only once the view is built, so a reply that arrives earlier
                // changes nothing.
                if (this.contactAdapter != null) {
                    this.contactAdapter
                            .setItems(selectedContacts);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityAttached(BaseBusinessActivity activity) {

        // A sender with no content is unregistered and replaced by one built from this.activity. A
        // sender that still holds content is kept.
        if (this.batchRequestSender != null
                && !this.batchRequestSender.hasContent()) {
            this.batchRequestSender.unregister();
            this.batchRequestSender = new BatchInfoAction(
                    (BaseBusinessActivity) this.activity);
        }

        if (this.batchMessageSender != null
                && !this.batchMessageSender.hasContent()) {
            this.batchMessageSender.unregister();
            this.batchMessageSender = new GroupAddMemberAction2(
                    (BaseBusinessActivity) this.activity);
        }

    }

    @Override
    public int compare(ViewRow viewRowLayoutParams) {
        // Clears hasPendingLoad and treats every row as equal.
        this.hasPendingLoad = false;
        return 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected void setListeners() {

        super.setListeners();

        // The scroll callbacks on this page are empty, and taps on the confirm button go to
        // onClick.
        this.contactListView.setOnScrollListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    @Override
    public void onContactSelected(ForwardTarget contact) {

        // Unticking is refused while 2 or fewer contacts are ticked. With 2 ticked, unticking one
        // shows a toast. With 3 ticked, the untick goes through and leaves 2. Ticking an unticked
        // contact is always allowed.
        if (this.contactAdapter.countSelected() <= 2
                && contact.selected) {
            CommonUtils.showToast(this.activity,
                    "群发人数不能少于2人");
        } else {
            contact.selected = !contact.selected;
            // The adapter is refreshed by hand because only the flag on the shared object changed.
            this.contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPrimaryAction() {
        
        // Opens the selector preloaded with the ticked members of the shared list.
        launchContactSelect(selectedContacts, -1, -1);

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first. The confirm button then sends the ticked
        // entries when the list is not empty.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.contact_choose_batch_circle_members:
                if (selectedContacts != null
                        && selectedContacts.size() > 0) {
                    sendToSelected();
                }
                break;

            default:
                break;
        }
    }
}
