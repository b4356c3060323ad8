/*
 * Wraps GifListAdapter with a fixed last argument of 0 and keeps the EmoticonDialog as owner.
 */
package unnamed;

import java.util.ArrayList;

final class ListTaskAdapter extends GifListAdapter {

	final EmoticonDialog owner;

	public ListTaskAdapter(EmoticonDialog owner,
			ArrayList imageItems, ArrayList mListCb,
			ArrayList groupTypeRes) {
		super(owner, imageItems, mListCb, groupTypeRes, 0);
		this.owner = owner;
	}
}
