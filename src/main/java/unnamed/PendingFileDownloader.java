/*
 * Downloads a file named in a Bundle and uses LoginState.imageCache both to stop duplicate
 * downloads for a message id and to throttle submissions. downloadFile stops early when the id is
 * already cached, the SD card is unmounted, or the network is unavailable. Otherwise it rewrites
 * the URL, picks a path from "memiType" with the same rules as the attachment downloader, and
 * submits a MessageDownloadTask, either now or after a delay. The bundle is cached only when the
 * executor accepts the task. handleEvent removes that entry on code 65594 and forwards the bundle
 * via sendResult(198, ...).
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.io.File;

public final class PendingFileDownloader extends ServiceListener {

	public PendingFileDownloader(KernelService kernelservice) {
		super(kernelservice);
	}

	private void downloadFile(Bundle args, int priority) {
		int messageid = args.getInt("message_id");
		String filename = baseName(args.getString("filename"));
		String fileurl = args.getString("file_url");
		String memiType = args.getString("memiType");

		// This is the same map FileUploader checks, so an in-flight download here also blocks an
		// upload for the same id.
		if (((Bundle) LoginState.imageCache.get(messageid)) != null) {
			return;
		}
		// 卡可用？
		if (!CommonUtils.isSdcardMounted()) {
			return;
		}
		// 网络可用？
		if (!NetworkUtil.isNetworkAvailable(service)) {
			return;
		}

		// 换url
		AppLog.logDebug("dddd", "fileurl1=" + fileurl);
		fileurl = CommonUtils.rewriteDownloadUrl2(MessageTypes.Media_TYPE,
				((KernelService) service), fileurl);
		AppLog.logDebug("dddd", "fileurl2=" + fileurl);

		args.putString("file_righturl", fileurl);

		// 构建文件所在路径
		String filepath = "";
		if (StringUtils.isEmpty(memiType)) {
			filepath = CommonUtils.rootDir + File.separator + CommonUtils.getFilesDir(service)
					+ File.separator + filename;
		} else if (AttachmentTypes.isImage(memiType)) {
			filepath = CommonUtils.getImageDir(service) + filename;
		} else if (AttachmentTypes.isAudio(memiType)) {
			filepath = CommonUtils.getAudioDir(service) + filename;
		} else {
			filepath = CommonUtils.rootDir + File.separator + CommonUtils.getFilesDir(service)
					+ File.separator + filename;
		}

		AppLog.logDebug("dddd", "filepath=" + filepath);
		args.putString("file_path", filepath);

		// 缓存中已有3个及以上任务时延迟提交
		if (LoginState.imageCache.size() < 3) {
			MessageDownloadTask task = new MessageDownloadTask(
					(KernelService) service, ((KernelService) service).handler, args);
			// The entry is recorded only when submission succeeds, so a rejected task leaves no
			// entry blocking later attempts for this id.
			if (((KernelService) service).taskExecutor.submitAt(task, this.itemId)) {
				LoginState.imageCache.put(messageid, args);
			}
		} else {
			// Integer division sets the delay: 3 entries give 1000 ms, 4 or 5 give 2000 ms, and 7
			// give 3000 ms.
			long delay = (LoginState.imageCache.size() / 2) * 1000L;
			MessageDownloadTask task2 = new MessageDownloadTask(
					((KernelService) service), ((KernelService) service).handler, args);
			if (((KernelService) service).taskExecutor.submitAfter(task2, delay,
					this.itemId)) {
				LoginState.imageCache.put(messageid, args);
			}
		}
	}

	private static String baseName(String name) {
		return name == null ? null : new File(name).getName();
	}

	@Override
	public final void handleData(Object data) {
		if (data instanceof Bundle) {
			downloadFile((Bundle) data, 0);
		}
	}
	
	public final void dispatchFile(Object data, int priority) {
		if (data instanceof Bundle) {
			downloadFile((Bundle) data, priority);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState data, TaskExecutor eventlistener) {
		boolean flag;
		switch (data.getRetryCount()) {
		default:
			flag = false;
			break;

		case 65594: 
			MessageDownloadCallback callback = (MessageDownloadCallback) data;
			Bundle bundle = callback.params;

			// Integer.valueOf matches the boxed int key used by put, so the entry is actually
			// removed and the id can be downloaded again.
			LoginState.imageCache.remove(Integer.valueOf(bundle.getInt("message_id")));

			((KernelService) service).sendResult(198, bundle);

			flag = true;
			break;
		}
		return flag;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState data, TaskExecutor eventlistener) {
		return false;
	}

	@Override
	public final void register() {
	}

}
