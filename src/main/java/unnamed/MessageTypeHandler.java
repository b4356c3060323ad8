/*
 * A listener that reacts to codes 18 and 19 by unregistering; handleData only reads the Bundle's
 * type value.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class MessageTypeHandler extends ServiceListener{
	public MessageTypeHandler(KernelService kernelService){
		super(kernelService);
	}
	
	@Override
	public final void handleData(Object msg){
		if(msg instanceof Bundle){
			if(LoginState.hasUpdate){
				
				Bundle bData = (Bundle)msg;
				String currType = bData.getString("type");

			}
		}
	}

	
	@Override
	public final void register(){
	}

	
	@Override
	public final boolean handleEvent(AsyncTaskState asyncTaskState, TaskExecutor taskExecutor) {
		 // Codes 18 and 19 take the same path: unregister and return true. Any other code returns
		 // false.
		 switch (asyncTaskState.getRetryCount()) {
         case 18:
        	 unregister();
             return true;
		 case 19:
			 unregister();
			 return true;
		 }
		return false;
	}

	
	
	@Override
	public final boolean handleFailure(AsyncTaskState asyncTaskState, TaskExecutor taskExecutor) {
		return false;
	}

}
