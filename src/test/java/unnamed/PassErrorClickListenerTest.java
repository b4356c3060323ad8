package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.quavivex.android.ecp.PassErrorActivity;
import com.quavivex.android.ecp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After wrong passwords the SMS code screen sends the typed code for the number as command 20.
 */
@RunWith(RobolectricTestRunner.class)
public class PassErrorClickListenerTest {

	@Test
	public void confirmSendsTheCodeForTheNumber() {
		Intent intent = new Intent().putExtra("phone", "13800000008");
		PassErrorActivity activity = Robolectric.buildActivity(PassErrorActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.editText_authcode)).setText("135790");

		activity.findViewById(R.id.confirm_button).performClick();

		Bundle data = LoginManualClickListenerTest.lastRequest(20);
		assertNotNull(data);
		assertEquals("13800000008", data.getString("phone"));
		assertEquals("135790", data.getString("authCode"));
	}
}
