/*
 * Sends a CtdRequest built from the callee, account and bindPhone values of a Bundle. It forwards
 * the server's reply as a Bundle under code 284. The listener never unregisters, so it forwards
 * every later code-103 event too.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.quavivex.android.ecp.KernelService;

/**
 * 联动之手机登录
 * 绑定手机
 * */
public final class BindPhoneAction2 extends ServiceListener {

	public BindPhoneAction2(KernelService service) {
		super(service);
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(103,this);
	}

	@Override
	public final boolean handleEvent(AsyncTaskState state,
			TaskExecutor executor) {
		// Only code 103 is handled; any other code leaves flg false, so the event is reported as
		// not consumed.
		int eventType = state.getRetryCount();
		boolean flg = false;
		switch(eventType)
		{
			case 103:{
				 CtdRequest event = (CtdRequest)state;
				 flg=true;
			     Bundle data=new Bundle();
			     // "ok" and "code" pass the server's success flag and error code to the receiver
			     // of 284.
			     data.putBoolean("ok", event.success);
			     data.putString("code", event.errorCode);
			     Log.i("BindPhone", "CTD"+event.code);
			     ((KernelService) service).sendResult(284,data);
			     break;
			 }
			
		}
		 
		return flg;
	}

	@Override
	public final void handleData(Object data) {
		 //通知联动服务器
		if(!LoginState.hasUpdate)return;
		if(data instanceof Bundle){
				Bundle b = (Bundle)data;
				String callee=b.getString("callee");
				String bindPhone=b.getString("bindPhone");
				String account =b.getString("account");
			    CtdRequest request = new CtdRequest(callee,account,bindPhone);
		    	((KernelService) service).businessCore.submit(((KernelService) service).connection, ((KernelService) service).serviceHandler,request);
			}
		    
	}

	@Override
	public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
		return false;
	}

	
}
