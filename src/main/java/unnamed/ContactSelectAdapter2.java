/*
 * Lists ForwardTarget contacts for selection, each row with an avatar, a name, phone text and a
 * checkbox that mirrors the contact's selected flag. getView recycles rows through
 * ContactViewHolder2 and resolves names and avatars through the shared ImageCache maps, keyed by
 * phone. It also attaches an ItemSelectClickListener that reports the tapped contact to the
 * listener set with setOnContactSelectedListener. countSelected counts the flagged contacts in the
 * current list.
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

import java.util.ArrayList;
import java.util.Iterator;

public final class ContactSelectAdapter2 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    OnContactSelectedListener listener;

    public ContactSelectAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private ForwardTarget getItemAt(int position) {
        return items == null ? null : (ForwardTarget) items.get(position);
    }

    /**
     * When the phone has a cache id, the cached entry's thumbKey is shown as the name; otherwise
     * the contact's own name is returned. The id must map to an entry, because the result is read
     * without a null check.
     */
    private static String resolveDisplayName(String name, String originName) {
        if (ImageCache.idByName.get(name) != null) {
            int id = ((Integer) ImageCache.idByName.get(name)).intValue();
            ImageCache.entriesById.get(id);
            CacheEntry entry = (CacheEntry) ImageCache.entriesById.get(id);
            return entry.thumbKey;
        }
        return originName;
    }

    /**
     * A phone with no cache id keeps the placeholder that getView set; otherwise AvatarHandler3
     * puts the loaded bitmap on this view.
     */
    private void loadAvatar(String name, ImageView imageView) {
        if (ImageCache.idByName.get(name) != null) {
            ImageCache.loadCachedImage(
                    ((Integer) ImageCache.idByName.get(name)).intValue(),
                    new AvatarHandler3(this, imageView));
        }
    }

    /**
     * Requires setItems to have been called with a non-null list, unlike getCount, which returns 0
     * for null.
     */
    public int countSelected() {
        int count = 0;
        for (Iterator i = items.iterator(); i.hasNext(); ) {
            ForwardTarget contact = (ForwardTarget) i.next();
            if (contact.selected)
                count++;
        }

        return count;
    }

    public void setOnContactSelectedListener(OnContactSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ContactViewHolder2 holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.contact_select_list_item, null);
            holder = new ContactViewHolder2(this);
            holder.avatarView = (ImageView) view.findViewById(R.id.item_photo);
            holder.nameView = (TextView) view.findViewById(R.id.tv_people_name);
            holder.phoneView = (TextView) view.findViewById(R.id.item_phone);
            holder.checkBox = (CheckBox) view.findViewById(R.id.item_selected_checkbox);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ContactViewHolder2) view.getTag();
        }

        ForwardTarget contact = getItemAt(position);

        // The placeholder is set before every load so a recycled row does not keep the previous
        // contact's avatar while the new one loads.
        holder.avatarView.setImageResource(R.drawable.default_place_icon);
        loadAvatar(contact.phone, holder.avatarView);

        // The name is looked up by phone, not by name. Below it, a phone of "a,b,c" splits into 3
        // parts, so the row shows the count 3 with a fixed suffix instead of the raw string.
        holder.nameView.setText(resolveDisplayName(contact.phone, contact.name));
        // several numbers are stored comma-separated
        if (contact.phone.indexOf(",") != -1)
            holder.phoneView.setText(contact.phone.split(",").length + "个号码");
        else
            holder.phoneView.setText(contact.phone);

        // A new listener is attached on each bind so the row reports the contact it currently
        // shows, not the one it was created for.
        ItemSelectClickListener l = new ItemSelectClickListener(this, contact);
        view.setOnClickListener(l);
        holder.checkBox.setChecked(contact.selected);

        return view;
    }

}
