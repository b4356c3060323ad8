/*
 * Runs one DAO call on the owner's CloudIdMapDao chosen by operation: existsByCloudId for 87,
 * saveMapping for 86. It then submits a LocalSaveResult at WAKE_UP priority; any other operation
 * submits one with both flags false.
 */
package unnamed;

/**
 * 
 * @ClassName: LocalSaveTask
 * @Description: 云图本地化动作任务类
 */
final class LocalSaveTask extends Task {
	/** 任务所属Action **/
	final LocalSaveAction owner;
	
	int operation;//业务上操作标识；本类中还存在事件码编码用于事件调度，各自中意义不同

	/** 云图id **/
	String ecpId;
	
	/** 本地副本id **/
	String localId;
	
	public LocalSaveTask(LocalSaveAction kernel, int operation, String ecpId, String localId) {
		// Passes the same code that getRetryCount returns, matching LocalSaveAction.CODE.
		super(-131172);
		this.owner = kernel;
		this.operation = operation;
		this.ecpId = ecpId;
		this.localId = localId;
	}

	@Override
	public final int getRetryCount() {
		return -131172;
	}
	
	@Override
	public final void refreshContent() {
		super.refreshContent();
	}

	@Override
	public final void execute() {
		LocalSaveResult result = new LocalSaveResult(operation);
		switch (operation) {
			case 87: {
				//查询对应副本是否在本地
				result.isLocalResult = owner.localHelper.existsByCloudId(ecpId);
				break;
			}
		
			case 86: {
				//保存云图id与本地副本id映射关系到本地
				result.saveResult = owner.localHelper.saveMapping(ecpId, localId);
				break;
			}
		
			default: {
				//非法码或者其他码
				break;
			}
		}
		
		submit(result, Priority.WAKE_UP);
	}
	
	@Override
	public final void onResume() {
		// wakeable is set before the superclass resume logic runs.
		wakeable = true;
		super.onResume();
	}

}
