/*
 * Handles taps on the dialog's grid. For a real item it flips the checked state if the item is
 * stateful, passes the item to the dialog's select listener if one is set, and then closes the
 * dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener {

    final ItemGridDialog itemGridDialog;

    GridItemClickListener(ItemGridDialog dialog) {
        this.itemGridDialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {

        Object object = this.itemGridDialog.gridAdapter.getItem(pos);

        // Padded cells return null from getItem, so tapping one does nothing and the dialog stays
        // open.
        if (object != null) {

            GridItem item = (GridItem) object;

            if (item.isStateful()) {
                if (item.isStateful()) {
                    item.checked = !item.checked;
                }
            }

            if (this.itemGridDialog.itemSelectListener != null) {
                GridItemSelectListener listener = this.itemGridDialog.itemSelectListener;
                listener.onItemSelected(item);
            }

            this.itemGridDialog.dismiss();
        }
    }
}
