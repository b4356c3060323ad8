package com.quavivex.android.ecp.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

/**
 * Picks the head photo from the local images: the picker crops it to 100 x 100 and hands it back
 * as data, which the activity takes like a cropped camera photo (request code 2).
 */
final class LocalPhotoTask extends AsyncTask {
	private UserCenterActivity activity;

	LocalPhotoTask(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		CommonUtil.showToast(activity, activity.getString(R.string.waitfor_image_local));
	}

	@Override
	protected Object doInBackground(Object... params) {
		return true;
	}

	@Override
	protected void onPostExecute(Object result) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		try {
			activity.startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
			CommonUtil.showToast(activity, R.string.camera_invalid);
		}
	}
}
