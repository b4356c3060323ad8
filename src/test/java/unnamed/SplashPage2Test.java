package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.quavivex.android.ecp.EnterActivity;
import com.quavivex.android.ecp.MainFrontActivity;

import logic.extenal.android.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's decision: once the service reports its state (-2) without an account, a stored user
 * is logged in again at once (command 6); with no stored user a first run opens EnterActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashPage2Test {

	@Before
	public void grantPhoneState() {
		// The SIM check reads the subscriber id.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
	}

	private static SplashPage2 start(MainFrontActivity activity) {
		assertTrue(activity.activePage instanceof SplashPage2);
		Bundle status = new Bundle();
		status.putBoolean("isOnline", true);
		SplashPage2 page = (SplashPage2) activity.activePage;
		page.restoreState(SplashPage2.SERVICE_STATUS, status);
		return page;
	}

	@Test
	public void firstRunWithoutStoredUserOpensEnterScreen() {
		MainFrontActivity.currentPage = 0;
		MainFrontActivity activity = Robolectric.buildActivity(MainFrontActivity.class).setup().get();
		start(activity);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(EnterActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void storedUserIsLoggedInWithItsAccount() {
		MainFrontActivity.currentPage = 0;
		MainFrontActivity activity = Robolectric.buildActivity(MainFrontActivity.class).setup().get();
		User user = new User();
		user.account = "13800000002";
		user.password = "secret2";
		user.isPasswd = YesNo.Y.getValue();
		user.loginTime = 1L;
		user.businessCode = ResultCode2.UNKNOWN;
		assertTrue(new UserDao(activity).insertUser(user));

		start(activity);

		Bundle data = LoginManualClickListenerTest.lastRequest(6);
		assertNotNull(data);
		assertEquals("13800000002", data.getString("account"));
		assertEquals("secret2", data.getString("password"));
	}
}
