/*
 * Downloads a logo image by id and url. handleData submits a DownloadImageTask at once, and
 * downloadLogoDelayed submits one after a delay given in seconds. Both need a Bundle with
 * non-empty id and url, an available network and a mounted SD card; otherwise they silently do
 * nothing. The completion with id 65599 is printed to standard output with its ok flag and code.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 处理logo下载的服务监听类
 *
 */
public final class LogoDownloadHandler extends ServiceListener {

    public LogoDownloadHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        boolean handled = true;
        switch (param.getRetryCount()) {
            case 65599:
                // Only this id is cast to DownloadImageResult, whose bundle holds the ok flag and
                // code.
                final Bundle bundle = ((DownloadImageResult) param).bundle;

                System.out.println("downlogo = " + bundle.getBoolean("ok") + " " + bundle.getString("code"));

                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean handleFailure(final AsyncTaskState param, final TaskExecutor task) {
        return false;
    }

    @Override
    public final void handleData(final Object data) {
        if (data != null) {
            if (data instanceof Bundle) {
                final Bundle bundle0 = (Bundle) data;
                final String id = bundle0.getString("id");
                final String url = bundle0.getString("url");
                // These checks run before any task is built, so a missing network or card drops
                // the request instead of deferring it.
                if (NetworkUtil.isNetworkAvailable(service) && CommonUtils.isSdcardMounted()) {
                    if (StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(url)) {
                        final DownloadImageTask task2 = new DownloadImageTask((KernelService) service, id, url);
                        ((KernelService) service).taskExecutor.submitAt(task2, itemId);
                    }
                }
            }
        }
    }

    /**
     * delay2 is in seconds, so 5 becomes 5000 ms. Because the product uses the long 1000L, large
     * values do not overflow int.
     */
    public final void downloadLogoDelayed(final Object data, final int delay2) {
        if (data != null) {
            if (data instanceof Bundle) {
                final Bundle bundle0 = (Bundle) data;
                final String id = bundle0.getString("id");
                final String url = bundle0.getString("url");
                if (NetworkUtil.isNetworkAvailable(service) && CommonUtils.isSdcardMounted()) {
                    if (StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(url)) {
                        final DownloadImageTask task2 = new DownloadImageTask((KernelService) service, id, url);
                        ((KernelService) service).taskExecutor.submitAfter(task2, delay2 * 1000L, itemId);
                    }
                }
            }
        }
    }

}
