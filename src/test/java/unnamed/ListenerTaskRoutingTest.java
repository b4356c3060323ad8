package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's action starts its task on the activity's TaskExecutor; the task runs on the executor's
 * worker and its result comes back to the same action, found by the action's id.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenerTaskRoutingTest {
	/** The host the pages run in: any activity of the app is an ActivityContext. */
	public static class HostActivity extends ActivityContext {
	}

	@Test
	public void audioStatusResultReachesItsAction() throws Exception {
		HostActivity host = Robolectric.buildActivity(HostActivity.class).create().get();
		AudioStatusAction action = new AudioStatusAction(host);
		action.setPlayer(new FileMessageInfo());
		assertFalse(action.hasContent());

		action.onData(null);

		// handleEvent unregisters the action once its result has arrived.
		long end = System.currentTimeMillis() + 5000;
		while (!action.hasContent() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(action.hasContent());
		assertNull(host.taskExecutor.removeHandler(action.getItemId()));
	}
}
