/*
 * Activity-side host that owns a service bridge. onCreate builds the bridge through createBridge,
 * gives it the boot action and starts it. Commands go out through the bridge. onDestroy tells the
 * remote service this package has no further action, then releases the bridge.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.tgx.tina.android.ipc.framework.RemoteService;

public abstract class BaseIpcService extends ActivityContext implements ServiceHost {
	protected BaseServiceHandler delegate;

	/**
	 * forwards the command to the bridge
	 */
	public final void dispatchCommand(final int cmd, final Bundle param) {
        // delegate is only set in onCreate, so calling this earlier fails.
        delegate.sendRequest(cmd, param);
	}

	public abstract boolean isBound();

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
        delegate = createBridge(this);
        if (delegate == null)
			throw new NullPointerException();
		serviceDelegate = new ServiceDelegate();
		serviceDelegate.attach(this);
        // The boot action is set before start so the bridge already has it when binding.
        this.delegate.setBootAction(getActionName());
        // binds the service; the bridge's onRemoteConnected follows
        this.delegate.start();
	}

	@Override
	public void onDestroy() {
		RemoteService masterGate = delegate.getRemoteService();
		if (masterGate != null) {
			try {
				masterGate.onNoAction(delegate.getPackageName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			delegate.release();
		}
		super.onDestroy();
	}
}
