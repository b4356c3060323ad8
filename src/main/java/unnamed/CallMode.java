/*
 * Two ways a call can run, each tied to a one-character code string, "0" or "1".
 */
package unnamed;

public enum CallMode {
	/**
	 * 同步调用
	 */
	synchronous("0"),
		/**
		 * 异步调用
		 */
	asynchronous("1");

	private String code;

	private CallMode(String code) {

		this.code = code;
	}

	public final String getCode() {

		return code;
	}
}
