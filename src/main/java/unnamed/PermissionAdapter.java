/*
 * Supplies the permission rows. Row i takes its title from entry i of the panel's permissionNames
 * and its subtitle from the i-th Pair in items, with both halves joined. A null items list becomes
 * an empty one, which gives zero rows.
 */
package unnamed;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class PermissionAdapter extends BaseAdapter {
    List items;

    final PermissionPanel owner;

    public PermissionAdapter(PermissionPanel panel, List items) {
        this.owner = panel;
        if (items != null)
            this.items = items;
        else
            this.items = new ArrayList();
    }


    @Override
    public int getCount() {
        return this.items.size();
    }


    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return 0L;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.owner.context).inflate(com.kit.R.layout.view_permissionlist_item, null);
            holder = new PermissionViewHolder(this);
            holder.title = ((TextView) convertView.findViewById(com.kit.R.id.tv_title));
            holder.subtitle = ((TextView) convertView.findViewById(com.kit.R.id.tv_subtitle));
            convertView.setTag(holder);
        } else {
            holder = (PermissionViewHolder) convertView.getTag();
        }
        holder.title.setText(this.owner.permissionNames
                .get(position).toString());
        Pair contentPair = (Pair) this.items.get(position);
        holder.subtitle.setText((String) contentPair.first +
                (String) contentPair.second);
        return convertView;
    }
}
