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

/**
 * Adapter whose rows are the fixed label entries followed by the search results in items. Either
 * array may be null.
 */
public final class SearchResultAdapter extends BaseAdapter {
	public static Map cache = new HashMap<>();
	private Context context;
	private LayoutInflater inflater;
	public SearchInfo [] items;
	private SearchInfo current;
	public SearchInfo [] labelItems;
	private String [] labelNames;
	private AvatarClickHandler clickListener;
	public SearchResultAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		clickListener = AvatarClickHandler.getInstance(context);
		// Labels are built here, so labelItems is non-null from the start and getCount counts them
		// before any items are set.
		loadLabels();
	}
	/**
	 * Returns the ImageCache entry for this contact id, or null when none is cached.
	 */
	private static CacheEntry findCachedEntry(int id) {
		if (ImageCache.entriesById.get(id) != null) {
			CacheEntry ref = (CacheEntry) ImageCache.entriesById.get(id);
			return ref;
		}
		return null;
	}
	private void  loadLabels(){
		// Each string in the array becomes one label entry, used both as its name and its
		// searchKey.
		labelNames = context.getResources().getStringArray(R.array.weibo_assistor);
		labelItems = new SearchInfo[labelNames.length];
		int index = 0;
		for (String s : labelNames) {
			SearchInfo si = new SearchInfo();
			si.name = s;
			si.sortKey = s;
			labelItems[index] = si;
			index++;
		}
	}
	@Override
	public final int getCount() {
		// Example: 3 labels and 5 items give 8 rows. 3 labels and null items give 3 rows.
		if (items == null && labelItems == null) {
			return 0;
		}
		if (items != null && labelItems == null) {
			return items.length;
		}
		if (items == null && labelItems != null) {
			return labelItems.length;
		}
		return items.length + labelItems.length;
	}

	// The fixed label entries come first, followed by the search results.
	@Override
	public final Object getItem(int position) {
		// With 3 labels and 5 items, positions 0 to 2 return labels and position 4 returns
		// items[1].
		if ((items == null && labelItems == null) || (items == null && labelItems != null && position > labelItems.length))
		{
			return null;
		}
		if (labelItems != null && position < labelItems.length) {
			return labelItems[position];
		}
		if(items != null && position < items.length && labelItems == null)
		{
			return items[position];
		}
		if(items != null && labelItems != null && position >= labelItems.length && position - labelItems.length < items.length)
		{
			return items[position - labelItems.length];
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View cv, ViewGroup parent) {
		// current is overwritten on every bind. The async avatar handler keeps its own SearchInfo
		// reference.
		current  = (SearchInfo) getItem(position);
		if (current == null) {
			return null;
		}
		SearchViewHolder2 holder;
		CacheEntry entry;
		View convertView;
		// Inflate the row and look up its child views only for new rows. Recycled rows reuse the
		// holder stored in the tag.
		if (cv == null) {
			convertView = inflater.inflate(R.layout.contact_list_node, null);
			holder = new SearchViewHolder2(this);
			holder.name = (TextView) convertView
					.findViewById(R.id.contact_name);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.contact_subtitle);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.avatar_image);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.state_image);
			holder.divider = convertView
					.findViewById(R.id.divider);
			holder.sectionLabel = (TextView) convertView
					.findViewById(R.id.index_label);
			holder.sectionView =  convertView
					.findViewById(R.id.section);
			holder.separator = convertView
					.findViewById(R.id.separator);
			// The click listener is attached once per inflated view. The SearchInfo it needs comes
			// from the avatar tag set on each bind.
			holder.avatar.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			convertView = cv;
			holder = (SearchViewHolder2) convertView.getTag();
		}
		// Any exception while binding is printed and the partly bound view is still returned.
		try {
			// The first label row shows an "@" header and later label rows show none. Result rows
			// show sectionTitle when it is non-null.
			if (labelItems != null && labelItems.length > 0 && position == 0) {
				holder.sectionLabel.setText("@");
				holder.sectionLabel.setVisibility(View.VISIBLE);
				holder.sectionView.setVisibility(View.VISIBLE);
			} else if ((labelItems != null && labelItems.length > 0
					&& position < labelItems.length)
					|| current == null || current.groupTitle == null) {
				holder.sectionLabel.setVisibility(View.GONE);
				holder.sectionView.setVisibility(View.GONE);
			} else {
				holder.sectionLabel.setText(current.groupTitle);
				holder.sectionLabel.setVisibility(View.VISIBLE);
				holder.sectionView.setVisibility(View.VISIBLE);
			}
			holder.name.setText(current.name);
			// The tag must be set before loadAvatar. SearchImageHandler only draws when the tag is
			// still this same SearchInfo.
			holder.avatar.setTag(current);
			// Show the placeholder until the load finishes. The handler stores the bitmap in
			// current.avatar, so later binds use it directly.
			if(current.avatar == null){
			holder.avatar.setImageResource(R.drawable.ic_head_img);
			loadAvatar(current.contactId, holder.avatar, current);
			}else{
				holder.avatar.setImageBitmap(current.avatar);
			}
			
			// Rows named like the first three labels get fixed icons that override any avatar.
			// This needs at least three label strings, otherwise the catch below is reached.
			if ((labelNames[0].equals(current.name))) {
				holder.avatar.setImageResource(R.drawable.sina);
			}
			if ((labelNames[1].equals(current.name))) {
				holder.avatar.setImageResource(R.drawable.tencent);
			}
			if ((labelNames[2].equals(current.name))) {
				holder.avatar.setImageResource(R.drawable.renren);
			}
			int key = current.contactId;
			entry = findCachedEntry(key);
			// The subtitle comes from the cached entry's fallbackKey. It is hidden when there is
			// no entry or the value is empty.
			String subtitle = entry != null ? entry.fallbackKey : null;
			if (!StringUtils.isEmpty(subtitle)) {
				CommonUtils.setTextWithEmoji(this.context, holder.subtitle, subtitle);
				holder.subtitle.setVisibility(View.VISIBLE);
			} else {
				holder.subtitle.setVisibility(View.GONE);
			}
			
			boolean isOn = entry != null ? entry.loaded : false;
			holder.statusIcon.setVisibility(isOn ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	private void loadAvatar(int  id, ImageView view, SearchInfo info) {
		ImageCache.loadCachedImage(id, new SearchImageHandler(this, info, view));		
	}
}
