/*
 * Supplies one page of an animated emoji grid of drawable resource IDs, six per page. The
 * constructor's slicing depends on EmojiView.enabled, while getView's inflation depends on
 * GifjiView.enabled.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavivex.android.ecp.customview.EmojiView;
import com.quavivex.android.ecp.customview.GifjiView;

import java.util.ArrayList;
import java.util.List;

public final class GifPageAdapter extends BaseAdapter {

	private List pageItems;
	private Context context;

	public GifPageAdapter(Context context, List resIds, int page) {
		this.context = context;
		pageItems = new ArrayList();
		int start = 0;
		int end = 0;
		// 每页 6 个动画表情
		if (EmojiView.enabled) {
			// Page 3 covers indices 18 to 23; with the flag off, start and end stay 0 and the page
			// is empty.
			start = page * 6;
			end = start + 6;
		}
		for (int i = start; i < resIds.size() && i < end; i++) {
			pageItems.add(resIds.get(i));
		}
	}

	@Override
	public final int getCount() {
		return pageItems == null ? 0 : pageItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return pageItems == null ? null : pageItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (GifjiView.enabled) {
			// When GifjiView is enabled, each call inflates a fresh emoji_gridedt_item cell;
			// otherwise the given convertView is used, and the resource ID becomes the image's
			// background.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.emoji_gridedt_item, null);
		}
		((ImageView) convertView.findViewById(R.id.item_emoji))
				.setBackgroundResource((Integer) pageItems.get(position));
		return convertView;
	}
}
