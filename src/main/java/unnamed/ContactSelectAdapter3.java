/*
 * Backs a checkbox list from one of three lists: people, groups or clusters. Count, item lookup
 * and row binding all use whichever list is first non-empty in that order, so filling an earlier
 * list hides the later ones. Each row's checkbox carries its position as a tag and reports changes
 * through CheckChangeListener3. Group rows also take a row click through SelectItemClickListener,
 * which flips the group's isPublic flag, tells the toggle listener and redraws. The setters
 * replace the list object itself and do not redraw.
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

import logic.extenal.android.bean.ClusterContactInfo;

@SuppressWarnings({"unchecked"})
public final class ContactSelectAdapter3 extends BaseAdapter {
    // ContactItem rows. This list takes precedence over the other two.
    public ArrayList personList = new ArrayList();
    // GroupInfo rows, used only when personList is null or empty. SelectItemClickListener reads it
    // by position.
    public ArrayList itemList = new ArrayList();
    // ClusterContactInfo rows, used only when both earlier lists are null or empty.
    public ArrayList clusterList = new ArrayList();
    private LayoutInflater inflater;
    // Package-visible so CheckChangeListener3 can call it. When it is null, checkbox changes are
    // not reported to it.
    OnCheckedListener checkListener;
    // SelectItemClickListener calls this without a null check, so it must be set before group rows
    // are clicked.
    OnToggleListener toggleListener;
    // Hold the item bound last for each kind; every bind overwrites them.
    private ContactItem currentPerson;
    private GroupInfo currentRecord;
    private ClusterContactInfo currentCluster;

    public ContactSelectAdapter3(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private ArrayList getClusterList() {
        return clusterList;
    }

    private void setClusterList(ArrayList clusterList) {
        this.clusterList = clusterList;
    }

    private ArrayList getItemList() {
        return itemList;
    }

    public final void setItemList(ArrayList itemList) {
        this.itemList = itemList;
    }

    private ArrayList getPersonList() {
        return personList;
    }

    public final void setPersonList(ArrayList personList) {
        this.personList = personList;
    }

    public final void setCheckListener(OnCheckedListener listener) {
        checkListener = listener;
    }

    private OnCheckedListener getCheckListener() {
        return checkListener;
    }

    public final void setToggleListener(OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    private OnToggleListener getToggleListener() {
        return toggleListener;
    }


    @Override
    public final int getCount() {
        // With 3 persons and 10 items the count is 3. Items show only once personList is null or
        // empty.
        if (personList != null && personList.size() > 0)
            return personList.size();
        if (itemList != null && itemList.size() > 0)
            return itemList.size();
        if (clusterList != null && clusterList.size() > 0)
            return clusterList.size();
        return 0;
    }

    @Override
    public final Object getItem(final int position) {
        // Returns null only when all three lists are null or empty.
        if (personList != null && personList.size() > 0)
            return personList.get(position);
        if (itemList != null && itemList.size() > 0)
            return itemList.get(position);
        if (clusterList != null && clusterList.size() > 0)
            return clusterList.get(position);
        return null;
    }

    @Override
    public final long getItemId(final int i) {
        return i;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        SelectViewHolder holder = null;
        if (convertView == null) {
            holder = new SelectViewHolder(this);
            convertView = inflater.inflate(R.layout.contact_entries8, null);
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.contact_check_box8));
            holder.titleView = ((TextView) convertView.findViewById(R.id.contact_name_text8));
            holder.iconView = ((ImageView) convertView.findViewById(R.id.group_contact_image8));
            holder.dividerView = ((ImageView) convertView.findViewById(R.id.checkbox_backgroud8));
            holder.rowLayout =((RelativeLayout) convertView.findViewById(R.id.contact_append_layout8));

            convertView.setTag(holder);
        } else {
            holder = (SelectViewHolder) convertView.getTag();
        }


        // Clears the recycled box. Cluster rows keep this unchecked state, because their branch
        // sets no check.
        holder.checkBox.setChecked(false);

        // Only the first non-empty list, in the order person, item, cluster, binds the row from
        // that list at the same position.
        if (personList != null && personList.size() > 0) {
            currentPerson = (ContactItem) personList.get(position);
            holder.checkBox.setTag(position);
            holder.titleView.setText(currentPerson.id);
            holder.dividerView.setVisibility(View.GONE);
            holder.dividerView.setBackgroundResource(R.drawable.ordinary_divider);
            holder.checkBox.setChecked(currentPerson.hidden);
        } else if (itemList != null && itemList.size() > 0) {
            currentRecord = (GroupInfo) itemList.get(position);
            holder.checkBox.setTag(position);
            holder.titleView.setText(currentRecord.groupName);
            holder.iconView.setVisibility(View.GONE);
            // The box mirrors isPublic, which SelectItemClickListener flips on a row click.
            holder.checkBox.setChecked(currentRecord.isPublic);
            holder.rowLayout.setTag(position);
            // Only this branch puts a click listener on the row layout.
            holder.rowLayout.setOnClickListener(new SelectItemClickListener(this));
            holder.dividerView.setBackgroundResource(R.drawable.first_divider);
        } else if (clusterList != null && clusterList.size() > 0) {
            currentCluster = (ClusterContactInfo) clusterList.get(position);
            holder.checkBox.setTag(position);
            holder.titleView.setText(currentCluster.name);
            holder.dividerView.setVisibility(View.GONE);
        }


        // A fresh listener on each bind. The position it reports is read from the checkbox tag
        // when the change happens.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener3(this));


        return convertView;
    }
}
