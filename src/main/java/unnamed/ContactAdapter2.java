/*
 * Shows contact search results from the static results array, one row per SearchInfo. Each row has
 * an optional group header, the name, and either the phone number or a count of numbers. Because
 * results and cache are static, every instance shows the same data. Rows are recycled through a
 * ContactViewHolder4 kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.HashMap;
import java.util.Map;

public final class ContactAdapter2 extends BaseAdapter {

	public static SearchInfo[] results;

	public static Map cache = new HashMap();

	private SearchInfo currentInfo;

	private LayoutInflater inflater;

	private ContactAdapter2 (Context context) {

		inflater = LayoutInflater.from(context);

	}

	@Override
	public final int getCount() {

		return results == null ? 0 : results.length;
	}

	@Override
	public final Object getItem(int position) {

		// getView casts this result to SearchInfo. getView runs only for rows below getCount, and
		// getCount is 0 while results is null.
		return results == null ? Integer.valueOf(0) : results[position];

	}

	@Override
	public final long getItemId(int index) {

		return index;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {

		final ContactViewHolder4 viewHolder;

		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.contact_item, null);
			
			viewHolder = new ContactViewHolder4(this);
			
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.my_apoplication_image);
			
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.textViewName);
			
			viewHolder.phoneText = (TextView) convertView
					.findViewById(R.id.textViewPhone);
			
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.chkCall);
			
			viewHolder.tagText = (TextView) convertView
					.findViewById(R.id.textViewKey);
			
			viewHolder.divider = convertView
					.findViewById(R.id.viewDivideLine);
			
			convertView.setTag(viewHolder);
			
		} else {
			
			viewHolder = (ContactViewHolder4) convertView.getTag();
			
		}

		currentInfo = (SearchInfo) getItem(position);

		// Rows with a groupTitle show it together with the divider. Other rows hide both, so a
		// recycled row drops the previous row's header.
		if (currentInfo.groupTitle != null) {

			viewHolder.tagText.setText(currentInfo.groupTitle);

			viewHolder.tagText.setVisibility(View.VISIBLE);

			viewHolder.divider.setVisibility(View.VISIBLE);
			
		} else {
			
			viewHolder.tagText.setVisibility(View.GONE);
			
			viewHolder.divider.setVisibility(View.GONE);

		}

		viewHolder.nameText.setText(currentInfo.name);

		String phoneNumber = currentInfo.phoneNum;

		// phoneNum must not be null, or indexOf throws. Numbers are comma-separated: "a,b,c" gives
		// count 3, and the row shows the count followed by a label. A single number is shown as it
		// is.
		int count = 1;

		if (phoneNumber.indexOf(",") != -1) {

			count = phoneNumber.split(",").length;
		}
		viewHolder.phoneText.setVisibility(View.VISIBLE);
		if (count > 1) {
			viewHolder.phoneText.setText(count + "个电话号码");
		} else if (count > 0) {
			viewHolder.phoneText.setText(currentInfo.phoneNum);
		} else {
			viewHolder.phoneText.setVisibility(View.GONE);
		}
		viewHolder.iconView.setImageResource(R.drawable.app_default_image_icon);

		return convertView;
	}

}
