/*
 * Closes the version popup when any list item is tapped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickDismissListener implements AdapterView.OnItemClickListener {
	final VersionPanel outer;

	ItemClickDismissListener(final VersionPanel o) {
	    outer = o;
	}
	  
	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// Position and id are ignored; the panel's popup must already exist.
		outer.popup.dismiss();
	}
}
