package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.quavivex.android.ecp.LoginManualActivity;
import com.quavivex.android.ecp.PassErrorActivity;
import com.quavivex.android.ecp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A wrong password (403) for a phone number: the first one only warns, the second opens the SMS
 * code screen for that number.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManualHandlerTest {

	private static void wrongPassword(LoginManualActivity activity, String account) {
		Bundle reply = new Bundle();
		reply.putBoolean("ok", false);
		reply.putString("code", "403");
		reply.putString("account", account);
		Message msg = Message.obtain();
		msg.what = 6;
		msg.setData(reply);
		activity.handler.handleMessage(msg);
	}

	@Test
	public void secondWrongPasswordOpensSmsCodeScreen() {
		LoginManualActivity activity = Robolectric.buildActivity(LoginManualActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.accountEdit)).setText("13800000005");

		wrongPassword(activity, "13800000005");
		assertNull(shadowOf(activity).getNextStartedActivity());

		wrongPassword(activity, "13800000005");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PassErrorActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000005", next.getStringExtra("phone"));
	}
}
