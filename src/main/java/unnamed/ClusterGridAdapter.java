/*
 * Feeds a grid of group members, with a cell for the current user first and an add cell last.
 * setContacts wraps the supplied contacts between two sentinel ClusterContactInfo objects tagged
 * VIEW_TYPE_HEADER and VIEW_TYPE_FOOTER, and getView branches on that tag. Member avatars start as
 * the default image and are replaced asynchronously through ImageCache and GridAvatarHandler.
 * Names fall back to a cached display name or to the phone. The constructor derives container
 * heights from the name row's layout height for updateLayoutHeight to use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import logic.extenal.android.bean.ClusterContactInfo;

/**
 * 群组列表，显示群组人员
 */
public final class ClusterGridAdapter
    extends BaseAdapter {
    
    public List         items           = new ArrayList();
    
    private Context     context;
    
    private LayoutInflater inflater;
    
    private LinearLayout container;
    
    private int           heightSmall;
    
    private int           heightMedium;
    
    private int           heightLarge;
    
    private int           heightExpanded;
    
    public static final int VIEW_TYPE_HEADER = 1;
    
    public static final int VIEW_TYPE_FOOTER = 2;
    
    public boolean   dirty        = false;
    
    /**
     * Inflates one throwaway grid item only to read the layout height of its name view.
     */
    public ClusterGridAdapter(Context context){
        inflater = LayoutInflater.from(context);
        this.context = context;
        // 根据名称行的高度计算各种行数时的网格高度
        View tempView = inflater.inflate(R.layout.cluster_contact_grid_item,
                null);
        View tempLayout = tempView.findViewById(R.id.im_cluster_contact_name);
        LinearLayout.LayoutParams tempLayoutParams = (LinearLayout.LayoutParams) (tempLayout.getLayoutParams());
        int heightPerCell = tempLayoutParams.height;
        // Each height scales the per-cell height by n/14 and adds 5, multiplying before dividing
        // so integer division loses less; a cell height of 28 gives 169, 323, 477 and 415 for
        // small, medium, large and expanded.
        heightSmall = heightPerCell * 82 / 14 + 5;
        heightMedium = heightPerCell * 159 / 14 + 5;
        heightLarge = heightPerCell * 236 / 14 + 5;
        heightExpanded = heightPerCell * 205 / 14 + 5;
    }
    
    /**
     * 根据号码查找缓存中的显示名，找不到时返回默认值。
     * @param userName 查找用的号码
     * @param phone 找不到时返回的默认值
     * @return
     */
    private static String getDisplayName(String userName, String phone) {
        String userNameResult = null;
        Integer dataIndex = null;
        // Two lookups: ImageCache.idByName maps the number to an index, then
        // ImageCache.entriesById maps that index to a CacheEntry whose thumbKey becomes the name;
        // a miss at either step returns the fallback.
        if (null != (dataIndex = (Integer) ImageCache.idByName.get(userName))) {
            CacheEntry mCacheEntry = null;
            if (null != (mCacheEntry = (CacheEntry) ImageCache.entriesById.get(dataIndex.intValue()))) {
                userNameResult = mCacheEntry.thumbKey;
            }
        }
        
        return userNameResult != null ? userNameResult : phone;
    }
    
    private void updateLayoutHeight() {
        // The count includes the header and footer sentinels, so 3 members make 5 items and select
        // heightMedium; nothing changes until a container has been set.
        int count = items.size();
        AppLog.logError("setLayoutHeight---------------" + count);
        if (container != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            if (count <= 4) {
                params.height = heightSmall;
                container.setLayoutParams(params);
            } else if (count > 4 && count <= 8)
            {
                params.height = heightMedium;
                container.setLayoutParams(params);
            } else if (count > 8) {
                params.height = heightLarge;
                container.setLayoutParams(params);
            }
        }
    }
    
    /**
     * 设置容器布局
     * @param c
     */
    private void setContainer(LinearLayout c) {
        container = c;
    }
    
    private void loadAvatar(String phone, ImageView imageView) {
        GridAvatarHandler avatarLoadHandler = new GridAvatarHandler(this, imageView);
        ImageCache.loadImageByUrl(phone, avatarLoadHandler);
    }
    
    
    private void setItems(List c) {
        // A null list is ignored; otherwise the given list object itself becomes items, so later
        // changes the caller makes to it show through.
        if (c != null) {
            this.items = c;
            
            this.notifyDataSetChanged();
        }
    }
    
    public final void setContacts(List clusterContactInfos, boolean join) {
        // clusterContactInfos must be non-null because its size is logged first; the list is
        // rebuilt in place without notifyDataSetChanged, so the caller has to notify the view.
        AppLog.logError("clusterContactInfos.size()=" + clusterContactInfos.size());
        dirty = false;
        items.clear();
        ClusterContactInfo ccfHeader = new ClusterContactInfo();
        ccfHeader.tag = VIEW_TYPE_HEADER;
        items.add(ccfHeader);
        items.addAll(clusterContactInfos);
        ClusterContactInfo ccfFooter = new ClusterContactInfo();
        ccfFooter.tag = VIEW_TYPE_FOOTER;
        items.add(ccfFooter);
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }
    
    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }
    
    @Override
    public final long getItemId(final int position) {
        return position;
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        
        // A new cell is inflated on every call and convertView is ignored, so each cell gets a
        // fresh holder.
        convertView = inflater.inflate(R.layout.cluster_contact_grid_item, null);
        
        // Holder pattern
        ClusterGridViewHolder holder = new ClusterGridViewHolder(this);
        holder.nameLabel = (TextView) convertView.findViewById(R.id.im_cluster_contact_name);
        holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
        
        convertView.setTag(holder);
        
        ClusterContactInfo contact = (ClusterContactInfo) items.get(position);
        
        String displayName = null;
        
        if (contact.tag == VIEW_TYPE_HEADER) {
            // The header cell shows the logged-in user: avatar bytes from the login bundle are
            // decoded at 48 by 48 and given corners of radius 5, and missing or undecodable bytes
            // fall back to the default avatar.
            byte[] currentUserBmpBytes = LoginState.getLoginBundle().getByteArray("img_blob_bt");

            if (currentUserBmpBytes != null) {
                Bitmap bmp = CommonUtils.decodeSampledBytes(currentUserBmpBytes, 48, 48);
                if (bmp != null) {
                    bmp = CommonUtils.toRoundedCorners(bmp, 5);
                    SoftReference<Bitmap> sbmp = new SoftReference<Bitmap>(bmp);
                    if (sbmp.get() == null) {
                        sbmp = new SoftReference<Bitmap>(bmp);
                    }
                    holder.avatar.setImageBitmap(sbmp.get());
                } else {
                    holder.avatar.setImageResource(R.drawable.im_default_avator);
                }
            } else {
                holder.avatar.setImageResource(R.drawable.im_default_avator);
            }
            holder.nameLabel.setText(LoginState.getLoginBundle().getString("nickName"));
        } else if (contact.tag == VIEW_TYPE_FOOTER) {
            // The footer cell shows the add icon and no name.
            holder.avatar.setImageResource(R.drawable.im_add_base);
            holder.nameLabel.setText("");
        } else {
            // A member with a phone gets the default avatar at once, and GridAvatarHandler
            // replaces it when ImageCache delivers a bitmap for that phone.
            if (StringUtils.isNotEmpty(contact.phone)) {
                holder.avatar.setImageResource(R.drawable.im_default_avator);
                
                String url = contact.phone;
                ImageView imageView = holder.avatar;
               
                GridAvatarHandler avatarLoadHandler = new GridAvatarHandler(this, imageView);
                ImageCache.loadImageByUrl(url, avatarLoadHandler);
            }else {
                holder.avatar.setImageResource(R.drawable.im_default_avator);
            }

            // The stored name is used unless it is empty or just repeats the phone; in that case
            // getDisplayName tries the cache and falls back to the phone.
            if (StringUtils.isNotEmpty(contact.name) && 
                    !contact.name.equals(contact.phone)) {
                holder.nameLabel.setText(contact.name);
            }else{
                displayName = getDisplayName(contact.phone, contact.phone);
                holder.nameLabel.setText(displayName);
            }
        }
        return convertView;
    }
    
}
