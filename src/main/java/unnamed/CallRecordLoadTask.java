/*
 * Loads one contact's data for a user id and picks the next step from its row count. With rows, it
 * builds the id list, drops the loaded name rows and passes the rest to a CallRecordLoader on the
 * scheduler. With no rows, it submits a ContactLoadResult that holds the response directly.
 */
package unnamed;

import android.content.Context;

/**
 * 预加载联系人
 *
 */
public final class CallRecordLoadTask extends CallLogLoadBase {

    public static final int TASK_ID = -65580;

    static final String BASE_TAG = "ECP_BASE";

    int callId;
    String userId;

    public CallRecordLoadTask(Context mgr, int cId, String uId) {
        super(mgr, cId);
        userId = uId;
    }

    @Override
    public final void execute() {
        AppLog.logWtf("下面四行代码是否运行？");

        ContactDao2 contactStore = new ContactDao2(
                context);
        ContactListResponse local_CID = contactStore
                .loadContact(contactId, userId);

        AppLog.logWtf("cId : " + contactId + "uId : " + userId
                + "local_CID : " + local_CID.total);

        if (local_CID.total > 0) {
            // The ids are created from total before nameRows is cleared, so they depend only on
            // the count.
            int[] allCids = createContactIds(local_CID.total);
            // 释放已加载的数据行
            if (local_CID.nameRows != null) {
                int size = local_CID.nameRows.length;
                for (int i = 0; i < size; ++i) {
                    local_CID.nameRows[i][0] = null;
                    local_CID.nameRows[i][1] = null;
                    local_CID.nameRows[i][2] = null;
                    local_CID.nameRows[i][3] = null;
                    local_CID.nameRows[i] = null;
                }
            }
            local_CID.nameRows = null;

            CallRecordLoader loader = new CallRecordLoader(
                    context, allCids, local_CID);

            // In this branch the loader, not this task, submits the result.
            scheduler.enqueue(loader, false, code);
        } else {
            ContactLoadResult result = new ContactLoadResult();

            result.addProfile(local_CID);
            submit(result, Priority.WAKE_UP);
        }
    }

    @Override
    public final int getRetryCount() {
        return TASK_ID;
    }

    @Override
    public final void refreshContent() {
        // userId is cleared before the base class releases its own state.
        userId = null;
        super.refreshContent();
    }

}
