/*
 * Hands the tapped grid cell's item to the popup's listener, then closes the popup window.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClick implements AdapterView.OnItemClickListener {
    final GridPopup popup;

    GridItemClick(GridPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // The grid position indexes the adapter directly, so it is the entry at that position.
        popup.listener.onItemPicked(popup.adapter.getEntry(position));
        popup.popup.dismiss();
    }
}
