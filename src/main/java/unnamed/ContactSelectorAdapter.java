package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists SelectOthreThird contacts with avatar, name, number and check state. Row taps go to
 * listener.
 */
public final class ContactSelectorAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List contacts = new ArrayList();
	ContactSelectListener listener;

	public ContactSelectorAdapter(Context context, List contacts) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// The caller's list is kept, not copied, and must not be null because getCount calls size
		// on it.
		this.contacts = contacts;
	}

	private void loadAvatar(int key, ImageView view) {
		ImageCache.loadCachedImage(key, new AvatarImageHandler(this, view));
	}
	public final void setListener(ContactSelectListener listener) {
		this.listener = listener;
	}
	@Override
	public final int getCount() {
		return contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View cv, ViewGroup parent) {
		ContactViewHolder3 holder;
		if (cv == null) {
			cv = inflater.inflate(R.layout.discussion_grid_item, null);
			holder = new ContactViewHolder3(this);
			holder.avatar = (ImageView) cv.findViewById(R.id.avatar_image);
			holder.name = (TextView) cv.findViewById(R.id.name_view);
			holder.number = (TextView) cv.findViewById(R.id.number_view);
			holder.checkBox = (CheckBox)cv.findViewById(R.id.checkbox);
			cv.setTag(holder);
		} else {
			holder = (ContactViewHolder3) cv.getTag();
		}
		SelectOthreThird contact = (SelectOthreThird)this.getItem(position);
		// Placeholder first, so a recycled row never keeps the previous contact's avatar.
		holder.avatar.setImageResource(R.drawable.ic_head_img);

		// Avatars are found by the contact's number in idByName. With no id, the placeholder
		// stays.
		if (ImageCache.idByName.get(contact.getNumber()) != null) {
			int id = (Integer) ImageCache.idByName.get(contact.getNumber());
			loadAvatar(id, holder.avatar);
		}
		holder.name.setText(contact.getName());
		holder.number.setText(contact.getNumber());
		// A new listener on every bind, so a recycled row reports the contact it now shows.
		cv.setOnClickListener(new ContactClickListener(this,contact));
		// Only reflects isChecked. Toggling is left to the listener.
		holder.checkBox.setChecked(contact.isSelected());
		return cv;
	}
}
