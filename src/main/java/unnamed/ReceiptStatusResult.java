/*
 * Carries the receipt Bundle handed to ReceiptStatusTask back as its result, with localDBOk added
 * when the store was updated.
 */
package unnamed;

import android.os.Bundle;

public final class ReceiptStatusResult extends TaskResult2{
	public static final int TYPE = 65563;
	final ReceiptStatusTask owner;
	
	public Bundle data;
	
	public ReceiptStatusResult(ReceiptStatusTask owner, Bundle data){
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
