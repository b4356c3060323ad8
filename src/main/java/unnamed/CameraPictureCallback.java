/*
 * Receives the captured JPEG bytes, hands them to a background save task, and readies the camera
 * for another shot.
 */
package unnamed;

import android.hardware.Camera;

import com.quavivex.android.ecp.CameraActivity;

public final class CameraPictureCallback implements Camera.PictureCallback {
    final CameraActivity activity;

    public CameraPictureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Saving runs off the UI thread, so the preview restarts without waiting for the file
        // write.
        new SavePhotoTask(this.activity).execute(data);
        // restart the preview and allow the next capture
        camera.startPreview();
        CameraActivity.setReadyToCapture(activity, true);
    }
}
