/*
 * Submits a FollowersRequest built from paging values in a Bundle, and accepts its reply as code
 * 137 without further work.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

final public class ReadingProgressAction extends ServiceListener {

    public ReadingProgressAction(KernelService service_) {
        super(service_);
    }

    @Override
    public void register() {
        // handle message
        ((KernelService) service).eventBus.putResponse(137, this);

    }

    @Override
    public boolean handleFailure(AsyncTaskState task, TaskExecutor exec) {
        return false;
    }

    @Override
    public void handleData(Object uiData_) {
        boolean requireRequest = LoginState.hasUpdate;

        // Nothing is sent when disconnected, or when the input is null or not a Bundle.
        if (requireRequest && uiData_ != null && uiData_ instanceof Bundle) {
            Bundle bundle = (Bundle) uiData_;
            // Bundle.getInt gives 0 for a missing page or vol key, and getString gives null for a
            // missing start.
            int page = bundle.getInt("page");// 页码
            int vol = bundle.getInt("vol");// 卷号
            String start = bundle.getString("start");// 开始位置
            ((KernelService) service).businessCore.submit(((KernelService) service).connection,
                    ((KernelService) service).serviceHandler, new FollowersRequest(page, vol, start));
        }
    }

    @Override
    public boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        boolean result = true;
        // now is ready to response
        switch (task.getRetryCount()) {
            // The reply is acknowledged with true, but its data is not read or passed to the UI.
            case 137:
                break;
            default:
                result = false;
        }

        return result;
    }

}
