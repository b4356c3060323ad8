/*
 * Lists group members by name and avatar, reusing row views through ClusterListViewHolder. Avatars
 * come first from the drawableCache map supplied by the caller, keyed by ecpAccount. On a miss the
 * row shows the default image while ImageCache loads the picture, and AvatarLoadHandler4 stores
 * the result back in that same map. setContacts replaces the list and notifies the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import logic.extenal.android.bean.ClusterContactInfo;

/**
 * 群组列表显示适配器
 */
public final class ClusterListAdapter
    extends BaseAdapter {
    
    /**
     * 存放群组成员数据
     */
    public ArrayList contacts;
    /**
     * 上下文对象
     */
    private Context  context;
    
    /**
     * 头像缓存
     */
    HashMap         drawableCache;
    
    public ClusterListAdapter(Context context, HashMap drawableCache){
        this.context = context;        
        contacts = new ArrayList();
        // The cache map is kept by reference, so the caller and AvatarLoadHandler4 read and write
        // the same entries.
        this.drawableCache = drawableCache;
    }
    
    /**
     * ClusterListAdapter设置List，初始化面板信息
     * @param contacts
     */
    public final void setContacts(ArrayList contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        // A null list counts as empty, and getItem returns null past the end instead of throwing.
        return contacts == null ? 0 : contacts.size();
    }
    
    @Override
    public final Object getItem(int position) {
        if (contacts == null || position >= contacts.size()) {
            return null;
        }
        
        return contacts.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final ClusterListViewHolder holder;
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.cluster_contact_list_item, null);    
            // The property and time_info views are hidden once at inflation, and recycled rows
            // keep them hidden.
            convertView.findViewById(R.id.property).setVisibility(View.GONE);
            convertView.findViewById(R.id.time_info).setVisibility(View.GONE);
            holder = new ClusterListViewHolder(this);
              
            holder.nameLabel = (TextView) convertView.findViewById(R.id.contact_name);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            convertView.setTag(holder);
        } else { 
            holder = (ClusterListViewHolder) convertView.getTag();            
        }
        
        ClusterContactInfo contact = (ClusterContactInfo)contacts.get(position);
        // Avatars are looked up in this order: the cached drawable for the account; otherwise the
        // default image plus an asynchronous load when the account is non-empty; otherwise the
        // default image alone.
        Drawable image = (Drawable)drawableCache.get(contact.ecpAccount);
        if( image != null) {
            holder.avatar.setImageDrawable(image);
        }else if(StringUtils.isNotEmpty(contact.ecpAccount)){
            holder.avatar.setImageResource(R.drawable.im_default_avator);
            // The contact is set as the tag before the load starts, so AvatarLoadHandler4 can
            // compare it with the view's tag by identity.
            holder.avatar.setTag(contact);
            
            String url = contact.ecpAccount;
            ImageView imageView = holder.avatar;
           
            AvatarLoadHandler4 avatarLoadHandler = new AvatarLoadHandler4(this, imageView, contact, url);
            ImageCache.loadImageByUrl(url, avatarLoadHandler);
        }else{
            holder.avatar.setImageResource(R.drawable.im_default_avator);
        }
    
        if (contact != null) {
            holder.avatar.setTag(Integer.valueOf(position));
            holder.nameLabel.setText(contact.name);
        }        
        return convertView;
    }
    
    private void loadAvatar(String phone, ImageView imageView, ClusterContactInfo contact) {
        AvatarLoadHandler4 avatarLoadHandler = new AvatarLoadHandler4(this, imageView, contact, phone);
        ImageCache.loadImageByUrl(phone, avatarLoadHandler);
    }
    
}
