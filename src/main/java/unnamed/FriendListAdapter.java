/*
 * Binds a list of RosterContactInfo records to rows that show either a sent-request layout or a
 * received-request layout, chosen by each record's direction. setItems stores the list and marks
 * the first received request, whose row then shows its tag view. getView reuses row views through
 * FriendRowHolder, takes the avatar from the shared drawable map or starts a load through
 * RowAvatarHandler, and picks a display name from cache entries and record fields. Every button in
 * every row shares one RowActionListener and carries its position as a tag; row clicks go through
 * a RowClickListener, and both forward to actionCallback when it is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import logic.extenal.android.bean.RosterContactInfo;

public final class FriendListAdapter extends BaseAdapter
{
    private void loadAvatar(String key, ImageView target)
    {
        ImageCache.loadImageByUrl(key, new RowAvatarHandler(this, target));
    }

    /**
     * Two-step lookup: key to an Integer id in ImageCache.idByKey, then that id to a CacheEntry in
     * entriesById; returns null if either step misses.
     */
    private static CacheEntry lookupCached(String entry) {
        if (ImageCache.idByKey.get(entry) != null) {
            int cacheEntry = (Integer) (ImageCache.idByKey.get(entry));
            return (ImageCache.entriesById.get(cacheEntry)!=null ? (CacheEntry) ImageCache.entriesById.get(cacheEntry) : null);
        }
        else{
            return null;
        }
    }

    private ArrayList items = new ArrayList();
    public int selectedPosition = -1;
    /**
     * Map from ecpAccount to a ready Drawable, supplied by the caller and only read here.
     */
    private HashMap drawableCache;
    private View footerView;
    private Context context;
    /**
     * One listener for all row buttons; it reads the row position from each button's tag.
     */
    private android.view.View.OnClickListener actionClickListener;
    /**
     * Package-visible so RowActionListener and RowClickListener can read it; while null, clicks do
     * nothing.
     */
    RowActionCallback actionCallback;














    public FriendListAdapter(Context context, HashMap drawableCache)
    {
        actionClickListener = new RowActionListener(this);
        this.context = context;
        this.drawableCache = drawableCache;
    }

    public final void setItems(ArrayList list)
    {
        items = list;
        int count = list != null ? list.size() : 0;
        // With a null or empty list the previous selectedPosition is kept; otherwise it becomes
        // the index of the first Recv item or -1, e.g. Send, Recv, Recv gives 1.
        if(count > 0)
        {
            selectedPosition = -1;
            int i = 0;
            do
            {
                if(i >= count)
                    break;
                RosterContactInfo item = (RosterContactInfo)list.get(i);
                if(Direction.Recv.getValue().equals(item.direction))
                {
                    selectedPosition = i;
                    break;
                }
                i++;
            } while(true);
        }
        notifyDataSetChanged();
    }

    public final void setActionCallback(RowActionCallback callback)
    {
        actionCallback = callback;
    }

    @Override
    public final int getCount()
    {
        if(items != null)
            return items.size();
        else
            return 0;
    }

    @Override
    public final Object getItem(int position)
    {
        // Callers must stay below getCount; with a null list this throws.
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        final RosterContactInfo item = (RosterContactInfo)getItem(position);
        FriendRowHolder holder;
        // A fresh row is inflated once and its child views are cached in a holder stored as the
        // view tag; recycled rows reuse that holder.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_list, null);
            holder = new FriendRowHolder(this);
            holder.tagText = (TextView)convertView.findViewById(R.id.layout_close);
            holder.sendLayout = convertView.findViewById(R.id.layout_send_type);
            holder.avatar = (ImageView)convertView.findViewById(R.id.btn_contact_avatar);
            holder.nameText = (TextView)convertView.findViewById(R.id.contact_newroster_item_roster_name);
            holder.extraText = (TextView)convertView.findViewById(R.id.btn_send_alert);
            holder.recvLayout = convertView.findViewById(R.id.layout_recv_type);
            holder.statusText = (TextView)convertView.findViewById(R.id.btn_recv_status);
            holder.messageText = (TextView)convertView.findViewById(R.id.btn_recv_message);
            holder.addButton = (Button)convertView.findViewById(R.id.j_add);
            holder.newFriendBadge = convertView.findViewById(R.id.iv_item_newfriend_alert);
            holder.actionButton1 = (ImageButton)convertView.findViewById(R.id.btn1);
            holder.actionButton2 = (ImageButton)convertView.findViewById(R.id.btn2);
            holder.actionButton3 = (ImageButton)convertView.findViewById(R.id.btn3);
            convertView.setTag(holder);
        } 
        else
        {
            holder = (FriendRowHolder)convertView.getTag();
        }
        String avatarUrl = item.ecpAccount;
        Drawable avatar = (Drawable)drawableCache.get(avatarUrl);
        // A cache hit is shown at once; otherwise the placeholder goes up first so a recycled row
        // does not keep the previous avatar, then a load keyed by ecpAccount is requested.
        if(avatar != null)
        {
            SoftReference softRef = new SoftReference(avatar);
            holder.avatar.setImageDrawable((Drawable)softRef.get());
        } 
        else
        {
            holder.avatar.setImageResource(R.drawable.bg);
            loadAvatar(avatarUrl, holder.avatar);
        }
        if(item.needsSync)
            holder.newFriendBadge.setVisibility(View.VISIBLE);
        else
            holder.newFriendBadge.setVisibility(View.GONE);

        CacheEntry cache = null;
        String name = "";

        // Every text is reset because a recycled row still holds the last record's values.
        holder.nameText.setText("");
        holder.extraText.setText("");
        holder.extraText.setVisibility(View.GONE);
        holder.statusText.setText("");
        holder.messageText.setText("Ta希望加你为好友");
        // Each button gets the current position as its tag so the shared listener can tell rows
        // apart; the tag has to be rebound on every bind.
        holder.addButton.setTag(Integer.valueOf(position));
        holder.addButton.setOnClickListener(actionClickListener);

        holder.actionButton1.setTag(Integer.valueOf(position));
        holder.actionButton1.setOnClickListener(actionClickListener);
        holder.actionButton2.setTag(Integer.valueOf(position));
        holder.actionButton2.setOnClickListener(actionClickListener);
        holder.actionButton3.setTag(Integer.valueOf(position));
        holder.actionButton3.setOnClickListener(actionClickListener);

        // Send rows prefer the cached thumbKey, then displayName, then ecpAccount for the name,
        // and show extraText only when the cache entry has a non-empty fallbackKey.
        if(Direction.Send.getValue().equals(item.direction)) {
            cache = lookupCached(item.ecpAccount);
            if(cache != null && StringUtils.isNotEmpty(cache.fallbackKey)) {
                holder.extraText.setVisibility(View.VISIBLE);
                CommonUtils.setTextWithEmoji(context, holder.extraText, cache.fallbackKey);
            }

            if(cache != null && StringUtils.isNotEmpty(cache.thumbKey))
                name = cache.thumbKey;
            else
            if(StringUtils.isNotEmpty(item.displayName))
                name = item.displayName;
            else
                name = item.ecpAccount;
            if(StringUtils.isNotEmpty(name))
                holder.nameText.setText(name);
            holder.sendLayout.setVisibility(View.VISIBLE);
            holder.recvLayout.setVisibility(View.GONE);
        }else{
            // Receive rows take displayName, then nickName, then ecpAccount, and write it to
            // statusText; nameText stays empty.
            if(StringUtils.isNotEmpty(item.displayName))
                name = item.displayName;
            else
            if(StringUtils.isNotEmpty(item.nickName))
                name = item.nickName;
            else
                name = item.ecpAccount;
            holder.statusText.setText(name);
            holder.sendLayout.setVisibility(View.GONE);
            holder.recvLayout.setVisibility(View.VISIBLE);
        }
        // Only the row matching selectedPosition from setItems shows the tag view.
        if(selectedPosition == position) {
            holder.tagText.setVisibility(View.VISIBLE);
        }
        else{
            holder.tagText.setVisibility(View.GONE);
        }
        // A new listener per bind captures this position, so a recycled view reports the row it
        // now shows.
        convertView.setOnClickListener(new RowClickListener(this, position));
        return convertView;
    }
}
