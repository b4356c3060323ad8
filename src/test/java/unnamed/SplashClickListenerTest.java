package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The first-run intro's button leaves for the main screen on its home page (65537).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashClickListenerTest {

	@Test
	public void startButtonOpensMainScreen() {
		MainFrontActivity.currentPage = 0;
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

		activity.findViewById(R.id.button_view).performClick();

		assertEquals(MainFrontActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(65537, MainFrontActivity.currentPage);
	}
}
