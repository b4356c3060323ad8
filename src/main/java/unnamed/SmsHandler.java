/*
 * Handles an incoming SMS. handleData builds a ResolveUrlTask from sms_id, sender, content and
 * time in a Bundle and submits it. When that result arrives with id 65554 and a non-empty url, the
 * service gets result 197 with ok and that string under sms, and a DeleteItemsTask is submitted
 * for the result's kind. Ids 65574 and 65578 are claimed with no action, and failures are never
 * claimed.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.util.ArrayList;

/**
 * 处理短信的服务监听类
 *
 */
public final class SmsHandler extends ServiceListener {

    public SmsHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        boolean handled = true;
        switch (param.getRetryCount()) {
            case 65554:
                // Only results with id 65554 are cast to ResolveUrlResult.
                int kind = ((ResolveUrlResult) param).kind;
                String sms = ((ResolveUrlResult) param).url;
                // An empty or null url is still reported as handled, but nothing is sent and
                // nothing is deleted.
                if (StringUtils.isNotEmpty(sms)) {
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("ok", true);
                    bundle.putString("sms", sms);
                    ((KernelService) service).sendResult(197, bundle);

                    // DeleteItemsTask takes a list, so the single kind is wrapped; kind 3 gives
                    // the list [3].
                    final ArrayList<Integer> kinds = new ArrayList<Integer>();
                    kinds.add(kind);
                    final DeleteItemsTask task2 = new DeleteItemsTask((KernelService) service, kinds);
                    ((KernelService) service).taskExecutor.submitAt(task2, itemId);
                }
                break;
            case 65574:
                break;
            case 65578:
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean handleFailure(final AsyncTaskState param, final TaskExecutor task) {
        switch (param.getRetryCount()) {
            default:
                break;
        }
        return false;
    }

    @Override
    public final void handleData(final Object data) {
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            int id = bundle.getInt("sms_id");
            String sender = bundle.getString("sender");
            String content = bundle.getString("content");
            long time = bundle.getLong("time");
            // This task is built from the SMS fields alone, without the service.
            final ResolveUrlTask task = new ResolveUrlTask(id, sender, content, time);
            ((KernelService) service).taskExecutor.submitAt(task, itemId);
        }
    }

}
