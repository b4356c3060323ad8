/*
 * Variant of SearchInfoAdapter whose rows show the entry's name and its detail text instead of a
 * phone-number summary. It reuses the base class's position mapping over recent and main entries,
 * along with the same header rules and checkbox handling. Missing avatars are requested through
 * loadAvatar, and clicks go to SimpleItemClickListener. A null entry is handled by drawing the
 * placeholder avatar.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import com.pangu.dj3.R;

public final class SimpleSearchAdapter extends SearchInfoAdapter {


	/**
	 * The array arguments are dropped, so data must be set later with setInfos and setRecentInfos.
	 */
	public SimpleSearchAdapter(Context context, SearchItemListener listener,
			SearchInfo[] infos, SearchInfo[] recentInfo) {
		super(context, listener, null, null);

	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {

		View view = convertView;
		SearchViewHolder searchViewHolder;

		// New rows inflate the shared search-list layout and cache their children in a
		// SearchViewHolder stored as the view's tag; recycled rows read that holder back.
		if (view == null) {
			view = inflater.inflate(R.layout.layout_search_list_item, null);
			searchViewHolder = new SearchViewHolder(this);
			searchViewHolder.avatar = (ImageView) view
					.findViewById(R.id.avatar);
			searchViewHolder.nameText = (TextView) view
					.findViewById(R.id.name);
			searchViewHolder.phoneText = (TextView) view
					.findViewById(R.id.phone);
			searchViewHolder.checkBox = (CheckBox) view
					.findViewById(R.id.checkbox);
			searchViewHolder.headerText = (TextView) view
					.findViewById(R.id.header_text);
			searchViewHolder.divider = view
					.findViewById(R.id.divider);
			searchViewHolder.headerLayout = (LinearLayout) view
					.findViewById(R.id.header_layout);

			view.setTag(searchViewHolder);
		} else
			searchViewHolder = (SearchViewHolder) view.getTag();
		// 设置Item数据

		SearchInfo info = (SearchInfo) getItem(position);
		searchViewHolder.checkBox.setBackgroundResource(R.drawable.check_button);
		// Position 0 carries the recent-contacts header when recent entries exist, other recent
		// rows hide it, and main rows show groupTitle when it is present.
		if (recentInfos != null && recentInfos.length > 0 && position == 0) {
			searchViewHolder.headerText
					.setText(com.pangu.dj3.R.string.rencentContact);
			searchViewHolder.headerText.setVisibility(View.VISIBLE);
			searchViewHolder.divider.setVisibility(View.VISIBLE);
		} else if (recentInfos != null && recentInfos.length > 0
				&& position < recentInfos.length) {
			searchViewHolder.headerText.setVisibility(View.GONE);
			searchViewHolder.divider.setVisibility(View.GONE);
		} else if (info != null && info.groupTitle != null) {
			searchViewHolder.headerText.setText(info.groupTitle);
			searchViewHolder.headerText.setVisibility(View.VISIBLE);
			searchViewHolder.divider.setVisibility(View.VISIBLE);
		} else {
			searchViewHolder.headerText.setVisibility(View.GONE);
			searchViewHolder.divider.setVisibility(View.GONE);
		}

		// detail is shown as it is, even when null, and this method does not change the phone
		// line's visibility.
		if (info != null) {
			searchViewHolder.nameText.setText(info.name);
			searchViewHolder.phoneText.setTag(position);
			searchViewHolder.phoneText.setText(info.detail);
		}

		if (info != null) {
			if (info.disabled) {
				searchViewHolder.checkBox
						.setBackgroundResource(R.drawable.checkbox_disable_selected);
			} else {
				searchViewHolder.checkBox
						.setBackgroundResource(R.drawable.check_button);
				searchViewHolder.checkBox.setChecked(info.checked);
			}
		}

		// With no entry the placeholder is shown. A bitmap already on the entry is drawn directly.
		// Otherwise the placeholder is shown while loadAvatar fetches the image by photoId.
		if (info == null)
			searchViewHolder.avatar.setImageResource(R.drawable.ic_contact_unknown);
		else if (info.avatar != null)
			searchViewHolder.avatar.setImageBitmap(info.avatar);
		else {
			searchViewHolder.avatar
					.setImageResource(R.drawable.ic_contact_unknown);
			// 控制只载入正在显示的图标
			loadAvatar(info.photoId,
					searchViewHolder.avatar, info);
		}


		view.setOnClickListener(new  SimpleItemClickListener(SimpleSearchAdapter.this,info));

		searchViewHolder.checkBox.setTag(position);

		return view;

	}

}
