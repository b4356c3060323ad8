package unnamed;

import java.io.Serializable;

/**
 * Base of the consumers that sign the requests of one HTTP library for the holder of a consumer
 * key and secret. A subclass takes its library's request as an HttpRequest2 (toRequest).
 */
public abstract class AbstractConsumer implements Serializable {
	private static final long serialVersionUID = 1L;

	protected final String consumerKey;
	protected final String consumerSecret;

	public AbstractConsumer(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	protected abstract HttpRequest2 toRequest(Object message);
}
