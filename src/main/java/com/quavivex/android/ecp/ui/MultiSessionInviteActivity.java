/*
 * Shows and edits the member list of a multi-person session. Once the service is bound, the
 * activity loads members from its launching intent and keeps them in a grid, with offline members
 * at the end and an "add" placeholder at index 0 while fewer than 14 entries exist. Contacts
 * picked through the SelectionCallback methods collect in pendingMembers, and onActivityResult
 * sends them with ecpSession.sendContactSync. The reply arrives in dispatchMessage or
 * onSystemTimeout, and both end in onInviteResult. Confirmed additions go into memberList,
 * addedMembers and the contact DAO, and finishWithResult reports changes to the caller as result
 * 294.
 */
package com.quavivex.android.ecp.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ClusterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.request.AddGroupMembersRequest;
import com.quavivex.android.ecp.com.protocol.request.ConfirmResponse;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class MultiSessionInviteActivity extends BaseECPServiceActivity implements SelectionCallback {
    private MultiSessionInviteAdapter adapter;
    /**
     * Grid entries. Index 0 may hold the placeholder whose account equals addItemTag, so code that
     * counts real members checks for it first.
     */
    ArrayList<RosterContactInfo> memberList;
    /**
     * Contacts picked but not yet confirmed by the server. validate fills it, submit trims it, and
     * refresh, isLoggedIn and every path through onInviteResult leave it empty.
     */
    ArrayList pendingMembers;
    /**
     * Members confirmed while the screen is open, returned to the caller under add_member_list.
     */
    private ArrayList addedMembers;
    private ArrayList removedMembers;
    String sessionName;
    /**
     * Name at open time. It is sent with each sync request and restored when message 1297 arrives.
     */
    String originalName;
    String sessionId;
    private String groupLordId;
    private ProgressDialog progressDialog;
    /**
     * Account value that marks the placeholder entry rather than a real contact.
     */
    private final String addItemTag = "add_item_tag";
    private final int highlightColor = 0xFF339900;
    /**
     * Reminder setting received at open. finishWithResult compares the checkbox against it to
     * decide whether to report it.
     */
    private boolean receiveMsg = true;
    /**
     * Set after a successful add, so finishWithResult reports a change even if the checkbox is
     * untouched.
     */
    private boolean sessionChanged = false;
    private boolean nameChanged = false;

    /**
     * Returns a distinct String with the same text, or null for null, so copies share no String
     * instances with the source.
     */
    private static String copyString(String original) {
        return (original != null) ? new String(original) : original;
    }

    /**
     * Copies the record field by field. sortOfflineLast uses it so offline members are re-appended
     * as new objects; null input gives null.
     */
    private static RosterContactInfo copyContactInfo(RosterContactInfo info) {
        if (info == null) {
            return null;
        }
        RosterContactInfo copy = new RosterContactInfo();
        copy.signature = copyString(info.signature);
        copy.jobTitle = copyString(info.jobTitle);
        copy.id = copyString(info.id);
        copy.email = copyString(info.email);
        copy.account = copyString(info.account);
        copy.groupName = copyString(info.groupName);
        copy.pinyin = copyString(info.pinyin);
        copy.photoUrl = copyString(info.photoUrl);
        copy.company = copyString(info.company);
        copy.birthday = copyString(info.birthday);
        copy.address = copyString(info.address);
        copy.mobile = copyString(info.mobile);
        copy.name = copyString(info.name);
        copy.nickName = copyString(info.nickName);
        copy.mobile = copyString(info.mobile);
        copy.sex = copyString(info.sex);
        copy.department = copyString(info.department);
        copy.presence = copyString(info.presence);
        copy.remark = copyString(info.remark);
        copy.account = copyString(info.account);
        return copy;
    }

    /**
     * Appends the count in parentheses, e.g. ("Team", 4) gives "Team(4)". A null name gives null
     * rather than a title.
     */
    public static String buildTitle(String sessionName, int memberNum) {
        if (sessionName == null) {
            return null;
        }
        String title = new String(sessionName);
        title += "("+memberNum+")";
        return title;
    }

    /**
     * Joins the display names of the first and last real members with a comma, skipping a
     * placeholder at index 0, and cuts the result to 20 characters. Example: [placeholder, A, B,
     * C] gives "A,C", [placeholder, A] gives "A" and [A, B] gives "A,B". An empty list, or one
     * holding only the placeholder, gives an empty string. Every element must be a
     * RosterContactInfo because of the casts.
     */
    public static String buildDefaultName(ArrayList memberList) {
        if (memberList == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();

        int memberNum = memberList.size();
        if (memberNum >= 3 && "add_item_tag".equals(((RosterContactInfo) memberList.get(0)).account)) {
            builder.append(RosterProcessor.getDisplayName((RosterContactInfo) memberList.get(1)));
            builder.append(",");
            builder.append(RosterProcessor.getDisplayName((RosterContactInfo) memberList.get(memberNum - 1)));
        } else if(memberNum >= 2 && "add_item_tag".equals(((RosterContactInfo) memberList.get(0)).account)) {
            builder.append(RosterProcessor.getDisplayName((RosterContactInfo) memberList.get(1)));
        } else if(memberNum >= 2 && !"add_item_tag".equals(((RosterContactInfo) memberList.get(0)).account)) {
            builder.append(RosterProcessor.getDisplayName((RosterContactInfo) memberList.get(0)));
            builder.append(",");
            builder.append(RosterProcessor.getDisplayName((RosterContactInfo) memberList.get(memberNum - 1)));
        } else if (memberNum > 0 && !"add_item_tag".equals(((RosterContactInfo) memberList.get(0)).account)) {
            builder.append(RosterProcessor.getDisplayName((RosterContactInfo) memberList.get(0)));
        }
        if (builder.toString().length() > 20) {
            return builder.toString().substring(0, 20);
        } else {
            return builder.toString();
        }

    }

    /**
     * Result 293 is passed through with an empty intent. Otherwise a 294 result is set only when
     * the reminder checkbox differs from receiveMsg, or the session or its name changed. Each
     * extra is added only for the part that changed, and with no change setResult is not called
     * here. The activity finishes in every case.
     */
    void finishWithResult(int resultCode) {
        if (293 == resultCode) {
            setResult(293, new Intent());
        } else {
            CheckBox msgRemindCheck = (CheckBox) this.findViewById(R.id.msg_remind_check);
            if (msgRemindCheck != null && (msgRemindCheck.isChecked() != receiveMsg || sessionChanged || nameChanged)) {
                Intent intent = new Intent();
                if (msgRemindCheck.isChecked() != receiveMsg) {
                    intent.putExtra("is_receive_msg", msgRemindCheck.isChecked() ? "true" : "false");
                }
                if (addedMembers != null && addedMembers.size() > 0) {
                    intent.putParcelableArrayListExtra("add_member_list", addedMembers);
                }
                if (removedMembers != null && removedMembers.size() > 0) {
                    intent.putParcelableArrayListExtra("del_member_list", removedMembers);
                }
                if (nameChanged) {
                    intent.putExtra("session_name", sessionName);
                }
                setResult(294, intent);
            }
        }
        this.finish();
    }

    /**
     * Closes the progress dialog and reports the outcome of an invite round. A timeout drops the
     * pending picks, and an empty pending list is treated as failure, which is how message 1300
     * ends up here. On success each pending contact goes into addedMembers, memberList and the
     * contact DAO, then the grid and title are refreshed.
     */
    private void onInviteResult(boolean timedOut) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (timedOut) {
            pendingMembers.clear();
            CommonUtil.showToast(this, R.string.system_out_time);
            return;
        }

        if (pendingMembers == null || pendingMembers.size() <= 0) {
            CommonUtil.showToast(this, "添加失败");
            return;
        }

        String tipsMessage = new String("添加");
        int i = 0;
        // Builds the toast text with names separated by a full-width comma and none after the
        // last, so picks A and B give "添加A，B成功".
        for (Iterator iterator = pendingMembers.iterator(); iterator.hasNext();) {
            RosterContactInfo pendingMember = (RosterContactInfo) iterator.next();
            addedMembers.add(pendingMember);
            tipsMessage += RosterProcessor.getDisplayName(pendingMember);
            i++;
            if (i < pendingMembers.size()) {
                tipsMessage += "，";
            }
        }
        // Must run before pendingMembers.clear(). addAll copies the references, so clearing the
        // list afterwards leaves memberList intact.
        addMembers(pendingMembers);
        // Stores one cluster row per new member, keyed by sessionId, with the current user as
        // owner.
        for (int index = 0; index < pendingMembers.size(); ++index) {
            RosterContactInfo contactInfo = (RosterContactInfo)pendingMembers.get(index);
            ClusterContactInfo clusterInfo = new ClusterContactInfo();
            clusterInfo.userId = contactInfo.account;
            clusterInfo.clusterId = sessionId;
            clusterInfo.ownerId = currentUser.account;
            clusterInfo.groupName = sessionName;
            clusterInfo.name = contactInfo.name;
            clusterInfo.phone = contactInfo.mobile;
            contactDao.insertClusterContact(clusterInfo);
        }
        pendingMembers.clear();
        tipsMessage += "成功";
        adapter.notifyDataSetChanged();
        TextView sessionNameText = (TextView) this.findViewById(R.id.session_name_text);
        sessionNameText.setText(getSessionTitle(sessionName));
        // Makes finishWithResult return 294 with add_member_list.
        sessionChanged = true;
        CommonUtil.showToast(this, tipsMessage);
    }

    /**
     * The count is memberList.size(), which includes the placeholder when present. So 13 members
     * plus the placeholder show (14), while 14 entries without the placeholder at index 0 show
     * (15).
     */
    private String getSessionTitle(String sessionName) {
        if (memberList.size() == 14 &&
            !memberList.get(0).account.equals(addItemTag)) {
            return buildTitle(sessionName, memberList.size()+1);
        } else {
            return buildTitle(sessionName, memberList.size());
        }
    }

    /**
     * Merges contacts into the grid. The placeholder is removed first because sortOfflineLast
     * re-inserts it when there is room, so the list never holds two. Null or empty input changes
     * nothing.
     */
    private void addMembers(ArrayList contactList) {
        if (contactList == null || contactList.size() == 0) {
            return;
        }
        removeAddItemTag();
        memberList.addAll(contactList);
        sortOfflineLast();
    }

    // Refreshes presence, moves offline members to the end and puts the add item first while there is room.
    private void sortOfflineLast() {
        // Presence is re-read for every entry so the offline test below uses the current status.
        // That test calls equals on presence, so getContactStatus must give a non-null value.
        for (Iterator iterator = memberList.iterator(); iterator.hasNext();) {
            RosterContactInfo memberInfo = (RosterContactInfo) iterator.next();
            memberInfo.presence = RosterProcessor.getContactStatus(memberInfo.account);
        }

        // Offline entries are removed after the scan, not during it, and appended as copies in
        // their original relative order. E.g. [A offline, B online, C offline] becomes [B, A, C].
        ArrayList offlineList = new ArrayList();
        ArrayList deletedList = new ArrayList();
        for (Iterator iterator = memberList.iterator(); iterator.hasNext();) {
            RosterContactInfo memberInfo = (RosterContactInfo) iterator.next();
            if(memberInfo.presence.equals(PresenceStatus.Offline.getValue())) {
                offlineList.add(copyContactInfo(memberInfo));
                deletedList.add(memberInfo);
            }
        }
        for (Iterator iterator = deletedList.iterator(); iterator.hasNext();) {
            memberList.remove((RosterContactInfo) iterator.next());
        }
        memberList.addAll(offlineList);
        // The placeholder goes in only with 13 or fewer entries, so [B, A, C] becomes
        // [placeholder, B, A, C], while a 14-entry list gets no add slot.
        if (memberList.size() < 14) {
            RosterContactInfo itemInfo = new RosterContactInfo();
            itemInfo.account = addItemTag;
            memberList.add(0, itemInfo);
        }
    }

    /**
     * Accounts are copied to idList first, so memberList can be changed by index without
     * disturbing the iteration. Every entry must have a non-null account, since equals is called
     * on it.
     */
    private void removeAddItemTag() {
        ArrayList idList = new ArrayList();
        for (Iterator iter = memberList.iterator(); iter.hasNext();) {
            RosterContactInfo contactInfo = (RosterContactInfo) iter.next();
            idList.add(contactInfo.account);
        }

        int i = 0;
        for (Iterator iter = idList.iterator(); iter.hasNext(); i++) {
            String id = (String) iter.next();
            if (id.equals(addItemTag)) {
                memberList.remove(i);
            }
        }

    }

    @Override
    protected final void onTaskDone() {
    }

    /**
     * Builds the screen once the service connection exists. memberList is normalised the same way
     * addMembers does it. addedMembers and pendingMembers are created here, so the selection
     * callbacks and the invite handling depend on this having run. A missing or empty session_name
     * extra is replaced by buildDefaultName, and that value also becomes originalName.
     */
    @Override
    protected final void onServiceBound(ComponentName name, IBinder service) {
        this.setContentView(R.layout.multi_session_invite);
        Intent intent = getIntent();
        memberList = intent.getParcelableArrayListExtra("member_list");
        if (memberList == null) {
            memberList = new ArrayList();
        }
        removeAddItemTag();
        sortOfflineLast();
        addedMembers = new ArrayList();
        pendingMembers = new ArrayList();
        sessionName = intent.getStringExtra("session_name");

        if (sessionName == null || sessionName.length() == 0) {
            sessionName = buildDefaultName(memberList);
        }
        originalName = sessionName;
        sessionId = intent.getStringExtra("session_id");
        groupLordId = intent.getStringExtra("group_lord_id");
        // With no is_receive_msg extra, reminders count as on.
        receiveMsg = intent.getBooleanExtra("is_receive_msg", true);

        GridView memberGrid = (GridView) this.findViewById(R.id.member_grid);
        adapter = new MultiSessionInviteAdapter(this);
        memberGrid.setAdapter(adapter);
        memberGrid.setOnItemClickListener(new InviteItemClickListener(this));

        CheckBox msgRemindCheck = (CheckBox) this.findViewById(R.id.msg_remind_check);
        msgRemindCheck.setChecked(receiveMsg);

        View sessionNameView = this.findViewById(R.id.session_name);

        TextView sessionNameText = (TextView) this.findViewById(R.id.session_name_text);
        sessionNameText.setText(getSessionTitle(sessionName));
        sessionNameView.setOnClickListener(new MultiSessionInviteAddListener(this));

        Button exitSessionBtn = (Button) this.findViewById(R.id.exit_session);
        exitSessionBtn.setOnClickListener(new MultiSessionInviteRequeryListener(this));

        Button returnSessionBtn = (Button) this.findViewById(R.id.return_session);
        returnSessionBtn.setOnClickListener(new MultiSessionInviteClickListener(this));
    }

    /**
     * Message 1297 marks the name as changed and resets it to originalName. Messages 1299 and 1300
     * carry the server's reply to an invite: the event source is passed to ecpSession.getResponse.
     * Only replies whose first addGroups entry equals sessionId are handled, so replies for other
     * sessions are ignored.
     */
    @Override
    protected final void dispatchMessage(Message msg) {
        StatusEvent evt = (StatusEvent)msg.obj;
        ConfirmResponse request = null;
        AddGroupMembersRequest response = null;
        switch (msg.what) {
        case 1297:
            nameChanged = true;
            sessionName = originalName;
            TextView sessionNameText = (TextView) this.findViewById(R.id.session_name_text);
            sessionNameText.setText(getSessionTitle(sessionName));
            break;

        case 1299:
            request = (ConfirmResponse)evt.getSource();
            response = (AddGroupMembersRequest)ecpSession.getResponse(request);
            if (((String) response.addGroups.get(0)).equals(sessionId)) {
                onInviteResult(false);
            }
            break;

        case 1300:
            request = (ConfirmResponse)evt.getSource();
            response = (AddGroupMembersRequest)ecpSession.getResponse(request);
            if (((String) response.addGroups.get(0)).equals(sessionId)) {
                // Emptying the picks first makes onInviteResult show its failure toast instead of
                // adding anyone.
                pendingMembers.clear();
                onInviteResult(false);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Called when a contact is picked, with department used as the contact's account. An empty
     * value is rejected with a toast. If isConnected reports room, the contact is looked up by
     * account and queued, unless a member's id already equals that value; in that case the pick
     * still returns true but nothing is queued. With no room the pick is rejected.
     */
    @Override
    public final boolean validate(String id,
        String nickname, String credentials, String department) {
        String logStr = ""+department+"============"+id+"====="+nickname+"====="+credentials;
        boolean result = true;
        if (StringUtils.isEmpty(department)) {
            CommonUtil.showToast(this, "此好友ID为空");
            result = false;
        } else if (isConnected()) {
            boolean isExist = false;
            for (Iterator i = memberList.iterator(); i.hasNext();) {
                RosterContactInfo contactInfo = (RosterContactInfo) i.next();
                if (department.equals(contactInfo.id)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                RosterContactInfo contact = contactDao.getRosterContactByAccount(department);
                pendingMembers.add(contact);
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * A timeout ends the invite round: the dialog closes, pending picks are dropped and a timeout
     * toast is shown.
     */
    @Override
    protected final void onSystemTimeout(Message msg) {
        onInviteResult(true);
    }

    /**
     * Undoes a pick by removing the first pending contact whose id equals department. An empty
     * value only shows a toast.
     */
    @Override
    public final void submit(String id,
        String nickname, String credentials, String department) {
        String logStr = ""+department+"============"+id+"====="+nickname+"====="+credentials;

        if (StringUtils.isEmpty(department)) {
            CommonUtil.showToast(this, "此好友ID为空");
            return;
        }

        for (int i = 0; i < pendingMembers.size(); ++i) {
            if (department.equals(((RosterContactInfo)pendingMembers.get(i)).id)) {
                pendingMembers.remove(i);
                break;
            }
        }
    }

    /**
     * Reports whether another member fits: real members, with the placeholder excluded, plus
     * pending picks must stay below 14. E.g. 12 members and 1 pick give 13, which is allowed,
     * while 13 and 1 give 14, which is refused with a toast.
     */
    @Override
    public final boolean isConnected() {
        boolean result = false;
        int currMemberNum = 0;
        if (memberList != null && memberList.size() != 0) {
            if (memberList.get(0).account.equals(addItemTag)) {
                currMemberNum = memberList.size() - 1;
            } else {
                currMemberNum = memberList.size();
            }
        }
        if ((currMemberNum + pendingMembers.size()) < 14) {
            result = true;
        } else {
            CommonUtil.showToast(this, R.string.alert_text_prople_massimlimited);
        }
        return result;
    }

    /**
     * Drops every pending pick.
     */
    @Override
    public final void refresh() {
        String sb = "";
        for (Iterator i = pendingMembers.iterator(); i.hasNext();) {
            RosterContactInfo contactInfo = (RosterContactInfo) i.next();
            sb +="============"+contactInfo.id;
        }

        pendingMembers.clear();
    }

    /**
     * Drops every pending pick and always returns false.
     */
    @Override
    public final boolean isLoggedIn() {
        String sb = "";
        for ( Iterator iterator = pendingMembers.iterator();  iterator.hasNext(); ) {
          RosterContactInfo contactInfo = (RosterContactInfo)iterator.next();
          sb = sb + "============" + contactInfo.id;
        }

        pendingMembers.clear();

        return false;
    }

    /**
     * Runs when the picker returns, whatever the codes. With pending picks it shows a cancelable
     * progress dialog and sends four parallel lists, one entry per pick: sessionId, the pick's
     * account, its nickname and originalName. The reply comes back through dispatchMessage or
     * onSystemTimeout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingMembers != null && pendingMembers.size() > 0) {
            progressDialog =new ProgressDialog(this);
            progressDialog.setMessage("正在添加好友到对话");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();

            ArrayList addedMemberList = new ArrayList();
            ArrayList addedMemberEmailList = new ArrayList();
            ArrayList addedMemberNickList = new ArrayList();
            ArrayList addedMemberNameList = new ArrayList();
            for (Iterator iterator = pendingMembers.iterator(); iterator.hasNext();) {
                RosterContactInfo pendingMember = (RosterContactInfo) iterator.next();
                addedMemberList.add(sessionId);
                addedMemberEmailList.add(pendingMember.account);
                addedMemberNickList.add(pendingMember.nickName);
                addedMemberNameList.add(originalName);
            }
            ecpSession.sendContactSync(addedMemberList, addedMemberEmailList, addedMemberNickList, addedMemberNameList);
        }
    }

    /**
     * Back reports changes through finishWithResult with a code other than 293.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(0);
    }

    /**
     * Reports changes before teardown and closes the progress dialog so it does not outlive the
     * activity.
     */
    @Override
    public void onDestroy() {
        finishWithResult(0);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
