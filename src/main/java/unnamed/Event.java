package unnamed;

/**
 * What a ServiceListener receives: a reply, a pushed event or a finished task. getRetryCount is
 * its type id (the EcpCommand2 ordinal for commands, the TaskResult2 code for results), the value
 * the listeners switch on.
 */
public interface Event {
	int getRetryCount();

	Exception getException();
}
