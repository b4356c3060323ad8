/*
 * Fans out a contact and group sync for one account into tasks held by KernelService. The work
 * depends on a sync flag and on whether the server version equals YesNo.Y. syncAccountRoster is
 * the entry point and resets the shared static counter requestSeq to 0. The helpers that schedule
 * the roster download, the flagged sync and the cluster group each increment it, so each of those
 * requests gets a sequence number in call order. Etags are read per account from CommonInfoStore,
 * and empty values are replaced by a default.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 通讯录与群组同步帮助类。
 */
public final class RosterSyncHelper
{
    private static int requestSeq = 0;

    private static final int DEFAULT_SYNC_FLAG = 1;

    /**
     * 请求分组更新任务。
     */
    private static void requestRosterGroup(KernelService service, CommonInfoStore common, String userId)
    {
        String etag = common.getValue(userId, SyncKey.rostergroup_etag);
        // An empty or null etag becomes "", unlike the cluster group etag, which defaults to "0".
        String etag2 = StringUtils.isEmpty(etag) ? "" : etag;
        Bundle args = new Bundle();

        args.putString("account", userId);
        args.putString("etag", etag2);

        service.rosterGroupTask.scheduleContactUpdate(args, DEFAULT_SYNC_FLAG);
    }

    /**
     * 请求联系人变更下载任务；服务器版本为Y且本地变更标记为"0"时不请求。
     */
    private static void requestContactChange(KernelService service, CommonInfoStore common, String userId, String serverVersion)
    {
        // A null version is treated as "", so it counts as not Y and the change download is
        // requested.
        boolean needUpdate = !StringUtils.nullToEmpty(serverVersion).equals(YesNo.Y.getValue());

        if (!needUpdate)
        {
            String localValue = StringUtils.nullToEmpty(common.getValue(userId, SyncKey.LOCALCONTACTCHANGE));
            // For example, version Y with a local flag of "0" skips the request, while a missing
            // flag reads as "" and still requests.
            needUpdate = !localValue.equalsIgnoreCase("0");
        }

        if (needUpdate)
        {
            Bundle args = new Bundle();

            args.putString("account", userId);
            service.rosterSyncTask.handleData(args);
        }
    }

    /**
     * 请求账户信息变更下载任务。
     */
    public static void requestAccountSync(KernelService service, String userId)
    {
        Bundle args = new Bundle();
        args.putString("ecp_account", userId);
        args.putString("etag", "0");
        args.putString("account", userId);

        service.accountSyncTask.handleData(args);
    }

    /**
     * 批量数据更新任务。
     */
    public static void syncAccountRoster(boolean sync, KernelService service, CommonInfoStore common, String userId, String serverVersion)
    {
        Bundle args;
        // Reset here so that one call with sync true and version Y numbers the roster download 1,
        // the flagged sync 2 and the cluster group 3; the counter is static and shared across
        // calls.
        requestSeq = 0;

        if (sync)
        {
            requestContactChange(service, common, userId, serverVersion);

            requestAccountSync(service, userId);

            requestRosterGroup(service, common, userId);

            //请求下载通讯录
            downloadRosterInfo(service, common, userId, serverVersion);
        }

        // This block runs regardless of sync, so version Y triggers these tasks even when sync is
        // false.
        if (StringUtils.nullToEmpty(serverVersion).equals(YesNo.Y.getValue()))
        {
            requestFlaggedSync(service, userId);

            service.contactSyncTask.handleData(null);

            refreshRoster(service, userId);

            requestClusterGroup(service, common, userId);

            args = new Bundle();

            args.putString("account", userId);
            service.rosterGroupTask2.handleData(args);
        }
    }

    /**
     * 请求集群任务。
     */
    private static void requestClusterGroup(KernelService service, CommonInfoStore common, String userId)
    {
        String etag;
        Bundle args;
        requestSeq++;
        etag = common.getValue(userId, SyncKey.clustergroup_etag);
        etag = StringUtils.isEmpty(etag) ? "0" : etag;

        args = new Bundle();

        args.putString("account", userId);
        args.putString("etag", etag);
        service.clusterGroupTask.scheduleContactSync(args, requestSeq);
    }

    /**
     * 按服务器版本选择通讯录下载方式。
     */
    private static void downloadRosterInfo(KernelService service, CommonInfoStore common, String userId, String serverVersion)
    {
        String type;
        requestSeq++;

        // Version Y selects the full roster download type; any other value selects the simple one.
        type = StringUtils.nullToEmpty(serverVersion).equalsIgnoreCase(YesNo.Y.getValue()) ? SmsHistoryHelper.ROSTER_INFO_TYPE : SmsHistoryHelper.ROSTER_SIMPLE_TYPE;

        SmsHistoryHelper.dispatchDownload(type, service, common, userId, requestSeq);
    }

    /**
     * 根据帐号构造参数并交给accountConfig处理。
     */
    private static void refreshRoster(KernelService service, String userId)
    {
        Bundle bundle = AccountConfigAction.createConfigBundle(userId);
        service.accountConfigAction.handleData(bundle);
    }

    /**
     * 请求带flag标记的同步任务。
     */
    private static void requestFlaggedSync(KernelService service, String userId)
    {
        requestSeq++;

        Bundle args = new Bundle();
        args.putString("account", userId);
        args.putBoolean("flag", true);
        service.flaggedRosterTask.handleDelayed(args, requestSeq);
    }
}
