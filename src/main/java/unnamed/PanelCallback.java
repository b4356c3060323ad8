package unnamed;

import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.io.IOException;

/**
 * Callbacks for a panel. Callers of execute must handle the exceptions it throws.
 */
public interface PanelCallback {

	void onSwitch(AsyncTaskState asyncState, Priority priority, int updated);
	void execute() throws Exception;
	void onStop();

	void wakeSelector();

	public void onDestroy();

	public boolean isBusy();

	void onResume();

}
