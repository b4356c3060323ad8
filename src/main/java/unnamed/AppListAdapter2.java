/*
 * Backs a list of app entries. Each row shows an item's fields, and its checked flag decides what
 * else the row does: a checked row starts an icon download, and an unchecked row shows an action
 * button whose clicks go to an OnItemButtonListener by position. Rows are recycled through an
 * AppViewHolder2 kept as the view tag, so child lookups happen once per inflated row. Every bind
 * resets visibility and icon, so a reused row does not keep the previous item's state.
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
import android.widget.TextView;

import java.util.ArrayList;

public final class AppListAdapter2 extends BaseAdapter implements
        View.OnClickListener {

    /**
     * Last item bound by getView. It is overwritten on every bind and read only within that same
     * call.
     */
    private AppInfo2 currentItem;

    private Context context;

    private int layoutRes;

    /**
     * Must hold only AppInfo2 objects, because getEntry casts every element. Callers fill it
     * directly and then call notifyDataSetChanged so the list redraws.
     */
    public ArrayList items = new ArrayList();

    private Drawable placeholder;

    private OnItemButtonListener listener;

    public AppListAdapter2(Context context, OnItemButtonListener listener) {

        this.context = context;

        this.listener = listener;
    }

    /**
     * Ties the request to one row view through a new ImageLoadHandler3, which puts any Bitmap
     * message it receives onto iconView.
     */
    private void loadImage(String url, ImageView iconView) {
        ImageLoadHandler3 handler = new ImageLoadHandler3(this, iconView);

        ImageCache.loadImageByUrl(url, handler);
    }

    /**
     * An index outside 0..size-1 throws IndexOutOfBoundsException. The null result applies only if
     * items has been set to null.
     */
    public final AppInfo2 getEntry(int index) {

        return items != null ? (AppInfo2) items.get(index) : null;
    }

    @Override
    public final int getCount() {

        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int index) {

        return getEntry(index);
    }

    @Override
    public final long getItemId(int index) {

        return index;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {

        AppViewHolder2 viewHolder = null;

        // A null convertView means there is no row to recycle, so one is inflated and its children
        // are cached in a holder; otherwise the holder stored as the tag is reused.
        if (convertView == null) {

            viewHolder = new AppViewHolder2(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.app_list_item, null);

            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.aitem_author);

            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.aitem_name);

            viewHolder.subtitleText = (TextView) convertView
                    .findViewById(R.id.aitem_subtitle);

            viewHolder.timeText = (TextView) convertView
                    .findViewById(R.id.aitem_version);

            viewHolder.actionButton = (Button) convertView
                    .findViewById(R.id.aitem_status);

            viewHolder.thirdButton = (Button) convertView
                    .findViewById(R.id.aitem_version_detail);

            viewHolder.secondButton = (Button) convertView
                    .findViewById(R.id.entry_btn);

            viewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.my_apoplication_image);

            viewHolder.badgeView = (ImageView) convertView
                    .findViewById(R.id.app_icon_cover);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (AppViewHolder2) convertView.getTag();

        }

        currentItem = getEntry(index);

        viewHolder.iconView
                .setImageResource(R.drawable.app_default_image_icon);

        viewHolder.nameText.setText(currentItem.url);

        viewHolder.titleText.setText(currentItem.title);

        viewHolder.subtitleText.setVisibility(View.GONE);

        if (currentItem.checked) {

            viewHolder.actionButton.setVisibility(View.GONE);

            viewHolder.timeText.setVisibility(View.VISIBLE);

            // The icon's tag records which item a download was started for, so binding the same
            // item to the same row again starts no second download.
            if (viewHolder.iconView.getTag() != currentItem) {

                viewHolder.iconView
                        .setImageResource(R.drawable.app_default_image_icon);

                viewHolder.iconView.setTag(currentItem);

                // The item's title field is what is passed as the URL to load.
                loadImage(currentItem.title, viewHolder.iconView);

            }

        } else {

            viewHolder.actionButton.setVisibility(View.VISIBLE);

            viewHolder.timeText.setVisibility(View.GONE);

            // The position is re-tagged on every bind because recycled rows move between
            // positions; onClick reads it back.
            viewHolder.actionButton.setTag(index);

            viewHolder.actionButton.setOnClickListener(this);
        }

        // A non-null icon replaces whichever icon was set above.
        if (currentItem.icon != null) {

            viewHolder.iconView.setImageDrawable(currentItem.icon);
        }

        return convertView;

    }

    @Override
    public final void onClick(View view) {

        // String.valueOf followed by parseInt turns the Integer tag from getView back into an int.
        // A view without a tag gives "null" and throws NumberFormatException.
        int position = Integer.parseInt(String.valueOf(view.getTag()));

        listener.onItemButtonClick(position);

    }
}
