/*
 * Carries the result bundle of an enterprise-contacts write back from EnterpriseRecordTask. It
 * reports the positive id 65543, which mirrors the task's -65543, and clears its bundle when
 * refreshed.
 */
package unnamed;

import android.os.Bundle;

/**
 * 企业通讯录写入任务的结果回调。
 */
public final class EnterpriseRecordCallback extends TaskResult2
{
    public static final int CALLBACK_TASK_ID = 65543;

    public Bundle resultBundle;

    final EnterpriseRecordTask parent;

    public EnterpriseRecordCallback(EnterpriseRecordTask parent, Bundle bundle)
    {
        this.parent = parent;
        this.resultBundle = bundle;
    }

    @Override
    public final int getRetryCount()
    {
        return CALLBACK_TASK_ID;
    }


    @Override
    public final void refreshContent()
    {
        this.resultBundle = null;
        super.refreshContent();
    }
}
