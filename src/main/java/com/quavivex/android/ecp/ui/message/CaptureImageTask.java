/*
 * Launches the camera for the activity. onPreExecute shows a waiting toast, doInBackground does no
 * work, and onPostExecute builds and starts the capture intent on the UI thread with request code
 * 278. If no camera activity can be found, a toast is shown instead.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.util.IdUtils;

import java.io.File;

final class CaptureImageTask extends AsyncTask {
	private MultiMediaActivity activity;

	CaptureImageTask( MultiMediaActivity activity ){
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return true;
	}
	
	@Override
	protected void onPostExecute(Object result) {
        Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
        // For two listed device models a specific camera component is named, asked for a square
        // crop of imageSize pixels, and told to return the image in the result data instead of a
        // file.
        if( "SCH-i929".equals(Build.MODEL) 
        		|| "SCH-I779".equals(Build.MODEL)){
        	intent.setClassName("com.sec.android.app.camera",
        			"com.sec.android.app.camera.Camera");
        	intent.setType("image/*");
        	intent.putExtra("crop", "true");
        	intent.putExtra("aspectX", 1);
        	intent.putExtra("aspectY", 1);
        	int x = activity.maxImageSize;
        	intent.putExtra("outputX", x);
        	intent.putExtra("outputY", x);
        	intent.putExtra("return-data", true);
        }else{
        	// Other devices write to a new, uniquely named file in the image directory; the File
        	// is kept on the activity so its location outlives this task.
        	final String fileName = IdUtils.randomUuid();
            activity.cameraFile = new File(CommonUtil.getImageDir( activity ), fileName);
            Uri uri = Uri.fromFile( activity.cameraFile );
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        
        try{
    	   activity.startActivityForResult( intent, 278 );
        }catch (ActivityNotFoundException e) {
        	CommonUtil.showToast( activity, R.string.camera_invalid );
		}
	}
	
	@Override
	protected void onPreExecute() {
		CommonUtil.showToast( activity, activity.getString(R.string.waitfor_image_capture) );
	}
}
