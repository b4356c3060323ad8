package unnamed;

/**
 * The dispatcher that hands an Event to a listener (the service's TaskExecutor).
 */
public interface EventListener {
}
