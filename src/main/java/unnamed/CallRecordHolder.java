/*
 * Holds the views of one call-record row. CallRecordAdapter fills it once when it inflates the row
 * and stores it in the row's tag, so scrolling reuses the views without calling findViewById
 * again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CallRecordHolder {
	public ImageView actionIcon;
	public RelativeLayout actionLayout;
	public RelativeLayout container;
	public TextView dateText;
	public TextView durationText;
	public TextView extraText;
	public TextView nameText;
	public TextView numberText;
	public ImageView typeIcon;
	final CallRecordAdapter adapter;
	
	CallRecordHolder(CallRecordAdapter callAdapter)
	{
		adapter = callAdapter;
	}
}
