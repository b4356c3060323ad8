/*
 * Task tied to a MainFrontAction under event code -131131, holding a user id and message id that
 * the action sets before enqueueing. deleteSms removes SMS rows by id through the ContentResolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

final class SmsDeleteTask extends Task {
	final MainFrontAction owner;
	
	public SmsDeleteTask(MainFrontAction action, Bundle bundle) {
		// The Bundle argument is not stored; callers assign userId and messageId directly.
		super(0);
		this.owner = action;
	}
	
	/**
	 * 事件码
	 * 
	 * @see AsyncTaskState#getRetryCount()
	 */
	public static final int CODE = -131131;
	String userId;
	String messageId;

	@Override
	public final int getRetryCount() {
		return CODE;
	}

	@Override
	public final void execute() {
	}

	private void deleteSms(ArrayList ids){
		// One try covers the whole loop, so the first exception stops the remaining deletes and is
		// only logged.
		try{
			int count = ids.size();
			ContentResolver contentResolver = ((MainFrontActivity)owner.kernel).getContentResolver();
			for(int i = 0;i < count ;i++){
				String id = (String) ids.get(i);
				// Null or empty ids are skipped rather than passed to delete.
				if(!TextUtils.isEmpty(id)){
					contentResolver.delete(Uri.parse("content://sms"), " _id = ? ", new String[]{id});
				}
			}
		}catch(Exception e){
			Log.d("deleteSMS", "Exception:: " + e);
		}
		
	}
	
	private void setIds(String userId,int messageId){
		this.userId = userId;
		// Stored as text, so 42 becomes "42".
		this.messageId = String.valueOf(messageId);
	}
}
