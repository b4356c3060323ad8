/*
 * Groups the root layout and the photo, name, number, time, call and message views of one
 * dial-contact row as public fields for the caller to fill in, and keeps the expandable adapter it
 * belongs to.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.DialContactExpandableAdapter;

public final class DialContactViewHolder {
	public FrameLayout rootLayout;
	public ImageView photoView;
	public TextView nameText;
	public TextView numberText;
	public TextView timeText;
	public ImageView callIcon;
	public ImageView smsIcon;
    final DialContactExpandableAdapter adapter;

	private DialContactViewHolder(
			DialContactExpandableAdapter expandableAdapter) {
		this.adapter = expandableAdapter;
	}

	public DialContactViewHolder(DialContactExpandableAdapter expandableAdapter,
                                 DialContactClickListener dialContactClickListener) {
        this(expandableAdapter);
	}
}
