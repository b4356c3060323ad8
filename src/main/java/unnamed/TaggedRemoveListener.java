/*
 * Removes a deleted row from its container; once the container is empty, calls addSingleItems with
 * the stored tag, no value, the container and the stored flag.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.customview.NamecardEditItemOndeleteListener;

final class TaggedRemoveListener implements NamecardEditItemOndeleteListener {
	final NameCardEditor page;
	LinearLayout container;
	String tag;
	boolean expanded;

	public TaggedRemoveListener(NameCardEditor page, LinearLayout container, String selectedPages, boolean flag) {
		this.page = page;
		this.container = container;
		this.tag = selectedPages;
		this.expanded = flag;
	}

	@Override
	public final void onDelete(View view) {
		container.removeView(view);
		if (container.getChildCount() == 0) {
			// The same tag and flag that built the container are replayed, so the refilled row
			// matches its section.
			page.addSingleItems(tag, null, container, expanded);
		}
	}
}
