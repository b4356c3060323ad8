package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.quavivex.android.ecp.EnterActivity;
import com.quavivex.android.ecp.GLoginActivity;
import com.quavivex.android.ecp.LoginManualActivity;
import com.quavivex.android.ecp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first-run screen without a telecom SIM: the first button opens the manual login, the second
 * the SMS registration.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterLoginClickListenerTest {

	@Before
	public void grantPhoneState() {
		// The SIM check reads the subscriber id.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
	}

	@Test
	public void buttonsOpenManualLoginAndSmsRegistration() {
		EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();

		activity.findViewById(R.id.enter_button1).performClick();
		assertEquals(LoginManualActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.enter_button2).performClick();
		assertEquals(GLoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
