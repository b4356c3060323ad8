/*
 * Removes a deleted entry from its container; if that empties the container, calls addItemView
 * with the stored title, options, index and key, no value, and this listener as the new row's
 * delete handler.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.customview.NamecardEditItemOndeleteListener;

import java.util.ArrayList;

final class OptionRemoveListener implements NamecardEditItemOndeleteListener {
	final NameCardEditor page;
	LinearLayout container;
	int index;
	String key;
	String title;
	ArrayList options;

	public OptionRemoveListener(NameCardEditor page, LinearLayout container, String title, ArrayList options, int index, String key) {
		this.page = page;
		this.container = container;
		this.index = index;
		this.key = key;
		this.title = title;
		this.options = options;
	}

	@Override
	public final void onDelete(View view) {
		container.removeView(view);
		// Only removing the last row adds one, so the listener can keep refilling the same
		// container.
		if (container.getChildCount() == 0) {
			page.addItemView(container, title, options, index, key, null, this);
		}
	}
}
