/*
 * Carries an ok flag, false until set, back to MainFrontAction under event code 131131;
 * handleEvent copies it into message 282.
 */
package unnamed;

/**
 * <p>标题：首页更新结果</p>
 * <p>描述：用于封装并响应任务操作的结果</p>
 * 
 */
final class MainFrontResult extends TaskResult {
	final MainFrontAction owner;
	/**
	 * 事件码
	 * 
	 * @see AsyncTaskState#getRetryCount()
	 */
	public static final int CODE = 131131;

	private MainFrontResult(MainFrontAction owner){
		this.owner = owner;
	}
	boolean ok = false;

	
	@Override
	public final int getRetryCount() {
		return CODE;
	}
}
