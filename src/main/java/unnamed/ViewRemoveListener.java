/*
 * Removes a deleted row from the editor's group container and hides the container once no rows
 * remain, adding no blank row.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.NamecardEditItemOndeleteListener;

final class ViewRemoveListener implements NamecardEditItemOndeleteListener {
	final NameCardEditor page;

	ViewRemoveListener(NameCardEditor page) {
		this.page = page;
	}

	@Override
	public final void onDelete(View view) {
		page.groupContainer.removeView(view);
		if (page.groupContainer.getChildCount() == 0) {
			page.groupContainer.setVisibility(View.GONE);
		}
	}
}
