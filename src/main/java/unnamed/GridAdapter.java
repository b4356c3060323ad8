/*
 * Supplies the GridPopup's item list to its grid, one inflated cell per entry. It reads the
 * popup's shared items field on every call, so a list set through setItems is shown without
 * copying. Cells are reused through a ViewHolder stored in the view's tag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class GridAdapter extends BaseAdapter {
    final GridPopup popup;

    GridAdapter(GridPopup popup) {
        super();
        this.popup = popup;
    }

    /**
     * Returns null instead of indexing when the popup has no list yet.
     */
    public final PageMenuItem getEntry(int index) {
        PageMenuItem page_menu_item = null;
        if (popup.items != null)
            page_menu_item = (PageMenuItem) popup.items.get(index);
        return page_menu_item;
    }

    @Override
    public final int getCount() {
        int size;
        // A null list counts as empty, so the grid asks for no cells before setItems.
        if (popup.items == null)
            size = 0;
        else
            size = popup.items.size();
        return size;
    }

    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup group) {
        ViewHolder grid_item_holder;
        // A fresh cell is inflated and its three views looked up once; recycled cells reuse the
        // holder from their tag.
        if (convertView == null) {
            grid_item_holder = new ViewHolder(this);
            convertView = LayoutInflater.from(popup.context).inflate(R.layout.top_menu_item, null);
            grid_item_holder.icon = (ImageView) convertView.findViewById(R.id.menu_item_tag_icon);
            grid_item_holder.badge = (ImageView) convertView.findViewById(R.id.menu_item_icon);
            grid_item_holder.label = (TextView) convertView.findViewById(R.id.menu_item_name);
            convertView.setTag(grid_item_holder);
        } else {
            grid_item_holder = (ViewHolder) convertView.getTag();
        }
        PageMenuItem page_menu_item = getEntry(position);
        // Hidden first because a recycled cell may still show the icon from its earlier row.
        grid_item_holder.icon.setVisibility(View.GONE);

        // Type 3 and type 2 each show their own icon; any other type leaves it hidden.
        if (3 == page_menu_item.type) {
            grid_item_holder.icon.setVisibility(View.VISIBLE);
            grid_item_holder.icon.setImageResource(R.drawable.message_top_menu_local_icon);
        } else if (2 == page_menu_item.type) {
            grid_item_holder.icon.setVisibility(View.VISIBLE);
            grid_item_holder.icon.setImageResource(R.drawable.message_top_menu_free_icon);
        }
        
        // The item's index is passed straight to setImageResource, so it must be a drawable
        // resource id.
        grid_item_holder.badge.setImageResource(page_menu_item.index);
        grid_item_holder.label.setText(page_menu_item.title);
        return convertView;
    }
}
