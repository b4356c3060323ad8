/*
 * Subclass of LoginState that adds no state or behaviour of its own.
 */
package unnamed;

public final class DefaultLoginState extends LoginState {

	public DefaultLoginState() {
		super();
	}
}
