package com.quavivex.android.ecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile photo: a picture picked from the gallery and cropped (the device's picker and crop
 * screens answer as the host) is uploaded to the server and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarJobTest {
	@Before
	public void host() throws Exception {
		AppDriver.startServer();
		AppDriver.install();
	}

	@After
	public void stop() throws Exception {
		AppDriver.stopServer();
	}

	@Test
	public void aPickedPhotoIsUploaded() throws Exception {
		Activity main = MeTab.open();
		main.findViewById(R.id.user_info_head).performClick();
		Activity profile = AppDriver.next(20);
		AppDriver.run(2);
		ShadowActivity host = shadowOf(profile);
		while (host.getNextStartedActivityForResult() != null) {
			// what was started before
		}

		// without storage the photo cannot be taken (harmless mistake), then with it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		profile.findViewById(R.id.row_personal_center_head).performClick();
		assertEquals(main.getString(R.string.cannot_access_sdcard), ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		profile.findViewById(R.id.row_personal_center_head).performClick();
		PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		choice.getContentView().findViewById(R.id.gallery_item_btn).performClick();
		IntentForResult pick = host.getNextStartedActivityForResult();
		host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/photo.jpg")));
		IntentForResult crop = host.getNextStartedActivityForResult();
		Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF3366CC);
		host.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		AppDriver.run(6);

		assertEquals(main.getString(R.string.photo_upload_success), ShadowToast.getTextOfLatestToast());
		assertTrue(AppDriver.serverLog().contains("<rsp cmd=\"putuserphoto\" id=\"0040\" result=\"ok\"/>"));
	}
}
