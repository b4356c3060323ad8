package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.EditText;

import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.LoginManualActivity;
import com.quavivex.android.ecp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The manual login screen sends the typed account and password to the service as command 6.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManualClickListenerTest {

	@Test
	public void loginButtonSendsTheTypedAccount() {
		LoginManualActivity activity = Robolectric.buildActivity(LoginManualActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.accountEdit)).setText("13800000001");
		((EditText) activity.findViewById(R.id.passwEdit)).setText("secret1");

		activity.findViewById(R.id.btn_login).performClick();

		Bundle data = lastRequest(6);
		assertNotNull(data);
		assertEquals("13800000001", data.getString("account"));
		assertEquals("secret1", data.getString("password"));
	}

	static Bundle lastRequest(int cmd) {
		EcpApp app = (EcpApp) org.robolectric.RuntimeEnvironment.getApplication();
		Bundle data = null;
		for (Bundle request : app.getChannelStateHandler().pending) {
			if (request.getInt("cmd") == cmd) {
				data = request.getBundle("data");
			}
		}
		return data;
	}
}
