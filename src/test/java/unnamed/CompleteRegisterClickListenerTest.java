package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.EditText;

import com.quavivex.android.ecp.CompleteRegisterActivity;
import com.quavivex.android.ecp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Completing the profile after registration: the typed nickname goes to the service as command 32.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteRegisterClickListenerTest {

	@Test
	public void submitSendsTheNickname() {
		Bundle login = new Bundle();
		login.putString("account", "13800000006");
		LoginState.loadFromBundle(login);
		CompleteRegisterActivity activity = Robolectric.buildActivity(CompleteRegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.register_complete_nickname)).setText("Ann");

		activity.findViewById(R.id.register_complete_avatar).performClick();

		Bundle data = LoginManualClickListenerTest.lastRequest(32);
		assertNotNull(data);
		assertEquals("13800000006", data.getString("account"));
		assertEquals("Ann", data.getString("nickName"));
	}
}
