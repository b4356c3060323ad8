package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener3 implements AdapterView.OnItemClickListener {
	final EmojiPanel owner;

	ItemClickListener3(EmojiPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Forwards each click to the panel with its gif listener, read at click time.
		owner.onEmojiItemClick(parent, view, position, id, owner.gifListener);
	}
}
