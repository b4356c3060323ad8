/*
 * Feeds the message popup's menu grid. The cell count is rounded up to 4, 8 or 12, and cells past
 * the real items are drawn as blank placeholders. Each cell keeps its icon, label and arrow views
 * in a PopWindowMenuHolder tag, which PopWindowItemClickListener reads back.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.MessageClickPopWindow;

public final class PopWindowMenuAdapter extends BaseAdapter {
	
	final MessageClickPopWindow popWindow;
	
	public PopWindowMenuAdapter(MessageClickPopWindow popWindow) {
		super();
		this.popWindow = popWindow;
	}

	public int getCount() {
		// Examples: 3 items give 4 cells, 5 give 8, and 9 give 12. More than 12 items still give
		// 12, so items past the twelfth are not shown.
		return (MessageClickPopWindow.getVisibleItems(popWindow).length > 4 ? ((MessageClickPopWindow.getVisibleItems(popWindow).length > 8) ? 12
				: 8)
				: 4);
	}

	public Object getItem(int index) {
		return MessageClickPopWindow.getVisibleItems(popWindow)[index];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		PopWindowMenuHolder holder;
		// A new cell is inflated and tagged with a holder on first use; recycled cells reuse the
		// tagged holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(MessageClickPopWindow.getContext(popWindow))
					.inflate(R.layout.message_res_detail_bottom_detele_menu_item_view, null);
			holder = new PopWindowMenuHolder(popWindow);
			holder.icon = (ImageView) convertView.findViewById(R.id.message_res_detail_bottom_detele_menu_image);
			holder.label = (TextView) convertView.findViewById(R.id.message_res_detail_bottom_detele_menu_item_name);
			holder.arrow = (ImageView) convertView.findViewById(R.id.delete_menu_item_arrow);
			convertView.setTag(holder);
		} else {
			holder = (PopWindowMenuHolder) convertView.getTag();
		}
		// Visibility is reset first because a recycled cell may have been a hidden placeholder.
		holder.icon.setVisibility(View.VISIBLE);
		// Placeholder: it takes the last icon but is made INVISIBLE, so it keeps its grid space,
		// with an empty label and no arrow.
		if (index >= MessageClickPopWindow.getVisibleItems(popWindow).length) {
			holder.icon.setImageResource(MessageClickPopWindow.getIcons(popWindow).get(MessageClickPopWindow.getIcons(popWindow)
					.size() - 1));
			holder.icon.setVisibility(View.INVISIBLE);
			holder.label.setText("");
			holder.arrow.setVisibility(View.GONE);
		} else {
			// Icons are matched to items by index, so the icon list must be at least as long as
			// the visible items.
			holder.icon.setImageResource(MessageClickPopWindow.getIcons(popWindow).get(index));
			holder.label.setText(MessageClickPopWindow.getVisibleItems(popWindow)[index]);
			// The arrow is shown only on the item equal to the copy-more string resource.
			if (MessageClickPopWindow.getContext(popWindow).getResources()
					.getString(R.string.message_res_detail_bottom_detele_menu_copy_more)
					.equals(MessageClickPopWindow.getVisibleItems(popWindow)[index])) {
				holder.arrow.setVisibility(View.VISIBLE);
			} else {
				holder.arrow.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
