/*
 * Dismisses the about panel's popup when any row is tapped, reading the popup from the panel when
 * the tap happens.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final AboutPanel panel;

    PopupItemClickListener(AboutPanel panel) {
        this.panel = panel;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        this.panel.popupWindow.dismiss();
    }
}
