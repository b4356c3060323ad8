/*
 * Call-search variant of SearchInfoAdapter that draws contact rows with a header, name, phone
 * summary, checkbox state and avatar. Rows come from the base class's combined list, in which
 * recent entries come before the main entries. The first recent row carries the recent-contacts
 * header, and later rows show their group title. Avatars missing from a SearchInfo are requested
 * through loadAvatar and filled in later by AvatarLoadHandler3. Each row's click goes to
 * CallItemClickListener.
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

public final class CallSearchAdapter extends SearchInfoAdapter {


	/**
	 * The infos and recentInfo arguments are not stored, so both arrays start null and must be
	 * supplied afterwards through setInfos and setRecentInfos.
	 */
	public CallSearchAdapter(Context context, SearchItemListener listener,
			SearchInfo[] infos, SearchInfo[] recentInfo) {
		super(context, listener, null, null);

	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {

		View view = convertView;
		SearchViewHolder searchViewHolder;

		// A recycled view hands back its cached holder; only a new row inflates the layout and
		// looks up its child views, once.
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
		// Every header branch below sets both the text and divider visibility, so a recycled row
		// never keeps the header state of its previous position.
		searchViewHolder.checkBox.setBackgroundResource(R.drawable.check_button);
		// Example with 3 recent and 10 main entries: position 0 shows the recent header, positions
		// 1 and 2 hide it, and positions 3 to 12 show a header only when their groupTitle is set.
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

		// Counts numbers by splitting on commas, so "a,b,c" gives 3 and is shown as "3个电话号码". A
		// string with no comma counts as 1 and is shown as it is.
		if (info != null && info.phoneNum != null) {
			searchViewHolder.nameText.setText(info.name);
			String phoneNum;
			int numberCount;
			phoneNum = info.phoneNum;
			if (phoneNum.indexOf(",") != -1)
				numberCount = phoneNum.split(",").length;
			else
				numberCount = 1;
			
			searchViewHolder.phoneText.setVisibility(View.VISIBLE);
			searchViewHolder.phoneText.setTag(position);
			
			// The last branch is reached only when split yields no pieces, as for a string made
			// only of commas, and it hides the phone line.
			if (numberCount > 1) {
				//当包含有，的时候，说明存在多个电话号码
				searchViewHolder.phoneText.setText((new StringBuilder()).append(
						numberCount).append("个电话号码").toString());
			} else if (numberCount == 1) {
				searchViewHolder.phoneText.setText(phoneNum);
			} else {
				searchViewHolder.phoneText.setVisibility(View.GONE);
			}
		}

		if (info != null) {
			// Disabled entries get the disabled-selected background and are not given a checked
			// state here. Enabled entries mirror info.checked.
			if (info.disabled) {
				searchViewHolder.checkBox
						.setBackgroundResource(R.drawable.checkbox_disable_selected);
			} else {
				AppLog.logError("getView()  name="+info.name+" phone="+info.phoneNum+" isChecked="+info.checked);
				
				searchViewHolder.checkBox
						.setBackgroundResource(R.drawable.check_button);
				searchViewHolder.checkBox.setChecked(info.checked);
			}
		}

		// The placeholder is drawn first so a recycled row does not keep the previous contact's
		// picture while the avatar loads.
		if (info != null && info.avatar != null)
			searchViewHolder.avatar.setImageBitmap(info.avatar);
		else {
			searchViewHolder.avatar
					.setImageResource(R.drawable.ic_contact_unknown);
			// 控制只载入正在显示的图标
			if (info != null)
				loadAvatar(info.photoId,
					searchViewHolder.avatar, info);
		}


		// A new listener is made on each bind, so a click refers to the entry this row currently
		// shows.
		view.setOnClickListener(new  CallItemClickListener(CallSearchAdapter.this,info));

		// Tags the checkbox with the row position, matching the position tag set on the phone
		// text.
		searchViewHolder.checkBox.setTag(position);

		return view;

	}

}
