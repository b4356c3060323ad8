/*
 * Queues a GroupPhoneQueryTask per bundle. On result code 131140 it copies the result's phones
 * array into a bundle under "pic_attach" and posts message 289 to MessageImagePageActivity's
 * handler; failure code -131140 is consumed without action.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MessageImagePageActivity;

/**
 * 单点消息图片附件显示处理
 */
public final class ImageAttachHandler extends ListenerTask{
	
	String imageUrl;
	String imageTitle;
	String imageDesc;

	public ImageAttachHandler(ActivityContext kernel) {
		super(kernel);
	}

	@Override
	public final void onData(Object d) {
		// instanceof is false for null, so a null d is ignored.
		if(d instanceof Bundle){
			kernel.taskExecutor.enqueue(new GroupPhoneQueryTask(kernel,(Bundle)d), false, itemId);
		}
	}

	@Override
	public final boolean handleFailure(AsyncTaskState result,
			TaskExecutor invoker) {
		switch(result.getRetryCount()){
		case -131140:
			return true;
		default:
			return false;
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState result,
			TaskExecutor invoker) {
		switch(result.getRetryCount()){
		case 131140:
			GroupPhoneQueryResult hs = (GroupPhoneQueryResult)result;
			Message msg = Message.obtain();
			msg.what = 289;
			android.os.Bundle data = new android.os.Bundle();
			// A null phones array is stored as a null entry under the same key.
			data.putStringArray("pic_attach",hs.phones);
			msg.setData(data);
			((MessageImagePageActivity)kernel).handler.sendMessage(msg);
			return true;
		default:
			return false;
		}
	}

	@Override
	public final void registerHandlers() {
	}

}
