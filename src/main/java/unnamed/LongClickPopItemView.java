/*
 * One entry of the message long-press menu. The constructor inflates the entry layout through the
 * popup's inflater and finds its title and icon views for callers to fill in.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.MessageItemLongClickPopWindown;

public final class LongClickPopItemView extends LinearLayout{
	
	final MessageItemLongClickPopWindown popWindow;
	
    public LongClickPopItemView(MessageItemLongClickPopWindown popWindow, Context context) {
        super(context);
        this.popWindow = popWindow;
        // Inflated with a null parent, so the root is not attached to this LinearLayout; callers
        // place getRoot() themselves.
        root = popWindow.getInflater().inflate(R.layout.message_long_click_pop_menu_detail_view, null);
        titleView = (TextView) root.findViewById(R.id.message_long_click_pop_menu_item_text_detail_id);
        iconView = (ImageView) root.findViewById(R.id.message_long_click_pop_menu_item_image_id);
    }
    
    /**
     * Returns the inflated entry layout, which is where titleView and iconView live, not this
     * layout.
     */
    public final View getRoot() {
        return root;
    }
    
    View root;
    public TextView titleView;
    public ImageView iconView;
}
