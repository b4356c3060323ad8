/*
 * Checks whether a product is already downloaded. handleData submits a DownloadCheckTask built
 * from the given Bundle. The result with id 65585 is a DownloadCheckCallback whose bundle goes
 * unchanged to the service as result 167. Other data and all failures are ignored.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 检查产品是否已下载的服务监听
 *
 */
public final class ProductInfoHandler extends ServiceListener {

    public ProductInfoHandler(final KernelService imService) {
        super(imService);
    }

    @Override
    public final void register() {
    }

    @Override
    public final boolean handleEvent(final AsyncTaskState param, final TaskExecutor task) {
        boolean handled = true;
        switch (param.getRetryCount()) {
            case 65585:
                DownloadCheckCallback result = (DownloadCheckCallback) param;
                ((KernelService) service).sendResult(167, result.bundle);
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
        if (data != null) {
            if (data instanceof Bundle) {
                final Bundle bundle = (Bundle) data;
                DownloadCheckTask check = new DownloadCheckTask(service, bundle);
                ((KernelService) service).taskExecutor.submitAt(check, itemId);
            }
        }
    }

}
