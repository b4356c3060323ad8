/*
 * Sends a friend request for a roster contact, using the DAO, logged-in user and EcpClient
 * borrowed from the hosting BaseECPServiceActivity. Adding oneself is refused with a toast
 * instead.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.database.EcpContactDao;

import java.util.ArrayList;

/**
 * 好友添加工具类
 */
public final class ContactAddHelper {

    private RosterContactInfo contact;
    private EcpClient service;
    private final Context context;
    public static String originValue = "";
    public static String defaultName = "";
    private ECPUser currentUser;
    private EcpContactDao rosterDatabase;

    /**
     * The context must be a BaseECPServiceActivity or the casts throw ClassCastException; its
     * three fields are read once here, so later reassignments on the activity are not seen.
     */
    public ContactAddHelper(Context context) {
        this.context = context;
        this.rosterDatabase = ((BaseECPServiceActivity) this.context).contactDao;
        this.currentUser = ((BaseECPServiceActivity) this.context).currentUser;
        this.service = ((BaseECPServiceActivity) this.context).ecpSession;
    }

    public final RosterContactInfo addContact(RosterContactInfo contactInfo) {
        this.contact = contactInfo;
        // Queries the current user's PAB contacts; when none come back, a group with id "-1" is
        // appended to that local list.
        ArrayList localArrayList1 = this.rosterDatabase.queryPabContacts(new String[] { "user_id"},
                new String[] { this.currentUser.userId});
        if(localArrayList1.size() == 0) {
            RosterGroupInfo localCloudGroup = new RosterGroupInfo();
            localCloudGroup.id = "-1";
            localCloudGroup.groupName = "未分组好友";
            localArrayList1.add(localCloudGroup);
        }
        // The contact's userId must not be null; another user gets setStatus with empty second and
        // third arguments, and the same contact object is returned either way.
        if(this.contact.id.equals(this.currentUser.userId)) {
            CommonUtil.showToast(this.context, R.string.no_add_myself);
        } else {
        	this.service.sendStatusUpdate(this.contact.id, "", "");
        }
        return this.contact;
    }
}
