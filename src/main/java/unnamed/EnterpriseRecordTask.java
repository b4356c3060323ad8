/*
 * Writes the group ids taken from a ContactsGetRequest into the local contact store for the
 * account named in the args bundle. It then submits an EnterpriseRecordCallback that carries the
 * same bundle with an "ok" flag added. The constructor captures the store, the args and the ids;
 * execute does the write and the hand-off.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

/**
 * 将一级分组中的企业通讯录写入本地数据库的任务。
 */
public final class EnterpriseRecordTask extends Task
{
    public static final int TASK_ID = -65543;

    private ContactCloudStore enterpriseStore;
    private Bundle args;

    private ArrayList groupIds;

    public EnterpriseRecordTask(KernelService service, Bundle args, ContactsGetRequest request)
    {
        super(TASK_ID);
        enterpriseStore = new ContactCloudStore(service);
        this.args = args;

        this.groupIds = request.contacts;

    }

    @Override
    public final int getRetryCount()
    {
        return EnterpriseRecordTask.TASK_ID;
    }

    @Override
    public final void refreshContent()
    {
        super.refreshContent();
    }

    @Override
    public final void execute()
    {
        String userId = this.args.getString("account");

        boolean success = enterpriseStore.insertContactsForUser(groupIds, userId);

        AppLog.logError("一级分组中的企业通讯录下载到本地数据库是否成功=" + success);

        // The args bundle is reused, so the callback sees the account and the write result
        // together in one bundle.
        this.args.putBoolean("ok", success);

        this.submit(new EnterpriseRecordCallback(this, this.args), Priority.WAKE_UP);
    }

    @Override
    public final void onResume()
    {
        super.wakeable = true;
        super.onResume();
    }
}
