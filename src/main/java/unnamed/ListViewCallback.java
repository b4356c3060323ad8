/*
 * Declares a single method that receives a ListView; AlertParams stores an instance in
 * listViewCallback.
 */
package unnamed;

import android.widget.ListView;

public interface ListViewCallback {
	void setupListView(ListView listView);
}
