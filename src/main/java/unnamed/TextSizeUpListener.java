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
        // The sizes are static and shared with the page, so all three are adjusted first and the
        // previews below pick up the new values.
        TextSizeSettingsPage.access$2200(0.5);
        TextSizeSettingsPage.access$2300(0.5);
        TextSizeSettingsPage.access$2500(0.5);
        this.owner.firstPreview.setTextSize(TextSizeSettingsPage.firstTextSize);
        this.owner.secondPreview.setTextSize(TextSizeSettingsPage.secondTextSize);
        this.owner.thirdPreview.setTextSize(TextSizeSettingsPage.thirdTextSize);
    }
}
