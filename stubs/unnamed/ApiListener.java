package unnamed;

/**
 * Stand-in (weibo SDK, not rebuilt): the listener of a weibo sign-in call. onProgress reports a
 * step of a sign-in that went through, onFailure one that did not.
 */
public interface ApiListener {
	void onProgress(int what, int arg1, int arg2, int arg3);

	void onFailure(int code, String message);
}
