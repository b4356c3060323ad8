package unnamed;

/**
 * Builds the tasks that reach an IO channel (IoTaskFactory for sockets).
 */
public interface TaskFactory {
	Task createSocketTaskFromUrl(Object url, int protocolType, Object sessioner);

	Task createPrefetchedTask(Object response, int protocolType);

	Task createPrefetchedSocketTask(Object response, Object sessioner);

	boolean isSupportedTask(Task task);

	byte resolveProtocolType(Task task);
}
