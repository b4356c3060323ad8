/*
 * Background half of the contact-select search. execute queries the owner's SearchPy with this
 * worker's keyword and T9 flag and the owner's current cursor. It wraps the hits in a
 * ContactSelectSearchResult and submits it with WAKE_UP priority.
 */
package unnamed;

/**
 * <p>标题：联系人过滤任务</p>
 * <p>描述：用于根据指定的关键字列表和操作条件对联系人列表作过滤</p>
 * 
 */
final class ContactSelectSearchWorker extends Task {
	String keyword;
	private boolean t9Mode = true;
	/**
	 * 事件码
	 * 
	 * @see AsyncTaskState#getRetryCount()
	 */
	public static final int CODE = -131099;

	
	/**
	 * 构造函数
	 * 
	 * @param owner (required) 任务所属Action
	 * @param keyword 模糊查询关键字
	 * @param t9Mode 是否为T9查询
	 */
	public ContactSelectSearchWorker(ContactSelectSearchAction owner, String keyword, boolean t9Mode) {
		super(0);
		this.owner = owner;
		this.keyword = keyword;
		this.t9Mode = t9Mode;
	}
	
	@Override
	public final int getRetryCount() {
		return CODE;
	}

	
	@Override
	public final void execute() {
		ContactSelectSearchResult result = new ContactSelectSearchResult(owner);
		result.results = owner.searchPy.search(keyword, null, 0, 0, owner.cursor,t9Mode);
		if(result.results != null){
			// Highlighting covers indices 0 to length and runs only for a non-null array; a null
			// result is still submitted.
			owner.searchPy.highlight(result.results, 0, result.results.length, keyword, "<font color=#cc0000>", t9Mode);
		}
		submit(result, Priority.WAKE_UP);
	}
	
	
	/** 任务所属Action **/
	final ContactSelectSearchAction owner;
	
	
	@Override
	public final void onResume() {
		super.onResume();
	}

}
