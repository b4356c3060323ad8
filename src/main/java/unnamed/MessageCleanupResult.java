/*
 * Result posted by MessageCleanupTask; the constructor leaves deleted and count at false and 0,
 * and refreshContent nulls the owner's service and history before the base cleanup.
 */
package unnamed;

public final class MessageCleanupResult extends TaskResult2{
	public static final int TYPE = 65561;
	final MessageCleanupTask owner;
	
	public boolean deleted = false;
	public int count = 0;
	
	public MessageCleanupResult(MessageCleanupTask owner, boolean deleted, int count){
		this.owner = owner;
	}
	
	@Override
	public int getRetryCount(){
		return TYPE;
	}
	
	@Override
	public final void refreshContent(){
		owner.service = null;
		owner.history = null;
		super.refreshContent();
	}	
}
