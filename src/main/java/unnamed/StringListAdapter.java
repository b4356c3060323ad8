/*
 * Adapts a list of strings to one-line rows, each inflated from simple_text_list_item with its
 * text in item_text. A null list is treated as empty: getCount gives 0 and getItem gives null.
 * Rows are recycled: the first use stores an ItemViewHolder in the view's tag, and later uses
 * fetch it back.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class StringListAdapter extends BaseAdapter {

	private ArrayList items;
	final AccountSettingsFragment owner;
	
	private StringListAdapter(AccountSettingsFragment owner, ArrayList items)
    {
        super();
        this.owner = owner;
        this.items = items;
    }
 
    @Override
    public final int getCount()
    {
        int count;
        if (this.items != null) {
            count = this.items.size();
        } else {
            count = 0;
        }
        return count;
    }
 
    @Override
    public final Object getItem(int position)
    {
        Object item;
        if (this.items != null) {
            item = this.items.get(position);
        } else {
            item = null;
        }
        return item;
    }
 
    @Override
    public final long getItemId(int position)
    {
        return ((long) position);
    }
 
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.owner.context).inflate(R.layout.simple_text_list_item, null);
            holder = new ItemViewHolder(this.owner);
            holder.label = ((TextView) convertView.findViewById(R.id.item_text));
            convertView.setTag(holder);
        } else {
            holder = ((ItemViewHolder) convertView.getTag());
        }
        // Indexes items directly. With a null list getCount is 0, so an adapter view asks for no
        // rows and this line is not reached.
        String text = ((String) this.items.get(position));
        holder.label.setText(text);
        return convertView;
    }
}
