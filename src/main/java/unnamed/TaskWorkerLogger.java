package unnamed;

/**
 * Told by a TaskWorker when it starts, and around each task marked aborted that it runs;
 * TaskExecutor.createPolicy hands it out (none by default).
 */
public interface TaskWorkerLogger {
	void log(String message);

	void begin();

	void end();
}
