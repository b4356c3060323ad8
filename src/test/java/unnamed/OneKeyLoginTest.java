package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.quavivex.android.ecp.LoginOneKeyAcivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One-key login: the screen asks the service for an SMS code for the SIM's subscriber (command 92).
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

	@Test
	public void oneKeyLoginAsksForTheSimsCode() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460030000000001");

		Robolectric.buildActivity(LoginOneKeyAcivity.class).setup();

		Bundle data = LoginManualClickListenerTest.lastRequest(92);
		assertNotNull(data);
		assertEquals("460030000000001", data.getString("phone"));
		assertEquals(2, data.getInt("type"));
	}
}
