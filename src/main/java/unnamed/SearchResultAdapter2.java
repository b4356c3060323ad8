/*
 * Shows search results as one list built from two arrays, recentItems first and then items, where
 * either array may be null. Each row shows a SearchInfo's name and a header, which is the recent
 * label on the first row or the entry's group title. Rows are recycled through a
 * SearchResultViewHolder kept in the view tag, and every row's action icon shares one click
 * handler.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.HashMap;
import java.util.Map;

public final class SearchResultAdapter2 extends BaseAdapter {

	public SearchInfo[] items, recentItems;
	private Context context;

	public static Map cache = new HashMap();

	private SearchInfo currentInfo;

	private LayoutInflater inflater;

	private AvatarClickHandler manager;

	private SearchResultAdapter2 (final Context context) {

		inflater = LayoutInflater.from(context);
		
		this.manager = AvatarClickHandler.getInstance(context);
		
		this.context = context;

	}

	@Override
	public final int getCount() {

		// Sums the lengths of whichever arrays are non-null: 2 recent entries and 3 items give 5.
		if (items == null && recentItems == null)
			return 0;

		if (items != null && recentItems == null) {

			return items.length;

		} else if (items == null && recentItems != null) {

			return recentItems.length;
		}

		return items.length + recentItems.length;
	}

	@Override
	public final Object getItem(int position) {

		if (items == null && recentItems == null) {

			return null;

		}

		// Positions below recentItems.length map to recent entries, and later positions are
		// shifted down by that length: with 2 recent entries and 3 items, position 3 returns
		// items[1]. Out-of-range positions return null, and getView then returns the row without
		// rebinding it.
		if (recentItems != null && position < recentItems.length) {

			return recentItems[position];

		} else if (items != null && position < items.length
				&& recentItems == null) {

			return items[position];

		} else if (items != null && recentItems != null
				&& position >= recentItems.length
				&& position - recentItems.length < items.length) {

			return items[position - recentItems.length];
		}

		return null;
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final View getView(int position, final View convertView,
			ViewGroup parent) {

		View contentView = convertView;
		final SearchResultViewHolder viewHolder;

		if (contentView == null) {

			contentView = inflater.inflate(R.layout.actionbar_list_item, null);

			viewHolder = new SearchResultViewHolder(this);

			viewHolder.nameText = (TextView) contentView
					.findViewById(R.id.nameText);

			viewHolder.detailText = (TextView) contentView
					.findViewById(R.id.detailText);

			viewHolder.actionView = (ImageView) contentView
					.findViewById(R.id.actionView);

			viewHolder.iconView = (ImageView) contentView
					.findViewById(R.id.my_apoplication_image);

			viewHolder.divider = contentView
					.findViewById(R.id.divider_line);

			viewHolder.tagText = (TextView) contentView
					.findViewById(R.id.textViewKey);

			viewHolder.headerView = contentView
					.findViewById(R.id.viewDivideLine);

			viewHolder.footerView = contentView
					.findViewById(R.id.listFooterLine);
			// The listener is attached once, when the row is inflated, and is the shared handler
			// from AvatarClickHandler.getInstance.
			viewHolder.actionView.setOnClickListener(manager);

			contentView.setTag(viewHolder);

		} else {

			viewHolder = (SearchResultViewHolder) contentView.getTag();
		}

		currentInfo = (SearchInfo) getItem(position);

		if (currentInfo != null) {

			try {

				// When recent entries exist, the first row shows the recent label. Other recent
				// rows and rows without a groupTitle hide the header, and the remaining item rows
				// show their groupTitle.
				if (recentItems != null && recentItems.length > 0
						&& position == 0) {

					viewHolder.tagText.setText(R.string.recent_text);

					viewHolder.tagText.setVisibility(View.VISIBLE);

					viewHolder.headerView.setVisibility(View.VISIBLE);

				} else if (((recentItems != null && recentItems.length > 0 && position < recentItems.length))
						|| (currentInfo == null || currentInfo.groupTitle == null)) {

					viewHolder.tagText.setVisibility(View.GONE);

					viewHolder.headerView.setVisibility(View.GONE);

				} else {

					viewHolder.tagText.setText(currentInfo.groupTitle);

					viewHolder.tagText.setVisibility(View.VISIBLE);

					viewHolder.headerView.setVisibility(View.VISIBLE);
				}

				viewHolder.nameText.setText(currentInfo.name);

				viewHolder.iconView
						.setImageResource(R.drawable.app_default_image_icon);

				// Re-tagging on every bind keeps a recycled row's icon pointing at the entry it
				// now shows.
				viewHolder.iconView.setTag(currentInfo);

				String pathname = "";
				
				if (!StringUtils.isEmpty(pathname)) {

					CommonUtils.setTextWithEmoji(context,
							viewHolder.detailText, "");
					viewHolder.detailText.setVisibility(View.VISIBLE);

				} else {

					viewHolder.detailText.setVisibility(View.GONE);
				}

				viewHolder.actionView.setVisibility(View.GONE);

			} catch (Exception err) {

				err.printStackTrace();
			}
		}

		return contentView;
	}
}
