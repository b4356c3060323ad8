package unnamed;

import java.io.IOException;
import java.io.Serializable;

/**
 * Base of the providers that talk to a service's three OAuth addresses (request token, access
 * token, authorization page) over one HTTP library: a subclass opens a request to an address,
 * sends it, and closes the connection when the response is read.
 */
public abstract class OAuthProvider implements Serializable {
	private static final long serialVersionUID = 1L;

	protected final String requestTokenEndpointUrl;
	protected final String accessTokenEndpointUrl;
	protected final String authorizationWebsiteUrl;

	public OAuthProvider(String requestTokenEndpointUrl, String accessTokenEndpointUrl,
			String authorizationWebsiteUrl) {
		this.requestTokenEndpointUrl = requestTokenEndpointUrl;
		this.accessTokenEndpointUrl = accessTokenEndpointUrl;
		this.authorizationWebsiteUrl = authorizationWebsiteUrl;
	}

	protected abstract HttpRequest2 openRequest(String url) throws IOException;

	protected abstract HttpResponse2 sendRequest(HttpRequest2 request) throws IOException;

	protected abstract void closeConnection(HttpRequest2 request, HttpResponse2 response);
}
