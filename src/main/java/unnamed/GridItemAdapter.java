/*
 * Shows ContactItem entries in a grid, each cell with a photo whose background marks it as
 * selected or not, and with the item's id as its title. The item list is a static field, so every
 * instance shares one list. The checked array passed to setChecked decides each cell's background
 * by position.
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

public final class GridItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Because this is static, changing it changes the contents of every adapter of this type;
     * getCount reads it on each call.
     */
    public static ArrayList items = new ArrayList();
    private boolean[] checked;

    public GridItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setChecked(boolean[] value) {
        this.checked = value;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new GridViewHolder(this);
            view = inflater.inflate(R.layout.grid_item, null);

            holder.photoView = (ImageView) view.findViewById(R.id.grid_item_photo);
            holder.titleView = (TextView) view.findViewById(R.id.grid_item_title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GridViewHolder) view.getTag();
        }

        // checked must be set, with at least getCount entries, before rows are bound; position 5
        // reads checked[5].
        if (checked[position]) {
            holder.photoView.setBackgroundResource(R.drawable.select);
        } else {
            holder.photoView.setBackgroundResource(R.drawable.unselect);
        }

        String msisdn = ((ContactItem) items.get(position)).id;
        holder.titleView.setText(msisdn);

        return view;
    }
}
