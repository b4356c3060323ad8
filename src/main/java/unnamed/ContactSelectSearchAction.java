/*
 * Same search flow as ContactSearchAction, bound to ContactSelectActivity and its searchPy. onData
 * stores the cursor and enqueues a ContactSelectSearchWorker with the Bundle's keyword and T9
 * flag. handleEvent turns the ContactSelectSearchResult into a sorted results list plus message
 * 229 carrying a result flag of 1 or 0. This message goes to the end of the handler queue rather
 * than the front.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import base.tina.external.contacts.serach.SearchInfo;
import base.tina.external.contacts.serach.SearchPy;

import com.quavivex.android.ecp.ContactSelectActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * <p>标题：联系人搜索</p>
 * <p>描述：用于处理模糊查询联系人请求</p>
 * 
 */
public final class ContactSelectSearchAction extends ListenerTask {
	
	public static String filterKey = "filte";
	public static String keyStringKey = "keystring";
	String keyword;
	public static String t9Key = "ist9";
	private boolean t9Mode = true;	
	SearchPy searchPy;
	public ArrayList results;
	/**
	 * onData ignores every request while results is null, so this list has to be in place first.
	 */
	private void setResults(ArrayList results) {
		this.results = results;
	}
	long cursor = 0;

	
	/**
	 * 构造函数
	 * 
	 * @param kernel (required) 任务所属容器
	 * 
	 * @see #kernel
	 */
	private ContactSelectSearchAction(ContactSelectActivity kernel) {
		super(kernel);
		searchPy = kernel.searchPy;
	}

	
	@Override
	public final void registerHandlers() {

	}

	
	@Override
	public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
		boolean result = false;

		switch (state.getRetryCount()) {
			default: {
				break;
			}
		}
		
		return result;
	}

	
	@Override
	public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
		boolean result = true;
		
		switch (state.getRetryCount()) {
			case ContactSelectSearchResult.CODE: {
				SearchInfo[] so = ((ContactSelectSearchResult)state).results;
				
				
				// Cleared before filling, so an empty search leaves no stale hits from the
				// previous query.
				results.clear();
				Message msg = new Message();
				msg.what = 229;
				Bundle data = new Bundle();
				// result is 1 when at least one hit came back, 0 for a null or empty array.
				if(so != null && so.length > 0){
					data.putInt("result", 1);
					for(SearchInfo s :so){
						results.add(s);
					}
					Collections.sort(results,SearchPy.comparator);
				}else{
					//未找到数据
					data.putInt("result", 0);
				}
				msg.arg1 = 1;
				msg.setData(data);
				((ContactSelectActivity)kernel).getHandler().sendMessage(msg);
				break;
			}
			
			default: {
				result = false;
				break;
			}
		}
		
		return result;
	}


	@Override
	public final void onData(Object object) {
		if(object != null){
			if(results != null){
				Bundle b = (Bundle)object;
				// Missing keys fall back to cursor 0 and T9 mode on; the keyword may be null.
				cursor = b.getLong(filterKey, 0);
				keyword = b.getString(keyStringKey);
				t9Mode = b.getBoolean(t9Key, true);
				((ContactSelectActivity)kernel).taskExecutor.enqueue(new ContactSelectSearchWorker(ContactSelectSearchAction.this ,keyword,t9Mode),true,itemId);
			}
		}
	}
	
}
