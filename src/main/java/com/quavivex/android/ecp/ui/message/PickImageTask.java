/*
 * Opens the system content picker for images with request code 279, after a waiting toast;
 * doInBackground does nothing, so the picker starts as soon as the task returns to the UI thread.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Intent;
import android.os.AsyncTask;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class PickImageTask extends AsyncTask {
	private MultiMediaActivity activity;
	
	PickImageTask( MultiMediaActivity activity ){
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return true;
	}
	
	@Override
	protected void onPostExecute(Object param) {
        Intent i = new Intent( Intent.ACTION_GET_CONTENT );
        i.setType("image/*");
        activity.startActivityForResult(i, 279);
	}
	
	@Override
	protected void onPreExecute() {
		CommonUtil.showToast( activity, activity.getString(R.string.waitfor_image_local) );
	}
}
