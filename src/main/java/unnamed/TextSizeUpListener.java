/*
 * Each click raises TextSizeSettingsPage's three static text sizes by 0.5 and applies them to the
 * owner's three preview views; no upper bound is set.
 */
package unnamed;

import android.view.View;

final class  TextSizeUpListener  implements  View.OnClickListener {
    final TextSizeSettingsPage owner;

    TextSizeUpListener(TextSizeSettingsPage page) {
        super();
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        // Static fields, so the change is shared by every page; 16 becomes 16.5.
        TextSizeSettingsPage.firstTextSize += 0.5;
        TextSizeSettingsPage.secondTextSize += 0.5;
        TextSizeSettingsPage.thirdTextSize += 0.5;
        this.owner.firstPreview.setTextSize(TextSizeSettingsPage.firstTextSize);
        this.owner.secondPreview.setTextSize(TextSizeSettingsPage.secondTextSize);
        this.owner.thirdPreview.setTextSize(TextSizeSettingsPage.thirdTextSize);
    }
}
