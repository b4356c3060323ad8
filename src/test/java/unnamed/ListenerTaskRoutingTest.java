package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.quavivex.android.ecp.MainFrontActivity;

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

	@Test
	public void callRecordSaveHandsOnItsResult() throws Exception {
		HostActivity host = Robolectric.buildActivity(HostActivity.class).create().get();
		LoginState.loadFromIntent(new Intent().putExtra("account", "alice"));
		// The action and its task have only private constructors.
		Constructor<CallRecordAction> newAction = CallRecordAction.class.getDeclaredConstructor(ActivityContext.class, int.class);
		newAction.setAccessible(true);
		CallRecordAction action = newAction.newInstance(host, 232);
		Bundle args = new Bundle();
		args.putString("bindPhone", "13800000001");
		args.putStringArray("account_array", new String[] { "bob" });
		args.putStringArray("nickname_array", new String[] { "Bob" });
		Constructor<BindAccountTask2> newTask = BindAccountTask2.class.getDeclaredConstructor(CallRecordAction.class, Bundle.class);
		newTask.setAccessible(true);
		// Stands in for the action, which only logs the result, to see what reaches it.
		final CallRecordResult[] received = new CallRecordResult[1];
		BaseItem owner = new BaseItem() {
			@Override
			public boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
				received[0] = (CallRecordResult) event;
				return true;
			}

			@Override
			public boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
				return false;
			}
		};
		assertTrue(host.taskExecutor.registerHandler(owner));

		host.taskExecutor.enqueue(newTask.newInstance(action, args), true, owner.getItemId());

		long end = System.currentTimeMillis() + 5000;
		while (received[0] == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		LoginState.clearAll();
		assertTrue(received[0] != null && received[0].inserted);
	}

	@Test
	public void historyLoadResultReachesTheActivity() throws Exception {
		MainFrontActivity host = Robolectric.buildActivity(MainFrontActivity.class).get();
		MessageHistoryLoadAction action = new MessageHistoryLoadAction(host);

		// The load task leaves the result's list unset.
		assertTrue(action.handleEvent(new MessageHistoryLoadResult(null), host.taskExecutor));
		assertTrue(host.getHandler().hasMessages(123));
	}

	@Test
	public void groupQueryResultReachesTheActivity() throws Exception {
		MainFrontActivity host = Robolectric.buildActivity(MainFrontActivity.class).get();
		Constructor<GroupMessageHandler> newHandler = GroupMessageHandler.class.getDeclaredConstructor(ActivityContext.class);
		newHandler.setAccessible(true);
		GroupMessageHandler handler = newHandler.newInstance(host);

		// UnreadClearTask, the result's task, leaves its list unset.
		assertTrue(handler.handleEvent(new UnreadClearResult(null), host.taskExecutor));
		assertTrue(host.getHandler().hasMessages(263));
	}

	@Test
	public void localUserResultReachesTheActivity() throws Exception {
		MainFrontActivity host = Robolectric.buildActivity(MainFrontActivity.class).get();
		LocalEcpUserTask task = new LocalEcpUserTask(host);

		assertTrue(task.handleEvent(new AccountPhoneQueryResult(null), host.taskExecutor));
		assertTrue(host.getHandler().hasMessages(191));
	}

	@Test
	public void businessNumberReachesTheActivity() throws Exception {
		MainFrontActivity host = Robolectric.buildActivity(MainFrontActivity.class).get();
		Constructor<QueryBusinessNumberAction> newAction = QueryBusinessNumberAction.class.getDeclaredConstructor(ActivityContext.class);
		newAction.setAccessible(true);
		QueryBusinessNumberAction action = newAction.newInstance(host);
		ReceiverQueryResult result = new ReceiverQueryResult(null);
		String number = "10086";
		result.receiverName = number;

		assertTrue(action.handleEvent(result, host.taskExecutor));
		assertTrue(host.getHandler().hasMessages(144, number));
	}
}
