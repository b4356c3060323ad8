/*
 * Declares two public compile-time int constants and holds no state.
 */
package unnamed;

public final class RawResourceIds {
	public static final int common_ecp_helper_audio = 2131099648;
	/**
	 * Value is one more than the constant above.
	 */
	public static final int message = 2131099649;
};
