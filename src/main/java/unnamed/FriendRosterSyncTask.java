/*
 * Applies a roster response from FriendListRequest to local storage and then signals completion.
 * The constructor keeps the success flag, the new etag and the parsed address list. execute
 * records rosterTag false when the request failed or no account is given. With an old etag of "0"
 * it loads the full user list; otherwise it removes deleted contacts and public accounts before
 * syncing changed users. It then stores the new etag, clears the parsed data, calls
 * SmsHistoryHelper.dispatchDownload and submits a RosterSyncCallback.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

/**
 * 花名册同步任务
 * 
 */
public final class FriendRosterSyncTask extends Task {
    /** 常量定义 */
    public static final int TASK_ID = -65571;
    private Bundle bundle;
    private CommonInfoStore keyValueDao;
    /** 花名册操作对象 */
    private EcpContactSync contactDao;
    private NoRosterInfoDao receiptDao;
    private ConfigDao settingDao;
    private SystemSettingsDao syncDao;
    private RosterDao contactSender;
    private GroupDao groupDao;
    private boolean needsSync;
    private FriendListHandler accountInfo;
    private String newEtag;
    private UserOprXmlHandler rosterData;
    private KernelService service;

    /**
     * 联系人同步任务
     * 
     * @param service
     * @param accountInfo
     *            账户信息
     * @param result
     *            WebServer返回的响应消息
     * @param source
     */
    public FriendRosterSyncTask(KernelService service, FriendListHandler accountInfo,
            FriendListRequest result, Bundle source) {
        super(TASK_ID);
        // needsSync copies result.success and decides in execute whether any roster change is
        // applied.
        this.needsSync = result.success;
        this.accountInfo = accountInfo;
        this.newEtag = result.responseEtag;
        this.rosterData = result.addressList;
        this.contactDao = new EcpContactSync(service);
        this.bundle = source;
        this.service = service;
        this.keyValueDao = new CommonInfoStore(service);
        this.groupDao = new GroupDao(service);
        this.receiptDao = new NoRosterInfoDao(service);
        this.syncDao = new SystemSettingsDao(this.service);
        this.settingDao = new ConfigDao(this.service);
        this.contactSender = new RosterDao(this.service);
    }

    /**
     * Builds a contact info request using the etag stored under SyncKey.fetch_im_pub_etag, or "0"
     * when none is stored, with an empty ecp_account. It sends the request only when an account is
     * known from the argument or the login bundle.
     */
    private void requestEtag(String account) {
        String loginAccount = account;
        if (StringUtils.isEmpty(account)) {
            Bundle loginBundle = LoginState.getLoginBundle();
            if (loginBundle != null) {
                loginAccount = loginBundle.getString("account");
            }
        }
        if (StringUtils.isNotEmpty(loginAccount)) {
            String etag = keyValueDao.getValue(account, SyncKey.fetch_im_pub_etag);
            if (StringUtils.isEmpty(etag)) {
                etag = "0";
            }
            Bundle data = new Bundle();
            data.putString("account", account);
            data.putString("etag", etag);
            data.putString("ecp_account", "");
            service.contactInfoSender.handleData(data);
        }
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return FriendRosterSyncTask.TASK_ID;
    }

    /** 执行任务 */
    @Override
    public final void execute() {
        String account = bundle.getString("account");
        String oldEtag = bundle.getString("etag");

        AppLog.logDebug("ROSTER", "-----------------好友---------" + (needsSync)
                + "--old:" + oldEtag + "------new:" + newEtag + "-----");

        // On this path the stored etag is left unchanged, but the parsed data is still cleared and
        // the callback still submitted.
        if (!needsSync || StringUtils.isEmpty(account)) {
            bundle.putBoolean("rosterTag", false);
        } else {
            /**
             * 1. 根据etag判断是否初始化，或者为用户动态变更通讯录 2.初始化，与动态变更的结果是不一样的
             */
            if (StringUtils.nullToEmpty(oldEtag).equals("0")) {
                /** 初始化 */
                if (!rosterData.users.isEmpty()) {
                    // An old etag of "0" means a full initial load, so the whole user list is
                    // written. A null old etag is not "0" and takes the incremental path below.
                    contactSender.syncContacts(account, rosterData.users, Direction.Send);
                    receiptDao.syncNoRosterInfo(account, rosterData.users,
                            contactDao.getEcpContactIds(account));
                }
            } else {
                /** 好友信息变更，删除列表中的联系人 */
                ArrayList<String> list = rosterData.deletedAccounts;
                if (list.size() > 0) {
                    // Ordinary deleted accounts are removed from both the ecp contact table and
                    // the roster. Deleted public accounts (flag true) are removed only from the
                    // ecp table.
                    contactDao.deleteEcpContacts(account, list, false);
                    contactSender.deleteContacts(account, list);
                }
                list = rosterData.deletedPublicAccounts;
                if (list.size() > 0) {
                    contactDao.deleteEcpContacts(account, list, true);
                }
                if (!rosterData.users.isEmpty()) {
                    contactSender.syncContacts(account, rosterData.users, Direction.Send);
                    receiptDao.syncNoRosterInfo(account, rosterData.users,
                            contactDao.getEcpContactIds(account));
                }
            }
            // The normalized new etag is stored under addresslist_etag for the account, only on
            // the success path.
            keyValueDao.setValue(SyncKey.addresslist_etag, account, StringUtils.normalize(newEtag));
        }
        // The parsed roster is cleared on both paths, before the download dispatch and the
        // callback.
        rosterData.clear();

        SmsHistoryHelper.dispatchDownload("dladdresslist", service, keyValueDao,
                account, 0);
        submit(new RosterSyncCallback(this, bundle), Priority.WAKE_UP);
    }

    /** 回调设置 */
    @Override
    public final void onResume() {
        wakeable = true;
        super.onResume();
    }
}
