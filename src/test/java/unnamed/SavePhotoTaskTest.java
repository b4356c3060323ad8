package unnamed;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.quavivex.android.ecp.CameraActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The camera screen's photo: its caller is told of a saved photo only when the file was written. */
@RunWith(RobolectricTestRunner.class)
public class SavePhotoTaskTest {

	@Test
	public void aPhotoThatCouldNotBeWrittenIsNotReportedAsSaved() {
		// the output file's folder does not exist, so the file cannot be created
		Intent intent = new Intent().putExtra("file_name", "no-such-folder/shot.jpg");
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).create().get();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);

		SavePhotoTask task = new SavePhotoTask(camera);
		task.onPostExecute(task.doInBackground(jpeg.toByteArray()));

		assertTrue(camera.isFinishing());
		assertNotEquals(4097, shadowOf(camera).getResultCode());
	}
}
