package unnamed;

/**
 * A request could not be signed. Carries only a message.
 */
public final class SigningException extends OAuthException {
	public SigningException(String message) {
		super(message);
	}
}
