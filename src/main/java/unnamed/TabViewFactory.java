/*
 * Supplies every tab of a TabHost with a view built by EmoticonDialog.createGifView, whatever the
 * tab's tag.
 */
package unnamed;

import android.view.View;
import android.widget.TabHost;

final class TabViewFactory
    implements TabHost.TabContentFactory
{

    final EmoticonDialog activity;

    TabViewFactory(EmoticonDialog emoticondialog)
    {
        super();
        activity = emoticondialog;
    }

    @Override
    public View createTabContent(String s)
    {
        return activity.createGifView();
    }
}
