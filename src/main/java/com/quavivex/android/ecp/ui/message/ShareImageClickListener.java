/*
 * Shares the viewed image through the system chooser. It copies the file to temp.jpg in the app's
 * image directory and sends an ACTION_SEND intent pointing at that copy; when the SD card is not
 * mounted it shows a toast instead.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

import java.io.File;

/**
 * 分享图片
 */
final class ShareImageClickListener implements View.OnClickListener {

	private final File imageFile;
	private ImageViewActivity activity;

	ShareImageClickListener (ImageViewActivity imageViewActivity, final File imgeFile_) {
		super();
		this.activity = imageViewActivity;
		this.imageFile = imgeFile_;
	}

	@Override
	public final void onClick(View view) {
		// Sdcard检测
		if (CommonUtil.isSdcardMounted()) {
			// The name is fixed, so each share overwrites the copy left by the previous one.
			String imageFilePath = CommonUtil.getImageDir(activity) + "temp.jpg";
			try {
				CommonUtil.copyFile(imageFile, new File(imageFilePath));
			} catch (Exception e) {
				// A failed copy shows the error in a toast and ends the click without a chooser.
				Toast.makeText(activity, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			// 共享Intent
			Uri shareImageUri = Uri.fromFile(new File(imageFilePath));
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setDataAndType(null, "image/*");
			sharingIntent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
			activity.startActivity(Intent.createChooser(sharingIntent, activity.getText(R.string.choosertitle_sharevia)));
		} else {
			CommonUtil.showToast(activity, R.string.image_share_sdcard_deny);
		}
	}

}
