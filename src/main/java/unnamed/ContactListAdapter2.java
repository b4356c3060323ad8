/*
 * Feeds one list view with group rows first and contact rows after them. A position below
 * groups.size() is a group; any other position indexes contacts at position minus that size. Row
 * clicks go through ItemClickListener7 and checkbox clicks through this adapter's onClick. Both
 * end in selectPosition or notifyContactChecked, which call the PageListener if one is set, and
 * then redraw. A contact's deleted flag holds its checkbox state: clicks write it and getView
 * reads it back.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressWarnings({"unchecked"})
public final class ContactListAdapter2 extends BaseAdapter implements View.OnClickListener {
    // Raw list of ContactGroup rows, shown before the contacts. ItemClickListener7 reads its size
    // to shift positions.
    ArrayList groups = new ArrayList();
    // Raw list of ContactEntry rows, which take list positions after the groups.
    // ItemClickListener7 reads it directly.
    ArrayList contacts = new ArrayList();
    private LayoutInflater inflater;
    private Context context;
    private int selectedPosition = -1;

    private PageListener listener;

    public ContactListAdapter2(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    // index is both the group index and the list position, because groups come first.
    private void onGroupClick(int index) {
        if (listener != null) {
            listener.onPageChanged(index, (ContactGroup) groups.get(index));
        }
    }

    private void setGroups(ArrayList groups) {
        this.groups = groups;
    }

    // index is into contacts; the caller has already subtracted the group count.
    private void onContactChecked(int index, boolean checked) {
        if (listener != null) {
            listener.onPageLoaded(index, (ContactEntry) contacts.get(index), checked);
        }
    }

    private void setContacts(ArrayList contacts) {
        this.contacts = contacts;
    }

    private static void ignorePosition(int position) {
    }

    private void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    // Splits a list position between the two sections. With 3 groups, position 1 reports group 1
    // to the listener, while position 4 (contact 1) reports nothing. The position is recorded and
    // the list redrawn in both cases.
    final void selectPosition(int position) {
        final int differ = groups.size();
        if (position < differ)
            onGroupClick(position);
        else ignorePosition(position - differ);
        setSelectedPosition(position);
        notifyDataSetChanged();
    }

    // Indexes past the end of contacts are dropped without notifying.
    final void notifyContactChecked(int index, boolean checked) {
        if (index < contacts.size())
            onContactChecked(index, checked);
    }

    // Returns the adapter's own list, so edits to it show after the next redraw.
    public final ArrayList getContacts() {
        return contacts;
    }

    private ArrayList getGroups() {
        return groups;
    }

    // Clears the list and refills it in place from the argument's elements, so a null argument
    // just empties it. It does not redraw.
    public final void replaceGroups(ArrayList groups) {
        this.groups.clear();
        if (groups != null)
            this.groups.addAll(groups);
    }

    public final void setListener(PageListener listener) {
        this.listener = listener;
    }

    // Same in-place refill as replaceGroups. Passing the list from getContacts empties it, because
    // the clear runs before the copy.
    public final void replaceContacts(ArrayList contacts) {
        this.contacts.clear();
        if (contacts != null) {
            this.contacts.addAll(contacts);
        }
    }

    @Override
    public final int getCount() {
        // With 2 groups and 5 contacts the list shows 7 rows.
        return groups.size() + contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        final int size = groups.size();
        // With 2 groups, position 2 maps to contacts.get(0).
        return position < size ? groups.get(position) : contacts.get(position -= size);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        ContactViewHolder8 holder = null;
        // Views are inflated and looked up only for a new row. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ContactViewHolder8(this);
            convertView = inflater.inflate(R.layout.contact_entries8, null);
            holder.checkBox = (((CheckBox) convertView.findViewById(R.id.contact_check_box8)));
            holder.nameView = (((TextView) convertView.findViewById(R.id.contact_name_text8)));
            holder.contentLayout = (((RelativeLayout) convertView.findViewById(R.id.contact_append_layout8)));
            holder.groupIcon = (((ImageView) convertView.findViewById(R.id.group_contact_image8)));
            holder.countView = (((TextView) convertView.findViewById(R.id.contact_telephone_count8)));
            holder.iconView = (((ImageView) convertView.findViewById(R.id.checkbox_backgroud8)));
            holder.groupTitle = (((TextView) convertView.findViewById(R.id.group_contact_name8)));
            // The checkbox click comes back to this adapter's onClick, which tells it apart by
            // view id.
            holder.checkBox.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder8) convertView.getTag();
        }

        // Both tags hold the list position, not the section index. The click handlers subtract
        // groups.size() themselves.
        holder.contentLayout.setTag(position);
        holder.checkBox.setTag(position);
        final Object item = getItem(position);

        // Reset on every bind because a recycled row may still carry the locked background from an
        // updated contact.
        holder.checkBox.setBackgroundResource(R.drawable.check_box_background);

        // Group rows show only the group icon and title and hide every contact view.
        if (item instanceof ContactGroup) {
            holder.checkBox.setVisibility(View.GONE);
            holder.groupIcon.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.groupTitle.setVisibility(View.VISIBLE);
            ContactGroup _group = (ContactGroup) item;
            holder.groupTitle.setText(_group.nickName);
        } else if (item instanceof ContactEntry) {

            final ContactEntry contact = (ContactEntry) item;
            int count;
            holder.nameView.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.VISIBLE);
            // Counts comma-separated numbers: "a,b,c" gives 3 and shows "3个电话号码", while a number
            // without commas shows as is. split drops trailing empty parts, so "a," counts 1 and
            // shows the raw string.
            if (contact.mobile.indexOf(",") != -1) {
                count = contact.mobile.split(",").length;
            } else
                count = 1;
            if (count > 1)
                holder.countView.setText(count + "个电话号码");
            else if (count == 1)
                holder.countView.setText(contact.mobile);
            else holder.countView.setVisibility(View.GONE);


            holder.nameView.setText(contact.name);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.people_icon_bg);
            holder.iconView.setVisibility(View.VISIBLE);
            // Updated contacts get the locked background. Every contact shows its own deleted
            // flag.
            if (contact.updated) {
                holder.checkBox.setBackgroundResource(R.drawable.unclickable_checked_box);
                holder.checkBox.setChecked(contact.deleted);
            } else if (contact.deleted) {
                holder.checkBox.setChecked(true);
            } else
                holder.checkBox.setChecked(false);
            holder.groupIcon.setVisibility(View.GONE);
            holder.countView.setVisibility(View.VISIBLE);
            holder.groupTitle.setVisibility(View.GONE);

        }

        // A new listener is made on each bind so it holds this row's current item rather than the
        // item the recycled view last showed.
        holder.contentLayout.setOnClickListener(new ItemClickListener7(this, item));

        return convertView;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_append_layout8:
                selectPosition(Integer.valueOf(v.getTag().toString()));
                break;
            case R.id.contact_check_box8:
                // The new state is written into the contact's deleted flag before notifying, so
                // the listener and the redraw both see it.
                final int index = Integer.valueOf(v.getTag().toString());
                // the tag holds the list position; contacts follow the groups
                ((ContactEntry) contacts.get(index - groups.size())).deleted = ((CheckBox) v).isChecked();
                // Both branches pass the contact index, because with no groups the index minus
                // zero is the index itself.
                if (groups.size() > 0)
                    notifyContactChecked(index - groups.size(), ((CheckBox) v).isChecked());
                else
                    notifyContactChecked(index, ((CheckBox) v).isChecked());
                notifyDataSetChanged();
                break;
        }
    }
}
