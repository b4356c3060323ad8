/*
 * Handles two requests on the mapping kept by CloudIdMapDao: 86 saves a cloud id with its local
 * id, and 87 asks whether a cloud id has a local copy. onData turns a Bundle into a LocalSaveTask,
 * which runs the DAO call and returns a LocalSaveResult. handleEvent answers with a Message whose
 * what is the operation code and whose data holds one boolean under the matching return key. The
 * reply goes only to a MainFrontActivity or SecondLeverPageActivity container.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;

/**
 * 
 * @Description: 云图创建本地副本动作类,包括持久化云图ID到本地,查询是否已有本地副本等动作操作
 */
public final class LocalSaveAction extends ListenerTask {
	CloudIdMapDao localHelper;//持久化数据操作类
	
	/**
	 * Same value that LocalSaveTask passes to its super and returns from getRetryCount.
	 */
	public static final int CODE = -131172;
	/** ecp资源id **/
	public static String ecpIdKey = "ecp_id";
	
	/** 本地资源id **/
	public static String localIdKey = "local_id";
		
	/** 请求保存到本地的返回标志 **/
	public static String saveToLocalReturnKey = "savetoloca_return";
	
	/** 判断本地的返回标志 **/
	public static String isLocalReturnKey = "islocal_return";
	
	public LocalSaveAction(BaseBusinessActivity kernel) {
		super(kernel,false);
		localHelper = new CloudIdMapDao(kernel);
	}

	@Override
	public final void onData(Object object) {
		if(object != null && object instanceof Bundle){	
			Bundle bundle = (Bundle) object;
			//请求动作类型码：86=>保存到本地；87=>查询是否已是本地副本
			int operation = bundle.getInt("cmd_int");
			// cmd_int defaults to 0 when missing; such a task runs neither branch, and the reply
			// carries what 0 and an empty Bundle.
			String ecpId = bundle.getString(ecpIdKey);
			// A null or empty cloud id drops the request with no reply.
			if(ecpId != null && ecpId.length() > 0){
				//本地副本id值可能为null值，当查询该副本是否存在时，无此值
				String locId = bundle.getString(localIdKey);
				//通过属性值重新构造任务
				LocalSaveTask localSaveTask = new LocalSaveTask(this, operation, ecpId, locId);
				((BaseBusinessActivity)kernel).taskExecutor.enqueue(localSaveTask, true, itemId);	
			}
		}
		
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
		boolean result = false;

		// Every failure returns false and is left unclaimed.
		switch (state.getRetryCount()) {
			default: {
				result = false;
				break;
			}
		}
		
		return result;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
		boolean result = true;

		switch (state.getRetryCount()) {
			case LocalSaveResult.CODE: {
				Message message = Message.obtain();
				LocalSaveResult localSaveResult = (LocalSaveResult) state;
				message.what = localSaveResult.operation;
				
				Bundle resultBundle = new Bundle();
				
				switch (localSaveResult.operation) {
					case 87:{
						//查询对应副本是否在本地
						resultBundle.putBoolean(isLocalReturnKey, localSaveResult.isLocalResult);
						break;
					}
					case 86:{
						//保存云图id与本地副本id映射关系到本地
						resultBundle.putBoolean(saveToLocalReturnKey, localSaveResult.saveResult);
						break;
					}
					// An unknown operation still gets a reply, with an empty Bundle.
					default:{
						//非法码或者其他码
						break;
					}
				}
					
				message.setData(resultBundle);
				// A container of any other type gets no reply.
				if(kernel instanceof MainFrontActivity){
					((MainFrontActivity)kernel).getHandler().sendMessage(message);
				}else if(kernel instanceof SecondLeverPageActivity){
					((SecondLeverPageActivity)kernel).getHandler().sendMessage(message);
				}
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
	public final void registerHandlers() {
		
	}

}
