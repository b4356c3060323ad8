package unnamed;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.quavivex.android.ecp.CameraActivity;

/**
 * Attaches the camera preview to the surface and sets preview and picture sizes whenever the
 * surface changes.
 */
public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final CameraActivity activity;

    public CameraSurfaceCallback(CameraActivity activity) {
        this.activity = activity;
    }

    // Called once the holder is ready
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, tell the camera where to draw.
        try {
            // Any failure, including a camera that is not open, is logged and shown as a toast
            // instead of thrown.
            CameraActivity.getCamera(activity).setPreviewDisplay(CameraActivity.getSurfaceHolder(activity));
        } catch (Throwable t) {
            Log.e("PictureDemo-surfaceCallback", "Exception in setPreviewDisplay()", t);
            Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Called when the holder is destroyed
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    // surfaceChanged(): Called immediately after any structural changes (format
    // or
    // size) have been made to the surface.
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // surfaceChanged follows surfaceCreated, so the preview display is already set before
        // startPreview below.
        Camera.Parameters parameters = CameraActivity.getCamera(activity).getParameters();

        Camera.Size previewSize = CameraActivity.findPreviewSize(activity, width, height, parameters);
        Camera.Size pictureSize = CameraActivity.findPictureSize(activity, parameters);

        // If either size is null, the parameters stay unchanged, no preview starts and capture is
        // not marked ready.
        if (previewSize != null && pictureSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            parameters.setPictureFormat(ImageFormat.JPEG);

            CameraActivity.getCamera(activity).setParameters(parameters);
            CameraActivity.getCamera(activity).startPreview();
            // Capture is allowed only after the preview has started.
            CameraActivity.setReadyToCapture(activity, true);
        }
    }
}
