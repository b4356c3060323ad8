package com.quavivex.android.weibo;

import com.quavivex.android.weibo.net.exception.AuthCommunicationException;
import com.quavivex.android.weibo.net.exception.AuthExpectationException;
import com.quavivex.android.weibo.net.exception.AuthRejectedException;
import com.quavivex.android.weibo.net.exception.AuthSignatureException;
import com.quavivex.android.weibo.oauth.exception.OAuthAuthorizeException;
import com.quavivex.android.weibo.oauth.exception.OAuthNetworkException;
import com.quavivex.android.weibo.oauth.exception.OAuthSignException;
import com.quavivex.android.weibo.oauth.exception.OAuthStateException;

/**
 * Stand-in for the weibo platforms' sign-in SDK (their OAuth services are not rebuilt here): the
 * token exchange of the share flow. No platform answers, so every exchange is refused and the
 * consumer keeps no token.
 */
public class OAuthFlow {
	public void prepare() {
	}

	public void reset() {
	}

	public void retrieveAccessToken(ShareConsumer consumer, String verifier) throws AuthSignatureException,
			AuthExpectationException, AuthCommunicationException, AuthRejectedException {
		throw new AuthRejectedException("not signed in");
	}

	public void authorize(ShareConsumer consumer, String pin) throws OAuthSignException, OAuthAuthorizeException,
			OAuthStateException, OAuthNetworkException {
		throw new OAuthAuthorizeException("not signed in");
	}
}
