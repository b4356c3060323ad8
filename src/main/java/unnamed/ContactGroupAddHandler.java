/*
 * Links a contact to a group. The Bundle's contactID and groupID become a PabRelation submitted
 * through businessCore, and the event with code 30 ends the listener's registration.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class ContactGroupAddHandler extends ServiceListener{
	public ContactGroupAddHandler(KernelService kernelService){
		super(kernelService);
	}
	
	@Override
	public final void handleData(Object msg){
		if(msg instanceof Bundle){
            if(LoginState.hasUpdate){

				Bundle bData = (Bundle)msg;
				// getString yields null for a missing key, and that null is passed on to
				// PabRelation unchanged.
				String currContactID = bData.getString("contactID");
				String currGroupID = bData.getString("groupID");
				
                ((KernelService)this.service).businessCore.submit(((KernelService)this.service).connection, ((KernelService)this.service).serviceHandler, new PabRelation(currContactID, currGroupID));

			}
		}
	}
	
	
	@Override
	public final void register(){
		((KernelService)this.service).eventBus.putResponse(30, this);
	}

	
	@Override
	public final boolean handleEvent(AsyncTaskState asyncTaskState, TaskExecutor taskExecutor) {
		 switch (asyncTaskState.getRetryCount()) {
         case 30:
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
