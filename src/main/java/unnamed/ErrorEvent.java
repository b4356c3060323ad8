package unnamed;

/**
 * Why a connection attempt failed: the failed request's exception.
 */
public interface ErrorEvent {
	Exception getException();
}
