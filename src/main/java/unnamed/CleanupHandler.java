/*
 * Handles the cleanup step. cleanUnusedData submits a LocalContactSyncTask. Then, for the media
 * and weibo types, it hands upload parameters to the service's file-upload handler whenever the
 * user map holds a non-blank value for that type. If either type is blank, the service's fallback
 * handler is called once with null. handleEvent only logs the completion with id 65553, and
 * handleData does nothing.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

/**
 * 清理无用数据的监听服务类
 *
 */
public final class CleanupHandler extends ServiceListener {

    public CleanupHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        boolean handled = true;
        switch (param.getRetryCount()) {
            case 65553:
                AppLog.logDebug("dddd", "-------------------清理无用数据完毕！-------------------");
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
    }

    /**
     * The contact-sync task is submitted first, whatever the type checks below find.
     */
    public final void cleanUnusedData(final Object data, final int phase3_willRunSpam) {
        LocalContactSyncTask task = new LocalContactSyncTask((KernelService) service);
        ((KernelService) service).taskExecutor.submitAt(task, itemId);

        // 任一类型未配置时，交由历史记录处理
        boolean log = false;

        // The map is keyed by the type's getValue(), and the stored value is cast to String before
        // the blank check.
        if (StringUtils.isNotBlank((String) LoginState.userMap.get(MessageTypes.Media_TYPE.getValue()))) {
            UploadStoreHandler handler = ((KernelService) service).fileUploadHandler;
            handler.handleData(UploadStoreHandler.buildMediaParams(service));
        } else {
            log = true;
        }

        if (StringUtils.isNotBlank((String) LoginState.userMap.get(MessageTypes.Weibo_TYPE.getValue()))) {
            UploadStoreHandler handler = ((KernelService) service).fileUploadHandler;
            handler.handleData(UploadStoreHandler.buildWeiboParams(service));
        } else {
            log = true;
        }

        // Example: media configured and weibo blank uploads the media params, sets log to true,
        // and runs the fallback once. If both are blank, the fallback still runs only once.
        if (log) {
            ((KernelService) service).fallbackHandler.handleData(null);
        }
    }

}
