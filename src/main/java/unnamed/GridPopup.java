/*
 * Shows a list of items as a full-screen grid popup and reports the picked item to an
 * ItemPickListener. The adapter, click and touch helpers hold this object and read its
 * package-visible fields directly. The constructor only creates the adapter; setItems stores the
 * list and builds a new PopupWindow each time, so show works only after setItems has run.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Full-screen popup showing a grid of menu items; picking one notifies the
 * listener and closes the popup.
 */
public final class GridPopup {
	PopupWindow popup;
	ArrayList items;
	private GridView gridView;
	Context context;
	ItemPickListener listener;
	GridAdapter adapter;

	public GridPopup(Context context, ItemPickListener listener) {
		this.context = context;
		this.listener = listener;
		adapter = new GridAdapter(this);
	}

	private void buildPopup(Context context) {
		View popupView = LayoutInflater.from(this.context).inflate(
				R.layout.inactive_task_menu, null);
		LinearLayout backdrop = (LinearLayout) popupView
				.findViewById(R.id.inactive_menu_backdrop);
		gridView = (GridView) popupView.findViewById(R.id.inactive_menu_items);
		// A transparent selector keeps the grid from drawing a highlight on pressed cells.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setAdapter(this.adapter);
		gridView.setOnItemClickListener(new GridItemClick(this));

		// Taps on the backdrop around the grid close the popup.
		backdrop.setOnClickListener(new DismissClick(this));

		// The backdrop covers the screen.
		popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(this.context.getResources().getDrawable(
				R.drawable.popup_background));
		// Touches outside the window close it, together with the outside-touchable setting above.
		popup.setTouchInterceptor(new TouchDismiss(this));
		popup.setFocusable(true);
	}

	private void removeItem(GridItem item) {
		items.remove(item);
	}

	public void show(View view) {
		popup.showAsDropDown(view);
	}

	/**
	 * The list is kept by reference, so later changes to it show up in the adapter.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		this.buildPopup(this.context);
	}
}
