/*
 * Carries the operation code and two booleans back from LocalSaveTask under event code 131172;
 * only the flag for the requested operation is filled.
 */
package unnamed;

/**
 * 
 * @ClassName: LocalSaveResult
 * @Description: 云图本地化动作结果类
 */
public final class LocalSaveResult extends TaskResult {
	public static final int CODE = 131172;
	
	/** 请求操作类型码 **/
	public int operation;
	
	/** 返回查询结果 true表示本地已存在副本,否则不存在 **/
	public boolean isLocalResult = false;
	
	/** 保存ecp_id与本地标识id到本地返回结果：返回true，表示保存成功,否则失败 **/
	public boolean saveResult = false;
	
	public LocalSaveResult(int operation) {
		super();
		this.operation = operation;
	}

	@Override
	public final int getRetryCount() {
		return CODE;
	}

	@Override
	public final void refreshContent() {
		// Restores both flags to false, their starting value.
		isLocalResult = false;
		saveResult = false;
		super.refreshContent();
	}

	
	
}
