package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;

import logic.extenal.android.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dial tab (page 0x10001): digits typed on the T9 pad start a T9 search of the contacts for the
 * call log list, and the call key dials the typed number through PhoneManager.
 */
@RunWith(RobolectricTestRunner.class)
public class DialPadTest {

	private static MainFrontActivity openDialTab() {
		// the dial tab opens after a login: the account is held in LoginState and stored as the current user
		Bundle login = new Bundle();
		login.putString("account", "13800000001");
		LoginState.loadFromBundle(login);
		User user = new User();
		user.account = "13800000001";
		user.password = "secret1";
		user.isPasswd = YesNo.Y.getValue();
		user.isInited = YesNo.Y.getValue();
		user.loginTime = 1L;
		new UserDao(RuntimeEnvironment.getApplication()).insertUser(user);
		MainFrontActivity.currentPage = 65537;
		MainFrontActivity activity = Robolectric.buildActivity(MainFrontActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.activePage instanceof DialMainPage);
		return activity;
	}

	private static void press(View root, int... ids) {
		for (int id : ids) {
			root.findViewById(id).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void typedDigitsStartT9SearchOfTheCallLogList() {
		MainFrontActivity activity = openDialTab();
		View root = DialMainPage.getRootView((DialMainPage) activity.activePage);
		press(root, R.id.dial_one, R.id.dial_three, R.id.dial_eight);

		assertEquals("138", DialMainPage.getDialNumber((DialMainPage) activity.activePage));
		assertEquals("138", activity.rosterPresenter.keyword);
		assertEquals(View.VISIBLE, root.findViewById(R.id.dial_inputLayout).getVisibility());
	}

	@Test
	public void callKeyDialsTheTypedNumberThroughPhoneManager() {
		MainFrontActivity activity = openDialTab();
		View root = DialMainPage.getRootView((DialMainPage) activity.activePage);
		press(root, R.id.dial_one, R.id.dial_zero, R.id.dial_zero, R.id.dial_eight, R.id.dial_six, R.id.dial_call);

		Intent call = null;
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
			if (Intent.ACTION_CALL.equals(next.getAction())) {
				call = next;
			}
		}
		assertNotNull(call);
		assertEquals("tel:10086", call.getDataString());
	}
}
