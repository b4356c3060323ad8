/*
 * Starts a file upload using the URL stored in LoginState.userMap for the bundle's "type", and
 * forwards the completed upload's arguments. If no URL is stored, it calls
 * fallbackHandler.handleData(null). With a URL, a mounted SD card and an available network, it
 * submits a FileUploadTask2, but only if the file exists. On code 65606, handleEvent sends the
 * FileUploadDoneEvent's arguments through sendResult(100, ...). This class checks no imageCache
 * entry and marks nothing as failed.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import java.io.File;

public final class UploadStarter extends ServiceListener {

	public UploadStarter(KernelService kernelservice) {
		super(kernelservice);
	}

	@Override
	public final void handleData(Object data) {
		if ((data != null) && (data instanceof Bundle)) {

			Bundle args = (Bundle) data;

			String type = args.getString("type");
			
			if (StringUtils.isNotEmpty(type)) {
				
				String fileurl = (String) LoginState.userMap.get(type);

				if (StringUtils.isEmpty(fileurl)) {
					((KernelService) service).fallbackHandler.handleData(null);
					return;
				} else {

					String filepath = args.getString("file_path");

					// new File(null) throws NullPointerException when "file_path" is missing.
					File file = new File(filepath);

					if (CommonUtils.isSdcardMounted()) {
						if (NetworkUtil.isNetworkAvailable(service)) {
							if (file.exists() && file.isFile()) {
								args.putString("file_righturl", fileurl);

								((KernelService) service).taskExecutor
										.submitAt(
												new FileUploadTask2((KernelService) service, args),
												itemId);


							}
							// Reached whether or not the file existed, so a missing file produces
							// no task and no result.
							return;
						}

					}

					
				}
			} else {
				
				AppLog.logWarn("devtag", "上传时类型为空！@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
			}
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState data, TaskExecutor eventlistener) {
		boolean flag;
		switch (data.getRetryCount()) {
		default:
			flag = false;
			break;

		case 65606:
			((KernelService) service).sendResult(100,
					((FileUploadDoneEvent) data).arguments);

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
