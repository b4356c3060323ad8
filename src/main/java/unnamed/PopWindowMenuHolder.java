/*
 * Per-cell view cache for the popup menu grid, stored as the cell's tag by PopWindowMenuAdapter
 * and read back by PopWindowItemClickListener.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.MessageClickPopWindow;

public final class PopWindowMenuHolder {
    ImageView icon;
    TextView label;
    ImageView arrow;
    
    final MessageClickPopWindow popWindow;
	
    PopWindowMenuHolder(MessageClickPopWindow popWindow) {
		this.popWindow = popWindow;
	}
}
