/*
 * Forwards each item click in an adapter view to EmoticonDialog.handleItemClick, passing the
 * owning dialog and its emoListener along with the click arguments.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** 添加事件监听 */
final class ItemClickListener2 implements AdapterView.OnItemClickListener {
	final EmoticonDialog owner;

	ItemClickListener2(final EmoticonDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		EmoticonDialog.handleItemClick(owner, parent, view, position, id, owner.emoListener);
	}
}
