package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;

import com.quavivex.android.ecp.CameraActivity;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns the captured JPEG 90 degrees, writes it to the output file, then finishes the activity,
 * with result 4097 when the photo was saved.
 */
public final class SavePhotoTask extends AsyncTask<byte[], String, String> {
    final CameraActivity activity;

    SavePhotoTask(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(byte[]... jpeg) {
        return saveBitmap(jpeg);
    }

    private String saveBitmap(byte[]... jpeg) {
        // An earlier file is removed before writing.
        if (CameraActivity.getOutputFile(activity).exists()) {
            CameraActivity.getOutputFile(activity).delete();
        }
        try {
            Matrix m = new Matrix();
            m.setRotate(90);
            // Only jpeg[0] is used.
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg[0], 0, jpeg[0].length);
            // A 90-degree turn swaps the sides: 640x480 becomes 480x640.
            Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                    CameraActivity.getOutputFile(activity)));
            try {
                // Quality 100, the highest setting. false when the picture could not be written whole.
                if (!rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                    throw new IOException("photo not written");
                }
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException ioe) {
            Log.e("PictureDemo", "Exception in photoCallback", ioe);
            return (null);
        }

        return CameraActivity.getOutputFile(activity).getPath();
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread whether or not the save succeeded; only a saved photo (its path)
        // is reported with 4097.
        if (result != null) {
            activity.setResult(4097);
        }
        activity.finish();
    }

    private void finishActivity(String result) {
        activity.setResult(4097);
        activity.finish();
    }
}
