package unnamed;

import java.io.IOException;

/**
 * The answer to a post to a sharing platform: the response text, the platform's refusal, or a
 * transport failure.
 */
interface ResponseCallback {
	void onSuccess(String response);

	void onError(OAuthException error);

	void onIoError(IOException error);
}
