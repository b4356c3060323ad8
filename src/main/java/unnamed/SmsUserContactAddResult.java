/*
 * Hands the bundle of an SmsUserContactAddTask, with its ok flag, to listeners; refreshContent
 * drops the bundle reference before the base reset.
 */
package unnamed;

import android.os.Bundle;

/**
 * 在我的联系人里增加短信or免费短信用户后的Result
 * 
 */
public final class SmsUserContactAddResult extends TaskResult2
{
    final SmsUserContactAddTask task;
    public Bundle bundle;

    public SmsUserContactAddResult(SmsUserContactAddTask task, Bundle bundle)
    {
        super();
        this.task = task;
        this.bundle = bundle;
    }

    @Override
    public int getRetryCount()
    {
        return TYPE_RESULT;
    }

    @Override
    public void refreshContent()
    {
        bundle = null;
        super.refreshContent();
    }

    /**
     * Positive counterpart of SmsUserContactAddTask.TYPE_ADD_CONTACT (-65587).
     */
    public static final int TYPE_RESULT = 65587;
}
