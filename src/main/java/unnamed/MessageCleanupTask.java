/*
 * Holds one Message_History and, when it is non-null, posts a MessageCleanupResult with false and
 * 0; the base constructor receives 0 and getRetryCount reports the TYPE constant.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.Message_History;

public final class MessageCleanupTask extends Task{
	public static final int TYPE = -65561;
	protected KernelService service;
	
	Message_History history;
	
	public MessageCleanupTask(KernelService service, Message_History history){
		super(0);
		this.service = service;
		this.history = history;
	}	
	
	@Override
	public int getRetryCount(){
		return TYPE;
	}
	
	private static Message_History detachHistory(MessageCleanupTask owner, Message_History value){
		owner.history = null;
		return null;
	}	
	
	@Override
	public final void execute(){
		// A null history ends the task without posting any result.
		if (this.history != null){
			boolean ok = false;
			int count = 0;
			submit(new MessageCleanupResult(this, ok, count), Priority.WAKE_UP);
		}
	}
	
	@Override
	public final void onResume(){
		wakeable = true;
		super.onResume();
	}	
}
