package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ResetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Password reset: when the server accepts the new password (281) the screen logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdHandlerTest {

	@Test
	public void acceptedResetLogsInWithTheNewPassword() {
		ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.account_et)).setText("13800000004");
		ResetPwdActivity.setWaitingReset(activity, true);

		Bundle reply = new Bundle();
		reply.putBoolean("ok", true);
		reply.putString("passwd", "newpass1");
		Message msg = Message.obtain();
		msg.what = 281;
		msg.setData(reply);
		activity.handler.handleMessage(msg);

		Bundle login = LoginManualClickListenerTest.lastRequest(6);
		assertNotNull(login);
		assertEquals("13800000004", login.getString("account"));
		assertEquals("newpass1", login.getString("password"));
	}
}
