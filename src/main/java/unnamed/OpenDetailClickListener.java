/*
 * Item click handler for the search list that starts SearchActivity from the page's context for
 * any tapped row; the position and id are not passed to the new activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class OpenDetailClickListener implements
		AdapterView.OnItemClickListener {

	OpenDetailClickListener(ContactSearchFragment contactSearchFragment) {
		this.page = contactSearchFragment;
	}

	final ContactSearchFragment page;

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		Intent intent = new Intent(page.context,
				SearchActivity.class);
		page.context.startActivity(intent);

	}

}
