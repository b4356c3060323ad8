package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registration: once the account is created (14) the screen logs in with the new password, and
 * after that login (6) it asks for the nickname (step three).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterHandlerTest {

	private static Message message(int what, Bundle data) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.setData(data);
		return msg;
	}

	@Test
	public void createdAccountLogsInAndAsksForNickname() {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		RegisterActivity.setPhone(activity, "13800000003");

		Bundle created = new Bundle();
		created.putBoolean("ok", true);
		created.putString("password", "123456");
		activity.handler.handleMessage(message(14, created));

		Bundle login = LoginManualClickListenerTest.lastRequest(6);
		assertNotNull(login);
		assertEquals("13800000003", login.getString("account"));
		assertEquals("123456", login.getString("password"));

		Bundle loggedIn = new Bundle();
		loggedIn.putBoolean("ok", true);
		loggedIn.putString("account", "13800000003");
		activity.handler.handleMessage(message(6, loggedIn));

		assertEquals(View.VISIBLE, activity.findViewById(R.id.register_linear_stepthree).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.register_linear_stepone).getVisibility());
	}
}
