/*
 * Shared numeric codes for results, commands and states, plus an action-name suffix.
 */
package unnamed;

public interface IpcConstants {
	/**
	 * -1<br>
	 * the common error code.
	 */
	public static final int ERROR_CODE = -1;

	/**
	 * Results count down from ERROR_CODE as -2, -3 and -4; RESULT_DENIED is also -3.
	 */
	static final int RESULT_NO_ACTION = ERROR_CODE - 1;
	static final int RESULT_RETRY = ERROR_CODE - 2;
	static final int RESULT_STOP = ERROR_CODE - 3;
	static final int RESULT_DENIED = -3;

	public static final int CMD_ALL = ERROR_CODE;
	static final int CMD_NONE = CMD_ALL - 1;
	/**
	 * Commands are CMD_ALL -1 and CMD_NONE -2, then -4 to -7.
	 */
	static final int CMD_BIND = RESULT_DENIED - 1;
	static final int CMD_UNBIND = RESULT_DENIED - 2;
	static final int CMD_RESET = RESULT_DENIED - 3;
	static final int CMD_QUERY = RESULT_DENIED - 4;


	public static final int STATE_IDLE = 0;
	static final int STATE_BOUND = 2;
	public static final int STATE_DEFAULT = STATE_IDLE;
	/**
	 * STATE_ACTIVE is 1, between idle 0 and bound 2.
	 */
	static final int STATE_ACTIVE = 1;

	static final String ACTION_PREFIX = ".service.ui.action.";
}
