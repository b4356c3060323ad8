/*
 * Adapts a list of items to row_contact_item rows, showing each item's title in the row's name
 * view. Row views are recycled through a ContactViewHolder stored as each view's tag, so lookups
 * happen only when a row is first inflated.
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
import java.util.List;

public final class ContactListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Raw list; getView casts each entry to ViewItem, so every entry must be one.
     */
    private List items = new ArrayList();

    /**
     * Reused on each getView call; it holds only the holder of the row bound last.
     */
    private ContactViewHolder currentHolder;

    private LayoutInflater inflater = null;

    private ContactListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Replaces the list reference; the list view shows the new items only after
     * notifyDataSetChanged.
     */
    private void setItems(List items) {
        this.items = items;
    }

    public final int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the entry at it.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_contact_item, null);
            currentHolder = new ContactViewHolder(this);
            currentHolder.nameView = (TextView) convertView.findViewById(R.id.dateTextView);
            currentHolder.avatarView = (ImageView) convertView.findViewById(R.id.avatarImageView);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (ContactViewHolder) convertView.getTag();
        }

        currentHolder.nameView.setText(((ViewItem) items.get(position)).title);

        return convertView;
    }

    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
