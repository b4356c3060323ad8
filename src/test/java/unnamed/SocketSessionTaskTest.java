package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The service's way out: each command goes to the server through the one socket loop (RecordManager). */
public class SocketSessionTaskTest {
	/**
	 * Commands sent on a connection before its socket loop has started queue the loop once: queued
	 * twice, it ran twice, and the second run's end dropped the server's replies.
	 */
	@Test
	public void commandsBeforeTheLoopStartsQueueItOnce() throws Exception {
		RecordManager.getInstance().stop();
		TaskExecutor executor = new TaskExecutor();
		PrefetchBuffer connection = new PrefetchBuffer("socket://127.0.0.1:6002/", null);
		connection.state = RealizeState.REALIZED;
		for (int i = 0; i < 2; i++) {
			SocketSessionTask command = new SocketSessionTask(connection, null);
			command.scheduler = executor;
			command.execute();
			if (i == 0) {
				// the executor's thread takes the loop to start it on a thread of its own
				assertSame(RecordManager.getInstance(), executor.sequencer.take());
			}
		}
		assertFalse(executor.sequencer.remove(RecordManager.getInstance()));
	}
}
