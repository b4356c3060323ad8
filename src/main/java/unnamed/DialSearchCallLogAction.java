/*
 * Loads call logs for the dial page. Once the activity and its executor exist, onData enqueues a
 * ServiceNumberFilter with 100 and -1. When event 16486 delivers a CallLogGroup, handleEvent gives
 * a clone to the dial page, posts message 201 and submits a ContactSyncTask2 over that same clone.
 * Event 131139 is accepted with no action, and every other code is left unhandled.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;

import java.util.LinkedList;

/**
 * <p>标题：拨号页通话记录加载</p>
 * <p>描述：</p>
 * 
 */
public final class DialSearchCallLogAction extends ListenerTask {
	public LinkedList callLogs;

	private void setCallLogs(LinkedList callLogs) {
		this.callLogs = callLogs;
	}

	
	private LinkedList getCallLogs() {
		return callLogs;
	}
	
	DialMainPage dialPage;
	/**
	 * Must be called before event 16486 arrives, since handleEvent uses dialPage without a null
	 * check.
	 */
	public final void setDialPage(DialMainPage adapter){
		dialPage = adapter;
	}

	/** 日志打印标签 **/
	private static final String logTag = "DialSearchCallLogAction";
	/**
	 * 构造函数
	 * 
	 * @param kernel (required) 任务所属容器
	 * 
	 * @see #kernel
	 * 
	 */
	public DialSearchCallLogAction(MainFrontActivity kernel) {
		super(kernel);
	}

	@Override
	public final void registerHandlers() {
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
		Log.i("TAG", "DialSearchCalllogAction exceptionCaught\t-\t-\t-");
		return false;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
		boolean result = true;
		Log.i("TAG","DialSearchCalllogAction ioHandle\t-\t-\t-");
		switch (state.getRetryCount()) {
			case 16486: {
				Log.i(logTag, "读取最近100个通话记录");
				CallLogGroup t = (CallLogGroup)state;
				// The page and the sync task share this clone, not the incoming event object.
				CallLogGroup callLogGroup = (CallLogGroup)t.clone();
				
				Message msg = new Message();
				msg.what = 201;
				dialPage.setContactSource(callLogGroup);
				((MainFrontActivity)kernel).handler.sendMessage(msg);
				((MainFrontActivity)kernel).taskExecutor.submitAt(new ContactSyncTask2((MainFrontActivity)kernel , callLogGroup),itemId);
				break;
			}

			case 131139 : {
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
	public final void onData(Object o) {
		// A call made before the activity or its executor exists is silently dropped.
		if(kernel != null){
			if(((MainFrontActivity)kernel).taskExecutor != null){
				Log.d("TAG", "start getBindSerial()\t-\t-\t-"+itemId);
				//获取本机绑定的服务号
				((MainFrontActivity)kernel).taskExecutor.enqueue(new ServiceNumberFilter(kernel,100,-1),true,itemId);

			}
		}
	}

}
