/*
 * A LinearLayout that, when constructed, inflates the custom_menu_pop_item_tag layout with the
 * popup window's inflater and keeps its title and icon views for the caller to fill in.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.CustomMenuItemClickPopWindown;

public final class CustomMenuItemView extends LinearLayout {
    public TextView titleView;
	public ImageView iconView;
	View contentView;
    final CustomMenuItemClickPopWindown window;

	public CustomMenuItemView(CustomMenuItemClickPopWindown view,
                              Context context) {
		super(context);
        window = view;
		// The layout is inflated with no parent and is never added to this layout, so callers
		// reach it through getContentView.
		contentView = CustomMenuItemClickPopWindown.getInflater(window).inflate(R.layout.custom_menu_pop_item_tag, null);
		titleView = ((TextView) contentView
				.findViewById(R.id.item_title));
		iconView = ((ImageView) contentView
				.findViewById(R.id.item_icon));
	}

	public final View getContentView() {
		return contentView;
	}
}
