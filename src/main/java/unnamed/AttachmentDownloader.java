/*
 * Downloads the attachment described by a FileMessageInfo in an incoming Bundle to a local path
 * picked by its MIME type, then forwards the finished task's data to the service. handleData hands
 * the Bundle to downloadAttachment. downloadAttachment rewrites the URL and writes "file_righturl"
 * and "file_path" back into that same Bundle. It submits a FileDownloadTask only when nothing
 * exists at the path yet. When handleEvent later sees code 65604, it puts the callback's taskState
 * under "attachment" and passes the bundle to sendResult(198, ...).
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.io.File;

public final class AttachmentDownloader extends ServiceListener {

	public AttachmentDownloader(KernelService kernelservice) {
		super(kernelservice);
	}

	/**
	 * 处理附件下载。
	 */
	private void downloadAttachment(Bundle args, int priority) {
		// A Bundle without "attachment" is left untouched, and no task or result follows.
		FileMessageInfo info = (FileMessageInfo) args.getSerializable("attachment");
		if (info == null) {
			return;
		}

		// Only the last path element is kept, so "dir/sub/photo.jpg" becomes "photo.jpg"; a null
		// name stays null.
		String filename = baseName(info.fileName);
		String fileurl = info.fileUrl;
		String memiType = info.mimeType;

		AppLog.logDebug("dddd", "fileurl1=" + fileurl);
		fileurl = CommonUtils.rewriteDownloadUrl2(MessageTypes.Media_TYPE,
				((KernelService) service), fileurl);
		AppLog.logDebug("dddd", "fileurl2=" + fileurl);

		// Both URL and path go into the caller's bundle, which is the one handed to the task.
		args.putString("file_righturl", fileurl);

		// 构建文件所在路径
		String filepath = "";
		// An empty MIME type and an unrecognised type share the files-directory path; the image
		// and audio branches add no separator between the directory and the filename.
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

		File localFile = new File(filepath);
		// If the file already exists, nothing is submitted and no result is sent.
		if (!localFile.exists()) {
			FileDownloadTask task = new FileDownloadTask(
					((KernelService) service), ((KernelService) service).handler, args, info);
			// 使用监听器自身的优先级提交
			((KernelService) service).taskExecutor.submitAt(task, this.itemId);
		}
	}

	private static String baseName(String name) {
		return name == null ? null : new File(name).getName();
	}

	void dispatchAttachment(Object data, int priority) {
		if (data instanceof Bundle) {
			downloadAttachment((Bundle) data, priority);
		}
	}

	@Override
	public final void handleData(Object data) {
		if (data instanceof Bundle) {
			downloadAttachment((Bundle) data, 0);
		}
	}
	
	@Override
	public final boolean handleEvent(AsyncTaskState data, TaskExecutor eventlistener) {
		boolean flag;
		switch (data.getRetryCount()) {
		default:
			flag = false;
			break;

		case 65604:
			FileDownloadCallback callback = (FileDownloadCallback) data;
			Bundle bundle = callback.params;
			// This overwrites the bundle's "attachment" entry with the callback's taskState before
			// the bundle is forwarded.
			bundle.putSerializable("attachment", callback.taskState);
			((KernelService) service).sendResult(198, bundle);
			// Returns true only for the matched code; every other code returns false.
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
