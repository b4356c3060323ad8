package unnamed;

/**
 * An error answer of an open-platform API: its error_code, error_msg and the whole answer text.
 */
public final class ApiError {
	public final int code;
	public final String message;
	public final String body;

	public ApiError(int code, String message, String body) {
		this.code = code;
		this.message = message;
		this.body = body;
	}

	@Override
	public String toString() {
		return code + ": " + message;
	}
}
