/*
 * Chooses an image source on the editor by row: position 0 calls openCamera, position 1 calls
 * pickImage, any other position is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final NameCardEditor page;

	MenuItemClickListener(NameCardEditor page) {
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		switch (position) {
		case 0:
			page.openCamera();
			break;
		case 1:
			page.pickImage();
			break;
		default:
			break;
		}
	}
}
