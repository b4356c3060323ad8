package unnamed;

/**
 * How a finished task's result is handed to its executor: WAKE_UP also interrupts the waiting
 * worker so that the result is processed at once, NOWAKE_UP only queues it.
 */
public enum Priority {
    WAKE_UP,
    NOWAKE_UP
}
