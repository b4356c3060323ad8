/*
 * Binds a list of GroupInfo entries to rows of the gichat_user_item layout. Each row's views are
 * reused through an AvatarViewHolder stored in the row's tag. A row shows a fixed drawable chosen
 * by group type, the group name, and a close icon that appears only when the group status equals
 * the CLOSE switch value. Callers fill the public items list directly and then refresh the list
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * 加载布局、绑定数据
 * 
 */
public final class AvatarListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Public and filled by callers; getCount and getItem treat a null list as empty, so getView is
	 * not reached for it.
	 */
	public ArrayList items;

	public AvatarListAdapter(Context context) {
		items = new ArrayList<GroupInfo>();
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	private void loadImage(String key, String url, ImageView iv) {
		ImageCache.loadImageByKey(key, url, new ImageLoadHandler2(this, iv));
	}

	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int i) {
		return items == null ? null : (GroupInfo) items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View v, ViewGroup parent) {
		AvatarViewHolder viewHolder = null;
		if (v == null) {
			// 创建视图
			viewHolder = new AvatarViewHolder(this);
			v = inflater.inflate(R.layout.gichat_user_item, null);
			viewHolder.avatar = ((ImageView) v.findViewById(R.id.gichat_iv_avatar));
			viewHolder.title = ((TextView) v.findViewById(R.id.gichat_tv_title));
			viewHolder.closeIcon = (ImageView)v.findViewById(R.id.gichat_iv_user_close);
			v.setTag(viewHolder);
		} else {
			viewHolder = (AvatarViewHolder) v.getTag();
		}
		// Positions past the end of the list skip binding, so the view is returned with whatever
		// it showed before.
		if (i < items.size()) {
			GroupInfo buddy = (GroupInfo) items.get(i);
			if (buddy == null) {
				return null;
			} else {
				
				// Temporary groups get the selected-check drawable; every other type, including a
				// null groupType, gets the default avatar, because equals is called on the
				// literal.
				if("temporary".equals(buddy.groupType)){
					viewHolder.avatar.setImageResource(R.drawable.thumb_btn_check_selected);
				}else{
					viewHolder.avatar.setImageResource(R.drawable.default_avatar);
				}
				viewHolder.title.setText(buddy.groupName);
				// Both branches set visibility because a recycled row may still carry the icon
				// state of the group it showed before.
				if(SwitchState.CLOSE.getValue().equals(buddy.groupStatus)){
					viewHolder.closeIcon.setVisibility(View.VISIBLE);
				}else{
					viewHolder.closeIcon.setVisibility(View.GONE);
				}
			}
		}
		return v;
	}
}
