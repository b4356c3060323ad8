/*
 * Shows a list of SearchFilter rows, each with a name, a number or number count, an avatar and a
 * checkbox. Each row's click area carries its position as a tag and is handled by this adapter's
 * onClick. onClick flips the filter's visible flag and passes the filter to the
 * OnItemSelectListener. Filters marked finished get the locked checkbox background and are forced
 * visible on click without notifying. Avatars are requested from ImageCache with an ImageHandler
 * that sets the bitmap on the row's image view.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class OtherSelectAdapter extends BaseAdapter implements View.OnClickListener {

    private ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    private Context context;
    private OnItemSelectListener listener;

    public OtherSelectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    private ArrayList getItems() {
        return items;
    }

    private OnItemSelectListener getListener() {
        return listener;
    }

    /**
     * Keeps the caller's list object, so later edits to it show on the next redraw. A null list
     * gives a count of 0.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final void setListener(final OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return items == null ? 0 : items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    /**
     * Loads the image for the given id into the view.
     */
    private void loadImage(int atalkID, ImageView imageView) {
        // atalkID is the filter's sortOrder, which getView passes only when it is not -1.
        ImageCache.loadCachedImage(atalkID, new ImageHandler(this, imageView));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        OtherViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_select_other8, null);
            holder = new OtherViewHolder(this);
            holder.avatarView = (((ImageView) convertView.findViewById(R.id.contact_picture8)));
            holder.nameView = (((TextView) convertView.findViewById(R.id.contact_name8)));
            holder.phoneView = (((TextView) convertView.findViewById(R.id.contact_phone8)));
            holder.checkBox = (((CheckBox) convertView.findViewById(R.id.contact_select_check8)));
            holder.countView = (((TextView) convertView.findViewById(R.id.contact_number_count8)));
            holder.divider = convertView.findViewById(R.id.tag8);
            holder.clickArea = (((LinearLayout) convertView.findViewById(R.id.contact_item_btn8)));
            holder.rowLayout = (((RelativeLayout) convertView.findViewById(R.id.contact_select_row8)));
            // Only the click area gets this adapter as its listener; onClick matches it by id.
            holder.clickArea.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (OtherViewHolder) convertView.getTag();
        }
        // Reads items directly. Because getCount returns 0 for a null list, no row is requested in
        // that case.
        final SearchFilter filter = (SearchFilter) items.get(position);


        // onClick reads this position tag back to find the filter.
        holder.clickArea.setTag(position);
        if (filter != null && filter.contactId != null) {
            holder.nameView.setText(filter.phoneNumber);
            // contactId may hold comma-separated numbers: "1,2" shows "2个号码".
            if (filter.contactId.indexOf(",") == -1)
                holder.phoneView.setText(filter.contactId);
            else
                holder.phoneView.setText(filter.contactId.split(",").length + "个号码");
        }
        // Reset on every bind so a recycled row loses the locked background unless this filter is
        // finished.
        holder.checkBox.setBackgroundResource(R.drawable.check_box_background);

        // Finished filters get the locked background and their checked state is not set here;
        // other filters mirror visible.
        if (filter != null)
            if (filter.finished) {
                holder.checkBox.setBackgroundResource(R.drawable.unclickable_checked_box);
            } else {
                holder.checkBox.setChecked(filter.visible);
            }

        // A sortOrder of -1 selects the default people icon. Any other value is passed on as the
        // image id.
        if (filter != null && filter.sortOrder != -1) {
            loadImage(filter.sortOrder, holder.avatarView);
        } else
            holder.avatarView.setImageResource(R.drawable.people_icon_bg);
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_item_btn8:
                int position = Integer.valueOf(v.getTag().toString());
                // Finished filters are forced visible, and the method returns without toggling or
                // notifying.
                if (((SearchFilter) items.get(position)).finished) {
                    ((SearchFilter) items.get(position)).visible = true;
                    return;
                }
                // Otherwise visible flips, e.g. false becomes true. The listener gets the same
                // filter object, so it sees the new value. The listener must be set before any
                // click, because it is called without a check.
                if (((SearchFilter) items.get(position)).visible)
                    ((SearchFilter) items.get(position)).visible = false;
                else ((SearchFilter) items.get(position)).visible = true;
                SearchFilter filter = (SearchFilter) items.get(position);
                listener.onItemSelected(filter);
                Log.e("test", "test");
                break;
        }
    }

}
