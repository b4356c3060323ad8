/*
 * Handles a tap on a custom menu item. It first dismisses the owning popup if it exists, then
 * parses the clicked view's tag as an integer and passes it to handleMenuItemClick; an empty tag
 * skips that step.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.CustomMenuItemClickPopWindown;

public final class CustomMenuClickListener implements View.OnClickListener {
    final CustomMenuItemClickPopWindown window;

	public CustomMenuClickListener(CustomMenuItemClickPopWindown view) {
		this.window = view;
	}

	@Override
	public final void onClick(View view) {
        if (window.popupWindow != null)
			window.popupWindow.dismiss();
		if (!StringUtils.isEmpty(view.getTag().toString()))
			CustomMenuItemClickPopWindown.handleMenuItemClick(window, Integer
					.parseInt(view.getTag().toString()));
	}
}
