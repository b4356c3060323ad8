/*
 * Reads the new-message flag from CommonInfoStore and submits it as a boolean in a
 * NewMessageFlagResult.
 */
package unnamed;

import android.content.Context;

public final class NewMessageFlagTask extends Task {
  public static final int NEW_MESSAGE_TYPE = 131103;
  CommonInfoStore store;

  public NewMessageFlagTask(Context context) {
    super(NEW_MESSAGE_TYPE);
    store = new CommonInfoStore(context);
 
  }
  @Override
  public final int getRetryCount() {
    return NEW_MESSAGE_TYPE;
  }
  
  @Override
  public final void refreshContent() {
	  super.refreshContent() ;
  }
  
  @Override
  public final void execute() {
	    NewMessageFlagResult result = new NewMessageFlagResult(this);
	  
	  
	  String flag = store.getValue(null, SyncKey.hasnewmessage_etag); 
	  // Only the exact string "true" counts; null, "TRUE" and "false" all give false, and the
	  // comparison is written so that a null flag cannot throw.
	  if("true".equals(flag)){
		  result.hasNewMessage = true;
	  }else{
		  result.hasNewMessage = false;
	  }
	  AppLog.logWtf("公共库里是否有新消息de标记：" +flag );
    submit(result, Priority.WAKE_UP);
  }

  @Override
  public final void onResume() {
    wakeable = true;
    super.onResume();
  }
}
