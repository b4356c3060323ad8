/*
 * Places the contact held in SyncContext into a group and saves it to the roster. execute builds
 * the group from the bundle's group and gpname values and inserts it when new, or falls back to an
 * ungrouped entry with id "-1". It runs syncRosterContacts with freshly loaded id maps, then
 * either adds the contact or requests its info, records contact_id and submits a
 * FriendGroupSyncCallback. syncContext.refreshContent runs only after every use of its contact.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logic.extenal.android.bean.RosterContactInfo;

/**
 * 分组变更同步任务
 * 
 */
public final class FriendGroupSyncTask extends Task {
    /** 任务识别码 */
    public static final int TASK_ID = -0x10002;
    private Bundle bundle;
    private SyncContext syncContext;
    private GroupStore groupDao;
    private EcpContactSync contactDao;
    private RosterDao contactSender;
    private BatchDao batchDao;
    private KernelService service;

    public FriendGroupSyncTask(KernelService service, Bundle data, SyncContext syncContext) {
        super(0);
        this.service = service;
        this.syncContext = syncContext;
        this.bundle = data;
        this.groupDao = new GroupStore(service);
        this.contactDao = new EcpContactSync(service);
        this.contactSender = new RosterDao(service);
        this.batchDao = new BatchDao(service);
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return FriendGroupSyncTask.TASK_ID;
    }

    /** 执行任务 */
    @Override
    public final void execute() {
        String account = bundle.getString("account");
        List<RosterContactInfo> userInfos = new ArrayList<RosterContactInfo>();
        ContactItem groupInfo = null;
        String groupId = StringUtils.nullToEmpty(bundle.getString("group"));
        String groupName = StringUtils.nullToEmpty(bundle.getString("gpname"));
        // Both id and name must be non-empty; with only one of them the contact goes to the "-1"
        // group.
        if (StringUtils.isNotEmpty(groupId) && StringUtils.isNotEmpty(groupName)) {
            groupInfo = new ContactItem(groupId, groupName);
            groupInfo.remark = account;
            groupInfo.avatarUrl = syncContext.contact.avatarUrl;
            Map groupNames = groupDao.getGroupMap(account);
            // The group is inserted only when its id is not yet mapped for this account, so
            // repeated syncs do not add it twice.
            if (groupNames.get(groupId) == null) {
                groupDao.insertGroup(groupInfo);
            }
        } else {
            groupInfo = new ContactItem("-1", "未分组好友");
        }
        syncContext.contact.group = groupInfo;
        userInfos.add(syncContext.contact);
        bundle.putString("ecp_account", syncContext.contact.ecpAccount);
        HashMap<String, Long> contactIds = contactDao.getEcpContactIds(account);
        HashMap<String, Long> publicIds = contactDao.loadPublicIds(account);
        // The group map is read again here so that it includes a group inserted just above.
        Map groupNames = groupDao.getGroupMap(account);
        HashMap<String, Integer> targets = new HashMap<String, Integer>();
        if (contactDao.syncRosterContacts(account, userInfos, null, targets, contactIds, publicIds,
                groupNames)) {
            syncContext.contact.userId = account;
            // syncRosterContacts fills targets, which is then looked up by the contact's ecp
            // account. When targets stays empty, contactId keeps its earlier value.
            if (targets.size() > 0) {
                syncContext.contact.contactId = targets.get(syncContext.contact.ecpAccount);
            }
            // A new contact is added with Direction.Send, while an existing one only triggers a
            // profile request through contactInfoSender.
            if (!syncContext.contact.exists) {
                contactSender.addContact(syncContext.contact, Direction.Send);
            } else {
                Bundle data = new Bundle();
                data.putString("account", account);
                data.putString("ecp_account", syncContext.contact.ecpAccount);
                service.contactInfoSender.handleData(data);
            }
            bundle.putInt("contact_id", syncContext.contact.contactId);
            targets.clear();
        }
        // The maps are cleared and the callback is submitted whether or not the sync succeeded.
        contactIds.clear();
        publicIds.clear();
        groupNames.clear();
        submit(new FriendGroupSyncCallback(this, bundle), Priority.WAKE_UP);
        syncContext.refreshContent();
    }
}
