/*
 * Reports HTTP transfer progress to the kernel service as result 290. Each start method writes the
 * transfer type's value and the progress type's string into the caller's Bundle. It then adds
 * whichever limit or percent fields it receives, sends the bundle, and logs the same values. The
 * three remaining callbacks do nothing.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * HTTP接口发送进度报告类
 */
public final class HttpProgressReporter implements TransferController {

    final KernelService service;
    private static String tag = "HTTP";

    public HttpProgressReporter(KernelService service) {
        this.service = service;
    }

    @Override
    public final void startTask(Bundle b, TransferType httpType, ActionRequest taskProgressType) {
        // Writes into the caller's Bundle in place, so b must not be null and keeps these keys
        // afterwards.
        b.putString("http_httptype", httpType.getValue());
        b.putString("http_taskprogresstype", taskProgressType.toString());
        service.sendResult(290, b);
        AppLog.logDebug(tag, httpType.getValue() + " " + taskProgressType.toString());
    }

    @Override
    public final void startTaskWithTimeout(Bundle b, TransferType httpType, ActionRequest taskProgressType,
            long sn) {
        b.putString("http_httptype", httpType.getValue());
        b.putString("http_taskprogresstype", taskProgressType.toString());
        // The value passed as sn is stored under http_max, the same key the range variant uses for
        // its total.
        b.putLong("http_max", sn);
        service.sendResult(290, b);
        AppLog.logDebug(tag, httpType.getValue() + " " + taskProgressType.toString() + " " + sn);
    }

    @Override
    public final void startTaskWithRange(Bundle b, TransferType httpType, ActionRequest taskProgressType,
            long percent, long max) {
        b.putString("http_httptype", httpType.getValue());
        b.putString("http_taskprogresstype", taskProgressType.toString());
        // Example: percent 40 and max 100 put http_percent 40 and http_max 100 next to the two
        // type strings.
        b.putLong("http_percent", percent);
        b.putLong("http_max", max);
        service.sendResult(290, b);
        AppLog.logDebug(tag, httpType.getValue() + " " + taskProgressType.toString() + " " + percent + " " + max);
    }

    @Override
    public final void notifyState(ActionRequest taskProgressType) {
        
    }

    @Override
    public final void showProgress(ActionRequest taskProgressType, int retryCount) {
        
    }

	@Override
	public final void onProgress(ActionRequest taskProgressType, int retryCount) {
		
	}
}
