/*
 * Downloads an app icon over HTTP and reports the bytes to the main activity. onData reads the
 * URL, app id and icon name from a Bundle, returns early if the SD card is not mounted or the
 * network is down, and otherwise submits an HttpRequestTask wrapping an AppPhotoResult. That
 * result's verify writes the image to disk through saveBitmap. handleEvent then posts message 270,
 * with status 0x05 and the bytes, or with status 0x06 when no bytes arrived.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.quavivex.android.ecp.MainFrontActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 *         应用头像
 */
public final class AppPhotoAction extends ListenerTask {
	public AppPhotoAction(MainFrontActivity kernel) {
		super(kernel);
	}

	/**
	 * Decodes the bytes to a Bitmap and writes it as a PNG. The saved flag lets the finally block
	 * close the stream and delete the partial file when compress or flush throws, while the
	 * exception still propagates to the caller.
	 */
	static void saveBitmap(byte[] b, File saveFile) throws IOException {
		Bitmap bitmap = StringUtils.decodeBitmap(b);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(saveFile));
		boolean saved = false;
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
			saved = true;
		} finally {
			bos.close();
			if (!saved) {
				saveFile.delete();
			}
		}
	}

	@Override
	public final void onData(Object obj) {
		Log.d("TAG", "appPhotoGetAction start\t-\t-\t-\t-");
		if (obj != null && obj instanceof Bundle) {
			Bundle bundle = (Bundle) obj;
			String fileUrl = bundle.getString("file_url");
			int appId = bundle.getInt("app_id");
			String iconName = bundle.getString("app_icon");
			String version = bundle.getString("version");

			// In this case no task runs and the activity receives no message at all.
			if (!CommonUtils.isSdcardMounted()
					|| !NetworkUtil.isNetworkAvailable(kernel)) {
				return;
			}

			AppPhotoResult result = new AppPhotoResult(this, fileUrl);
			result.appId = appId;
			result.iconName = iconName;
			// Only the directory is stored here; AppPhotoResult.verify creates it if needed and
			// then replaces photoFile with the actual image path.
			File userFaceDir = new File(CommonUtils.sdcardDir + File.separator
					+ "ecp" + File.separator + "app");
			result.photoFile = userFaceDir;
			((MainFrontActivity) kernel).taskExecutor.submitAt(
					new HttpRequestTask(result), itemId);
		}
	}

	@Override
	public final boolean handleFailure(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;
		switch (task.getRetryCount()) {
		default:
			break;
		}
		return handled;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState task, TaskExecutor queue) {
		boolean handled = false;
		switch (task.getRetryCount()) {
		case AppPhotoResult.TYPE_CODE:
			Bundle bundle = new Bundle();
			byte[] photoByte = ((AppPhotoResult) task).photoBytes;
			int app_id = ((AppPhotoResult) task).appId;
			// An empty array is reported as a failure, just like null.
			if (photoByte != null && photoByte.length > 0) {
				bundle.putInt("app_id", app_id);
				bundle.putInt("http_status", 0x05);
				bundle.putByteArray("photoByte", photoByte);
			} else {
				bundle.putInt("http_status", 0x06);
			}
			Message msg1 = new Message();
			msg1.what = 270;
			msg1.arg1 = 1;
			msg1.setData(bundle);
			((MainFrontActivity) kernel).getHandler().sendMessage(msg1);
			handled = true;
			break;
		default:
			break;
		}
		return handled;
	}

	@Override
	public void registerHandlers() {
	}
}
