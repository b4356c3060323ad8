/*
 * Feeds an ItemGridDialog's GridView with square cells that show a label and an icon taken from
 * the dialog's items list. The cell count is padded up to whole rows of four. getItem returns null
 * for the padded positions, and getView shows those as blank cells. GridItemClickListener relies
 * on the same null to ignore taps on them.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class GridAdapter2 extends BaseAdapter {

    final ItemGridDialog dialog;

    GridAdapter2(ItemGridDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Rounds the item count up to a multiple of four. 5 items give (4/4+1)*4 = 8 cells, and 0
        // items give (-1/4+1)*4 = 4, because integer division truncates toward zero.
        return ((this.dialog.items.size() - 1) / 4 + 1) * 4;
    }

    @Override
    public Object getItem(int i) {

        if (this.dialog.items.size() > i) {
            return this.dialog.items.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        int imgId = 0;
        Object object = this.getItem(pos);

        TextView itemView = null;
        if (view == null) {
            itemView = new TextView(this.dialog.context);
            itemView.setGravity(Gravity.CENTER);
            itemView.setCompoundDrawablePadding(ScreenConfig.dipToPx(5.0F));

            // Each new cell is the dialog's itemSize minus 2 in both width and height.
            itemView.setLayoutParams(new AbsListView.LayoutParams(this.dialog.itemSize - 2,
                    this.dialog.itemSize - 2));

            itemView.setBackgroundColor(0xff56545f);
        } else {
            itemView = (TextView) view;
        }

        if (object == null) {
            itemView.setText(null);
        } else {
            GridItem item = (GridItem) object;

            itemView.setText(item.currentLabel());
            // A stateful item shows normalIcon when checked is true and checkedIcon when it is
            // false. A stateless item always shows normalIcon.
            imgId = item.isStateful() ? (item.checked ? item.normalIcon : item.checkedIcon) : item.normalIcon;
        }
        // Padded cells pass 0 here, which removes any icon left on a recycled view.
        itemView.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);

        return itemView;
    }
}
