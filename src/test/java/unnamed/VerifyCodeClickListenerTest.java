package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.EditText;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.VerifyCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SMS code screen sends the typed code, with the number it was sent to, as command 20.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeClickListenerTest {

	@Test
	public void verifyButtonSendsTheTypedCode() {
		VerifyCodeActivity.sCachedCode = "13800000007";
		VerifyCodeActivity activity = Robolectric.buildActivity(VerifyCodeActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.verify_Edit)).setText("246810");

		activity.findViewById(R.id.verify_login_btn).performClick();

		Bundle data = LoginManualClickListenerTest.lastRequest(20);
		assertNotNull(data);
		assertEquals("246810", data.getString("authCode"));
		assertEquals("13800000007", data.getString("imsi"));
	}
}
