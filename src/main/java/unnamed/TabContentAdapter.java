/*
 * Supplies a tab's content by asking the owning EmoticonDialog for an emoji view; the tag is
 * ignored.
 */
package unnamed;

import android.view.View;
import android.widget.TabHost;

final class TabContentAdapter implements TabHost.TabContentFactory {
    final EmoticonDialog owner;

    TabContentAdapter(EmoticonDialog emoticonDialog) {
        owner = emoticonDialog;
    }

    @Override
    public final View createTabContent(String tag) {
        return owner.createEmojiView();
    }
}
