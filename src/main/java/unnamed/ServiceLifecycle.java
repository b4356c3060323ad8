/*
 * Three lifecycle calls a component exposes: start, stop and release.
 */
package unnamed;

public interface ServiceLifecycle {

	void start();

	void stop();

	void release();

}
