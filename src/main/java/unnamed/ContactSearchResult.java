package unnamed;

import base.tina.external.contacts.serach.SearchInfo;

/**
 * <p>标题：联系人过滤结果</p>
 * <p>描述：用于封装并响应联系人过滤任务结果</p>
 * 
 */
final class ContactSearchResult extends TaskResult {
	SearchInfo[] results;
	/**
	 * 事件码
	 * 
	 * @see AsyncTaskState#getRetryCount()
	 */
	public static final int CODE = 131099;

	/**
	 * 构造函数
	 * 
	 * @param owner (required) 任务所属Action
	 * 
	 * @see SearchInfo
	 * 
	 * @see #owner
	 */
	ContactSearchResult(ContactSearchAction owner) {
		// CODE is the worker's code negated, 131099 against -131099.
		super();
		this.owner = owner;
	}
	/** 任务所属Action **/
	final ContactSearchAction owner;


	@Override
	public final int getRetryCount() {
		return CODE;
	}


	@Override
	public final void refreshContent() {
		// Cleared on refresh so a refreshed result holds no earlier matches.
		results = null;

		super.refreshContent();
	}


	
}
