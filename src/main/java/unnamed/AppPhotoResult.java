/*
 * Holds the state and bytes of one icon download. verify receives the downloaded bytes, saves them
 * as a PNG under the image directory when the SD card is mounted, and keeps them in photoBytes for
 * AppPhotoAction.handleEvent.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class AppPhotoResult extends StreamSource {
	final AppPhotoAction owner;
	public byte[] photoBytes;
	public File photoFile;
	public int appId;
	public String iconName;

	public AppPhotoResult(AppPhotoAction psn, String url) {
		super(url);
		this.owner = psn;
	}
	public static final int TYPE_CODE = 12291;

	@Override
	public final int getRetryCount() {
		return TYPE_CODE;
	}

	@Override
	public final boolean verify(byte[] src) throws IOException {
		byte[] target = src;
		if (target != null) {
			if (!CommonUtils.isSdcardMounted()) {
				photoBytes = target;
			} else {
				if (!photoFile.exists()) {
					photoFile.mkdir();
				}
				String filePath = CommonUtils.getImageDir(owner.kernel)
						+ CommonUtils.getFileNameFromPath(iconName);
				Log.d("TAG", "file path\t-\t-\t-\t" + filePath);
				photoFile = new File(filePath);
				// An existing file with the same name is removed so that the new icon replaces it.
				if (photoFile.exists()) {
					photoFile.delete();
				}
				AppPhotoAction.saveBitmap(target, photoFile);
				photoBytes = target;
			}
		}
		AppLog.logDebug("dddd", "AppPhotoResult:" + photoFile);
		// Returns true whether or not bytes arrived; a null src leaves photoBytes null, which
		// handleEvent reports as status 0x06.
		return true;
	}
}
