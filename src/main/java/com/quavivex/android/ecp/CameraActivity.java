package com.quavivex.android.ecp;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.List;

import unnamed.CameraSurfaceCallback;
import unnamed.CameraPictureCallback;
import unnamed.CommonUtils;

public class CameraActivity extends Activity {

	private File outputFile;
	private SurfaceView previewView = null;
	private SurfaceHolder surfaceHolder = null;
	private Camera camera = null;
	private boolean readyToCapture = false;

	/**
	 * The static accessors below take the activity as an argument and expose its private fields to
	 * code outside this class.
	 */
	SurfaceHolder.Callback surfaceCallback = new CameraSurfaceCallback(
			this);

	Camera.PictureCallback pictureCallback = new CameraPictureCallback(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(R.layout.camera_view);

		Intent intent = getIntent();

		// Without an intent, outputFile stays null.
		if (intent != null) {
			String temp_name = intent.getStringExtra("file_name");
			outputFile = new File(
					CommonUtils.resolveCachePath(temp_name));
		}

		previewView = (SurfaceView) findViewById(R.id.camera_view);
		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(surfaceCallback);
		// Push buffers are needed for camera preview on older Android versions; newer versions
		// ignore this call.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/** 在不超过给定宽高的预览尺寸中取面积最大的 */
	private static Camera.Size findPreviewSize(int width, int height,
			Camera.Parameters parameters) {
		// Returns null when no supported size fits inside width by height; on equal areas the
		// first size found is kept.
		Camera.Size result = null;
		List<Camera.Size> supportSize = parameters.getSupportedPreviewSizes();
		for (Camera.Size size : supportSize) {
			if (size.width <= width && size.height <= height) {
				if (result == null) {
					result = size;
				} else {
					int resultArea = result.width * result.height;
					int newArea = size.width * size.height;

					if (newArea > resultArea)
						result = size;
				}
			}
		}
		return result;
	}

	/** 取面积最小的拍照尺寸 */
	private static Camera.Size findPictureSize(Camera.Parameters parameters) {
		// Returns null for an empty list; on equal areas the first size found is kept.
		Camera.Size result = null;
		List<Camera.Size> supportSize = parameters.getSupportedPictureSizes();
		for (Camera.Size size : supportSize) {
			if (result == null) {
				result = size;
			} else {
				int resultArea = result.width * result.height;
				int newArea = size.width * size.height;

				if (newArea < resultArea)
					result = size;
			}
		}
		return result;
	}

	public static Camera.Size findPreviewSize(CameraActivity activity, int width, int height,
			Camera.Parameters parameters) {
		return findPreviewSize(width, height, parameters);
	}

	public static Camera.Size findPictureSize(CameraActivity activity, Camera.Parameters parameters) {
		return findPictureSize(parameters);
	}

	public static SurfaceHolder getSurfaceHolder(CameraActivity activity) {
		return activity.surfaceHolder;
	}

	public static boolean setReadyToCapture(CameraActivity activity, boolean ready) {
		activity.readyToCapture = true;
		return true;
	}

	public static Camera getCamera(CameraActivity activity) {
		return activity.camera;
	}

	public static File getOutputFile(CameraActivity activity) {
		return activity.outputFile;
	}

	@Override
	public void onPause() {

		// Preview is stopped only when readyToCapture says it was started; release lets other apps
		// open the camera.
		if (readyToCapture) {
			camera.stopPreview();
		}

		camera.release();
		camera = null;
		readyToCapture = false;

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Opened here so it pairs with the release in onPause; the null check stops a second open
		// on the same instance.
		if (camera == null) {
			camera = Camera.open();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// takePicture stops the preview, so the flag is cleared to block another capture until
			// something sets it again.
			if (readyToCapture) {
				camera.takePicture(null, null, pictureCallback);
				readyToCapture = false;
			}
		}
		}
		return super.onTouchEvent(event);
	}
}
