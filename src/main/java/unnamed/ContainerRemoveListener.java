/*
 * Removes a deleted row from its container and, when that leaves the container empty, calls
 * addOrgItemView on the page with no value and this listener, so a new empty row replaces it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.customview.NamecardEditItemOndeleteListener;

final class ContainerRemoveListener implements NamecardEditItemOndeleteListener {
	final NameCardEditor page;
	LinearLayout container;

	public ContainerRemoveListener(NameCardEditor page, LinearLayout container) {
		this.page = page;
		this.container = container;
	}

	@Override
	public final void onDelete(View view) {
		container.removeView(view);
		// A new row is added only when the last row goes; with two rows, deleting one adds
		// nothing.
		if (container.getChildCount() == 0) {
			page.addOrgItemView(container, null, this);
		}
	}
}
