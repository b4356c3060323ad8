/*
 * Supplies tab content for a TabHost by returning whatever owner.createEmojiView returns, for any
 * tag.
 */
package unnamed;

import android.view.View;
import android.widget.TabHost;

final class TabFactory implements TabHost.TabContentFactory {
	final EmoticonDialog owner;

	TabFactory(EmoticonDialog owner) {
		this.owner = owner;
	}

	@Override
	public final View createTabContent(String tag) {
		return owner.createEmojiView();
	}
}
