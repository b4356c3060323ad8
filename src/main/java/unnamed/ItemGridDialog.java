/*
 * Shows a list of GridItems as a four-column grid in a dialog pinned to the top of the screen,
 * just below the header height. The items list, select listener and adapter are package fields
 * read by GridAdapter2 and GridItemClickListener. onCreate must run before they are used, since it
 * creates the adapter and sets itemSize.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ItemGridDialog extends AlertDialog {

    private GridView gridView;

    GridItemSelectListener itemSelectListener;

    GridAdapter2 gridAdapter;

    List items = new ArrayList();

    /**
     * Set in onCreate to a quarter of the screen width, and GridAdapter2 sizes each cell from it.
     */
    int itemSize;

    Context context;

    private ItemGridDialog(Context context) {
        this(context, R.style.tab_more_dialog_theme);
    }

    private ItemGridDialog(Context context, int style) {
        super(context, R.style.tab_more_dialog_theme);
        this.context = context;
    }

    /**
     * Matches on currentLabel, so a stateful item is found by whichever label its state shows.
     * Only the first match is removed, and the loop stops at once so the iterator is not advanced
     * after the list changes.
     */
    private void removeItemByKey(String key) {
        for (Iterator i = this.items.iterator(); i.hasNext();) {
            GridItem item = (GridItem) i.next();
            if (item.currentLabel().equals(key)) {
                this.items.remove(item);
                break;
            }
        }
    }

    private void addItem(GridItem item) {
        this.items.add(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.conversation_popup_dialog);

        this.gridView = (GridView) this
                .findViewById(R.id.grid_view);

        this.gridAdapter = new GridAdapter2(this);

        this.gridView.setAdapter(this.gridAdapter);

        this.gridView.setOnItemClickListener(new GridItemClickListener(
                this));

        this.itemSize = ScreenConfig.screenWidth / 4;

        // The window spans the full screen width, sits at the top, and is pushed down by the
        // header height.
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes();
        lp.width = ScreenConfig.screenWidth;
        lp.gravity = Gravity.TOP;
        lp.x = 0;
        lp.y = (int) this.context.getResources().getDimension(
                R.dimen.common_lay_top_head_height);

        this.getWindow().setAttributes(lp);
    }
}
