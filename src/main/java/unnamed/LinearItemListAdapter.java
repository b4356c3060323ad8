/*
 * Binds AppInfo2 items to rows of a second layout with a title, a subtitle, a status, a call
 * button and an action layout, and listens to clicks on both. Checked items show the status and
 * load a photo by title through ImageCache, with the photo view's tag holding the item a load
 * belongs to. Unchecked items show one of the two click targets, chosen by the installed flag.
 * Both targets are tagged with the position that onClick passes to the PageCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class LinearItemListAdapter extends BaseAdapter implements
        View.OnClickListener {
    private Context context;
    private PageCallback listener;
    private Drawable placeholder;
    private AppInfo2 currentItem;

    public ArrayList items = new ArrayList();

    public LinearItemListAdapter(Context context, PageCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    private void loadImage(String url, ImageView imageView) {
        LinearImageLoadHandler handler = new LinearImageLoadHandler(this, imageView);
        ImageCache.loadImageByUrl(url, handler);
    }

    @Override
    public void onClick(View v) {
        // Both click targets carry an Integer position tag; its string form is parsed back, so a
        // tag of 2 reports position 2.
        int position = Integer.parseInt(String.valueOf(v.getTag()));
        listener.onItemClick(position);
    }

    /**
     * Null items yield null; otherwise every element must be an AppInfo2.
     */
    public AppInfo2 getItemAt(int position) {
        return items == null ? null : (AppInfo2) items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearItemViewHolder holder = null;
        if (convertView == null) {
            holder = new LinearItemViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.home_hot_gift_item_v3, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.item_name);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.item_msisdn);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.item_address);
            holder.statusView = (TextView) convertView
                    .findViewById(R.id.item_status);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.item_action_layout);
            holder.callButton = (Button) convertView
                    .findViewById(R.id.item_call_btn);
            holder.editButton = (Button) convertView
                    .findViewById(R.id.item_edit_btn);
            holder.deleteButton = (Button) convertView
                    .findViewById(R.id.item_delete_btn);
            holder.photoView = (ImageView) convertView
                    .findViewById(R.id.item_photo);

            convertView.setTag(holder);
        } else {
            holder = (LinearItemViewHolder) convertView.getTag();
        }

        currentItem = getItemAt(position);
        // Resets the photo unless a load for this checked item already targets the view, so a
        // recycled row does not show the previous item's image.
        if (!currentItem.checked || holder.photoView.getTag() != currentItem) {
            holder.photoView.setImageResource(R.drawable.default_place_icon);
        }
        holder.titleView.setText(currentItem.url);
        holder.subtitleView.setText(currentItem.title);
        holder.addressView.setVisibility(View.GONE);

        if (currentItem.checked) {
            holder.callButton.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);

            if (holder.photoView.getTag() != currentItem) {
                holder.photoView.setImageResource(R.drawable.default_place_icon);
            }
            // The tag is set before loadImage because LinearImageLoadHandler captures it when
            // constructed and discards the bitmap once the row shows another item. An equal tag
            // means this item's load was already started.
            if (holder.photoView.getTag() != currentItem) {
                holder.photoView.setImageResource(R.drawable.default_place_icon);
                holder.photoView.setTag(currentItem);
                loadImage(currentItem.title, holder.photoView);
            }
        } else {
            holder.callButton.setVisibility(View.VISIBLE);
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            // Clearing the tag forces a new load if this row later binds a checked item.
            holder.photoView.setTag(null);

            // Tags and listeners are set on both targets, although only one of them stays visible
            // after the installed check below.
            holder.callButton.setTag(Integer.valueOf(position));
            holder.callButton.setOnClickListener(this);

            holder.actionLayout.setTag(Integer.valueOf(position));
            holder.actionLayout.setOnClickListener(this);

            // An installed item shows only the call button, any other shows only the action
            // layout; this overrides the VISIBLE set just above.
            if (currentItem.installed) {
                holder.callButton.setVisibility(View.VISIBLE);
                holder.actionLayout.setVisibility(View.GONE);
            } else {
                holder.callButton.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.VISIBLE);
            }
        }

        // A non-null icon takes precedence over the placeholder or the image set earlier in this
        // call, but a bitmap that arrives later for the same item still replaces it.
        if (currentItem.icon != null) {
            holder.photoView.setImageDrawable(currentItem.icon);
        }
        return convertView;
    }

}
