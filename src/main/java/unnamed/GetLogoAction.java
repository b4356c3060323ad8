/*
 * Refreshes a logo at most about once a day. handleData first checks the timestamp saved under
 * SyncKey.GETLOGO and returns early if it is less than cacheTtlMs old. Otherwise it submits an
 * EcpGetLogoRequest for a resolution. On code 133, handleEvent hands the reply to a LogoSyncTask
 * on the task executor.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class GetLogoAction extends ServiceListener {

    /**
     * 超时时间为一天的毫秒数
     */
    private static final long cacheTtlMs = 86400000;

    final CommonInfoStore logoCache;

    public GetLogoAction(KernelService service_) {
        super(service_);
        logoCache = new CommonInfoStore(service_);
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(133, this);
        ((KernelService) service).eventBus.putResponse(65598, this);
    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
        return false;
    }

    /**
     * 请求更新Logo
     */
    final public void handleData(Object uiData_) {
        String logoTime = logoCache.getValue(null, SyncKey.GETLOGO);
        // A missing or non-numeric timestamp skips the age check and lets the request go ahead.
        // For example, one stored an hour ago gives 3600000 < 86400000, so the method returns.
        if (StringUtils.isNotEmpty(logoTime) && StringUtils.isNumeric(logoTime)) {
            long time = Long.parseLong(logoTime);
            //如果当前时间距上次存储Logo图的时间间隔未超过1天，则不更新logo
            if ((System.currentTimeMillis() - time) < cacheTtlMs)
                return;

        }
        // The age check runs before the connection flag, so a fresh timestamp returns early even
        // while connected.
        if (LoginState.hasUpdate) {
            String resolution = null;
            // A Bundle supplies its own resolution, and null input uses the screen size; for
            // example, 720 by 1280 gives "720*1280". Any other non-null object sends nothing.
            if (uiData_ != null && uiData_ instanceof Bundle) {
                Bundle b = (Bundle) uiData_;
                resolution = b.getString("resolution");
                EcpGetLogoRequest req = new EcpGetLogoRequest(resolution);
                ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                        ((KernelService) service).serviceHandler, req);
            } else if (uiData_ == null) {
                resolution = ScreenConfig.screenWidth + "*" + ScreenConfig.screenHeight;
                EcpGetLogoRequest req = new EcpGetLogoRequest(resolution);
                ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                        ((KernelService) service).serviceHandler, req);
            }
        }

    }

    @Override
    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean result = true;
        // now is ready to response
        switch (task.getRetryCount()) {
            case 133:
                AppLog.logDebug("GetLogoAction！");
                EcpGetLogoRequest req_logo = (EcpGetLogoRequest) task;
                AppLog.logDebug("GetLogoAction！" + ((KernelService) service).taskExecutor
                        .submitAt(new LogoSyncTask((KernelService) service, req_logo), itemId));
                break;
            // Code 65598 is accepted with no action, so handleEvent still returns true for it.
            case 65598:
                break;
            default:
                result = false;
        }

        return result;
    }

}
