/*
 * When data arrives and a login Bundle exists, builds a ContactSearchIndexTask for the logged-in
 * account over the shared ContactDataSource and the activity's pinyin index, then enqueues it
 * under itemId. Event 131111 later creates a new SearchInfoAdapter on the activity. If the index
 * is ready, it fills the adapter, shifts the adapter's extras by the recent-entry count and posts
 * message 288 to the activity handler. Failures are never claimed.
 */
package unnamed;

import android.os.Bundle;

import base.tina.external.contacts.serach.SearchInfo;
import base.tina.external.contacts.serach.SearchPy;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.Iterator;

/**
 * <p>标题：通讯录同步</p>
 * <p>描述：</p>
 * 
 */
public final class CommunicationRecordSyncAction extends ListenerTask {

	
	SearchPy searchPy;
	/**
	 * Field initializers run after super(kernel) returns, so this sees whatever the superclass
	 * constructor stored in kernel.
	 */
	ContactDataSource searchHelper = new ContactDataSource(kernel);
	
	/**
	 * 构造函数
	 * 
	 * @param kernel (required) 任务所属容器
	 * 
	 * @see #kernel
	 */
	public CommunicationRecordSyncAction(MainFrontActivity kernel) {
		super(kernel);
		
		searchPy = kernel.contactSearchPy;
	}
	
	@Override
	public final void onData(Object object) {
		Bundle loginBundle = LoginState.getLoginBundle();
		// Without a login Bundle the data is ignored and nothing is indexed.
		if(loginBundle != null){
			AppLog.logError("初始化加载所有通讯录statr()");
			ContactSearchIndexTask task = new ContactSearchIndexTask(kernel, searchHelper, loginBundle.getString("account"), -1L, ((MainFrontActivity)kernel).contactSearchPy);
			((MainFrontActivity)kernel).taskExecutor.enqueue(task , true, itemId);
		}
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
	public final boolean handleEvent(AsyncTaskState state,	TaskExecutor executor) {
		boolean result = true;
		
		switch (state.getRetryCount()) {
			// If the index is not ready, infos stays null: the new adapter remains empty and no
			// message is posted.
			case 131111 : {
				((MainFrontActivity)kernel).dialogHelper = new SearchInfoAdapter(kernel, null,null,null);
				SearchInfo[][] infos = null;
				if(((MainFrontActivity)kernel).contactSearchPy.ready){
					infos = ((MainFrontActivity)kernel).contactSearchPy.search(-1L, ((MainFrontActivity)kernel).dialogHelper.getExtras() , 5);
				}
				if(infos != null){
					((MainFrontActivity)kernel).dialogHelper.setInfos( infos[0]);	
					((MainFrontActivity)kernel).dialogHelper.setRecentInfos( infos[1]);
					
					
					//回收
					infos[0] = null;
					// Both slots are cleared once the adapter holds the two arrays, so this local
					// array keeps no references.
					infos[1] = null;
					if(((MainFrontActivity)kernel).dialogHelper.getRecentInfos() != null){
						// Each extras value is an Integer that is raised by the recent-entry
						// count. With 3 recent entries, 0 becomes 3 and 12 becomes 15; afterwards
						// a fixed key is set to 0.
						Iterator keyIte = ((MainFrontActivity)kernel).dialogHelper.getExtras().keySet().iterator();
						while(keyIte.hasNext()){
							String key = (String) keyIte.next();
							int val = (Integer) ((MainFrontActivity)kernel).dialogHelper.getExtras().get(key);
							((MainFrontActivity)kernel).dialogHelper.getExtras().put(key, val + ((MainFrontActivity)kernel).dialogHelper.getRecentInfos().length);
						}
						((MainFrontActivity)kernel).dialogHelper.getExtras().put("\u2606", 0);
					}
					((MainFrontActivity)kernel).getHandler().sendEmptyMessage(288);
				}
				break;
			}

			default: {
				// Any other code returns false, meaning it is not handled here.
				result = false;
				break;
			}
		}
		
		return result;
	}


	@Override
	public final void registerHandlers() {

	}
}
