package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one message row's child views. It is stored as the row tag and reused when the row is
 * recycled.
 */
final class MessageViewHolder {
	final MessageHistoryAdapter adapter;
	MessageViewHolder(MessageHistoryAdapter adapter) {
	    this.adapter = adapter;
    }
	public ImageView avatar;
	public TextView name;
	public TextView content;
	public TextView time;
	public TextView unreadBadge;
	public ImageView closeIcon;
	public CheckBox checkBox;
	public ImageView publicIcon;
	public TextView failView;
}
