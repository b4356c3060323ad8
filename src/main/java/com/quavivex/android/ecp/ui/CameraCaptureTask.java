/*
 * Starts the camera for a new avatar photo. onPreExecute shows a wait toast, the background step
 * returns at once, and onPostExecute builds and launches the capture intent on the main thread.
 * The request code differs by path: 2 for the two listed models and 1 otherwise.
 */
package com.quavivex.android.ecp.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.util.IdUtils;

import java.io.File;

/**
 * 摄像头拍照异步任务
 * <pre>
 * 拍照之前，提示等待
 * 之后，开启摄像头
 * </pre>
 */
final class CameraCaptureTask extends AsyncTask {
	private UserCenterActivity activity;

	CameraCaptureTask(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
    protected Object doInBackground(Object... params) {
		return true;
	}
	
	 protected void onPostExecute(Object result) {
		    Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    // For the two listed device models, the intent targets a fixed camera class. It asks
		    // for a 1:1 crop returned inline as 100 by 100 pixel data.
		    if("SCH-i929".equals(android.os.Build.MODEL) || "SCH-I779".equals(android.os.Build.MODEL)){
		        photoIntent.setClassName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera");
		        photoIntent.setType("image/*");
		        photoIntent.putExtra("crop", "true");
		        photoIntent.putExtra("aspectX", 1);
		        photoIntent.putExtra("aspectY", 1);
		        photoIntent.putExtra("outputX", 100);
		        photoIntent.putExtra("outputY", 100);
		        photoIntent.putExtra("return-data", true);
		    }else{
		        // On other devices the photo is written to a randomly named file in the image
		        // directory, and activity.cameraFile keeps that path.
		        String fileName = IdUtils.randomUuid();
		        activity.cameraFile = new File(CommonUtil.getImageDir(activity), fileName);
		        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
		    }
		    try {
		        if ("SCH-i929".equals(android.os.Build.MODEL) || "SCH-I779".equals(android.os.Build.MODEL)){
		            activity.startActivityForResult(photoIntent, 2);
		        } else {
		            activity.startActivityForResult(photoIntent, 1);
		        }
		    } catch (ActivityNotFoundException anf) {
		        CommonUtil.showToast(activity, R.string.camera_invalid);
		    }
		}
	
	protected void onPreExecute(){
		CommonUtil.showToast(activity, activity.getString(R.string.waitfor_image_capture));
	}

}
