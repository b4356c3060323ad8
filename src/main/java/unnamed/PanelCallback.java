package unnamed;

import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.io.IOException;

/**
 * Callbacks for a panel. Callers of close must handle all four checked exceptions.
 */
public interface PanelCallback {

	void onSwitch(AsyncTaskState asyncState, Priority priority, int updated);
	void close() throws OperationApplicationException, RemoteException,
			IOException, IllegalAccessException;
	void onStop();

	void wakeSelector();

	public void onDestroy();

	public boolean isBusy();

	void onResume();

}
