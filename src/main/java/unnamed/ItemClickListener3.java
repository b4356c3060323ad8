/*
 * Forwards each adapter-view item click to EmoticonDialog.handleItemClick, together with the
 * owning dialog and its gifListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener3 implements AdapterView.OnItemClickListener {
	final EmoticonDialog owner;

	ItemClickListener3(EmoticonDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EmoticonDialog.handleItemClick(owner, parent, view, position, id, owner.gifListener);
	}
}
