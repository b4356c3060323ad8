/*
 * Shows a caller-supplied list of SelectOthreThird contacts as rows of the gichat_contact_item
 * layout, with the name, the number as subtitle, and an avatar. Each row first gets a placeholder
 * avatar. When ImageCache.idByName maps the contact's number to an id, a cached image load starts,
 * and its handler updates that row's ImageView later. Row views are reused through a
 * FriendViewHolder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;

import java.util.ArrayList;
import java.util.List;

public final class ContactAdapter extends BaseAdapter {
	
	private Context m_sContext;
	
	private LayoutInflater inflater;
	
	/**
	 * The constructor replaces this empty list with the caller's list, so getCount and getItem
	 * need that list to be non-null.
	 */
	private List items = new ArrayList<SelectOthreThird>();
	
	public ContactAdapter(Context context, List list) {
		this.m_sContext = context;
		inflater = LayoutInflater.from(m_sContext);
		items = list;
	}
	
	private void loadAvatar(int id, ImageView imageView) {
		ImageCache.loadCachedImage(id, new FriendAvatarHandler(this, imageView));
	}
	
	public final int getCount() {
		return items.size();
	}
	
	public final Object getItem(int i) {
		return items.get(i);
	}
	
	public final long getItemId(int i) {
		return i;
	}
	
	public final View getView(int i, View v, ViewGroup vp) {
		FriendViewHolder viewHolder = null;
		if (v == null) {
			// 创建视图
			v = inflater.inflate(R.layout.gichat_contact_item, null);
			viewHolder = new FriendViewHolder(this);
			viewHolder.avatar = ((ImageView) v.findViewById(R.id.gichat_iv_avatar));
			viewHolder.nameView = ((TextView) v.findViewById(R.id.gichat_tv_name));
			viewHolder.subtitleView = ((TextView) v.findViewById(R.id.gichat_tv_subtitle));
			v.setTag(viewHolder);
		} else {
			viewHolder = (FriendViewHolder) v.getTag();
		}
		
		SelectOthreThird friend= (SelectOthreThird)this.getItem(i);
		
		if (friend != null && friend instanceof SelectOthreThird) {
			SelectOthreThird friendObj = friend;
			viewHolder.nameView.setText(friendObj.getName());
			viewHolder.subtitleView.setText(friendObj.getNumber());

			// The placeholder is set before any load, so a recycled row drops the previous
			// contact's picture first and keeps the placeholder when no id is known.
			viewHolder.avatar.setImageResource(R.drawable.gichat_contact_avatar);

			int id = -1;
			// The lookup is keyed by phone number; a missing key leaves the placeholder in place
			// and starts no image load.
			if (ImageCache.idByName.get(friendObj.getNumber()) != null) {
				id = (Integer) ImageCache.idByName.get(friendObj.getNumber());
				loadAvatar(id, viewHolder.avatar);
			}
		}
		return v;
	}

	
}
