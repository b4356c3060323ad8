/*
 * Carries the Bundle built by IncomingMessageTask back as its result; refreshContent drops the
 * Bundle reference before the base class cleanup runs.
 */
package unnamed;

import android.os.Bundle;

/**
 * 收到实时消息回复
 */
public final class IncomingMessageResult extends TaskResult2{
	public static final int TYPE = 65544;
	final IncomingMessageTask owner;
	
	public Bundle data;
	
	public IncomingMessageResult(IncomingMessageTask owner, Bundle data){
		this.owner = owner;
		this.data = data;
	}
	
	@Override
	public int getRetryCount(){
		return TYPE;
	}
	
	@Override
	public final void refreshContent(){
		this.data = null;
		super.refreshContent();
	}	
}
