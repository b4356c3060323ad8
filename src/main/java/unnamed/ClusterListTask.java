/*
 * Loads group members for the main activity according to a mode set through setParams. onData
 * enqueues a ClusterListLoadTask that reads mode, userId and groupId from this object, so
 * setParams must be called before onData. handleEvent then publishes the members by mode: 251
 * stores them in GroupMemberPage and 256 passes them to the callback adapter. Mode 265 only
 * signals. A message is sent to MainFrontActivity's handler for every result.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.quavivex.android.ecp.MainFrontActivity;

public final class ClusterListTask extends ListenerTask {
	/**
	 * Field initializers run after the super constructor returns, so this store is built with
	 * whatever kernel the base constructor left.
	 */
	ClusterContactStore clusterDao = new ClusterContactStore(kernel);
	int mode;
	String userId;
	String groupId;
	ClusterGridAdapter callback;
	public ClusterListTask(ActivityContext owner) {
		super(owner);
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		case ClusterListLoadTask.TYPE:
			return true;
		}
		return false;
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		switch (event.getRetryCount()) {
		case ClusterListMessage.TYPE:
			ClusterListMessage clusterMessage = (ClusterListMessage) event;
			Message m2 = Message.obtain();
			// Modes 253, 255 and 302 load members, but they have no case here, so their message
			// keeps what 0 and the members are not published.
			switch (this.mode) {
			case 251:
				m2.what = mode;
				m2.arg1 = 1;	
				Bundle bundle = new Bundle();
				bundle.putString("gid", clusterMessage.groupId);
				m2.setData(bundle);
				GroupMemberPage.clusterContacts=clusterMessage.members;
				break;
			case 256:
				m2.what = mode;
				if (this.callback != null) {
					// callback stays null unless the four-argument setParams was used; in that
					// case mode 256 posts its message without updating any adapter.
					this.callback.setContacts(clusterMessage.members,false);
				}
				break;
			case 265:
				m2.what = mode;			
				break;
			}				
			((MainFrontActivity) kernel).handler.sendMessage(m2);
			return true;
		}
		return false;
	}

	@Override
	public final void onData(Object data) {
		kernel.taskExecutor.enqueue(new ClusterListLoadTask(this), true, itemId);
	}

	@Override
	public final void registerHandlers() {
	}
    private void setParams(int mode,String userId,String groupId,ClusterGridAdapter callback)
    {
    	this.mode=mode;
    	this.userId=userId;
    	this.groupId=groupId;
    	this.callback=callback;
    	
    }
	/**
	 * Leaves callback unchanged, so an adapter set earlier still receives mode 256 results.
	 */
	public final void setParams(int mode,String userId,String groupId)
    {
    	this.mode=mode;
    	this.userId=userId;
    	this.groupId=groupId;
    }
}
