package unnamed;

import android.content.Context;

/**
 * Stand-in for the Sina weibo posting API (the platform's service is not rebuilt here): nobody is
 * signed in, so every post is answered at once with a "not signed in" error.
 */
final class HttpSender {
	static void postStatus(Context context, String requestTag, String text, ResponseCallback callback) {
		callback.onError(new OAuthMessageException("not signed in"));
	}

	static void postStatusWithImage(Context context, String requestTag, String imagePath, String text,
			ResponseCallback callback) {
		callback.onError(new OAuthMessageException("not signed in"));
	}
}
