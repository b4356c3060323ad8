/*
 * Supplies one page of a static emoji grid, slicing 18 drawable resource IDs per page out of the
 * full list. When EmojiView.enabled is false the slice is empty and getView does not inflate a
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavivex.android.ecp.customview.EmojiView;

import java.util.ArrayList;
import java.util.List;

public final class EmojiPageAdapter extends BaseAdapter {

	private List pageItems;
	private Context context;

	public EmojiPageAdapter(Context context, List resIds, int page) {
		this.context = context;
		pageItems = new ArrayList();
		int start = 0;
		int end = 0;
		// 每页 18 个表情
		if (EmojiView.enabled) {
			// Page 2 covers indices 36 to 53; the loop also stops at the end of the list, so the
			// last page may be shorter.
			start = page * 18;
			end = start + 18;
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
		if (EmojiView.enabled) {
			// When enabled, each call inflates a fresh cell; otherwise the given convertView is
			// used as passed, and the item's resource ID becomes the image's background.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.emoji_grid_item, null);
		}
		((ImageView) convertView.findViewById(R.id.item_emoji))
				.setBackgroundResource((Integer) pageItems.get(position));
		return convertView;
	}
}
