package com.quavivex.android.upload;

import java.nio.charset.Charset;
import java.util.Base64;

/**
 * HTTP Basic authorization with the account's user and password; the consumer key of the last
 * request is kept as the app key (the "source" of a post).
 */
public class BasicAuthorizer {
	private final String user;
	private final String password;
	private String key;

	public BasicAuthorizer(String user, String password) {
		this.user = user;
		this.password = password;
	}

	/** The value of the Authorization header of the request. */
	public String authorize(String method, String url, PostParameter[] params, AccessToken consumer) {
		key = consumer.getToken();
		return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(Charset.forName("UTF-8")));
	}

	public String getKey() {
		return key;
	}
}
