/*
 * List adapter over ContactGroup entries, one suggested friend per row. getView binds the name
 * from the group description, a relation caption chosen from the first member's tag, an avatar
 * from RelativeFriendView's shared cache, and an add button whose listener gets the group and
 * position. currentRelation is overwritten on each bind, so it holds the tag of the last row
 * bound.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ContactGroup;
import com.quavivex.android.ecp.com.beans.ContactTag;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public final class RecognizeFriendAdapter extends BaseAdapter {
    public static ContactGroup selectedFriend;
    ContactTag currentRelation;
    public static String emptyText = "";
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so changes to
     * that list appear once the list is redrawn.
     */
    private List friends = new ArrayList();

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecognizeFriendViewHolder holder;
        ContactGroup contactGroup;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.recognize_friend, null);
            holder = new RecognizeFriendViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.statusView = (TextView) convertView.findViewById(R.id.number);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.friend_img);
            holder.infoView = (TextView) convertView.findViewById(R.id.add_relative_friend_ing);
            convertView.setTag(holder);
        } else {
            holder = (RecognizeFriendViewHolder) convertView.getTag();
        }
        // The action button is looked up on every bind, recycled rows included, because it is not
        // stored in the holder when the row is created.
        holder.actionButton = (Button) convertView.findViewById(R.id.add_relative_friend);
        contactGroup = (ContactGroup) this.friends.get(position);
        holder.nameView.setText(contactGroup.description);
        String relationText = "";
        // Rows whose group has no members keep an empty caption.
        if (contactGroup.members.size() > 0) {
            this.currentRelation = (ContactTag) contactGroup.members.get(0);
            String relationNumberStr = this.currentRelation.value;
            // An empty value becomes "0", so key "4" with no count still fills the format with 0;
            // keys other than "1" to "4" leave the caption empty.
            if (TextUtils.isEmpty(relationNumberStr)) {
                relationNumberStr = "0";
            }
            if (this.currentRelation.key.equals("1")) {
                relationText = "\u4e92\u6709\u8054\u7cfb\u65b9\u5f0f";
            } else if (this.currentRelation.key.equals("2")) {
                relationText = "\u6709\u5bf9\u65b9\u8054\u7cfb\u65b9\u5f0f";
            } else if (this.currentRelation.key.equals("3")) {
                relationText = "\u5bf9\u65b9\u6709\u4f60\u8054\u7cfb\u65b9\u5f0f";
            } else if (this.currentRelation.key.equals("4")) {
                relationText = String.format("\u6709%s\u4e2a\u5171\u540c\u597d\u53cb", relationNumberStr);
            }
        }
        holder.statusView.setText(relationText);
        ImageView headPhoto = holder.avatarView;
        ContactGroup groupInfo = getItem(position);
        if (groupInfo != null) {
            boolean isImageInCache;
            // The cached bitmap is used only when the group id is cached and its soft reference
            // still holds a bitmap; otherwise the default head image is shown.
            if (RelativeFriendView.avatarCache.isCached(groupInfo.groupId)) {
                SoftReference<Bitmap> bitmapRef = RelativeFriendView.avatarCache.getCachedReference(groupInfo.groupId);
                isImageInCache = (bitmapRef == null || bitmapRef.get() == null) ? false : true;
            } else {
                isImageInCache = false;
            }
            if (isImageInCache) {
                headPhoto.setImageBitmap((Bitmap) RelativeFriendView.avatarCache.getCachedReference(groupInfo.groupId).get());
            } else {
                headPhoto.setImageResource(R.drawable.ic_head_img);
            }
        }
        holder.actionButton.setBackgroundResource(R.drawable.bg_invite_btn_pressed);
        // A new listener per bind captures this row's group and position, so a recycled view acts
        // on the friend it now shows.
        holder.actionButton.setOnClickListener(new AddRosterClickListener(this, contactGroup, position));
        return convertView;
    }

    public RecognizeFriendAdapter(Context context, List friendList) {
        this.context = context;
        this.friends = friendList;
    }

    @Override
    public final ContactGroup getItem(int position) {
        return (ContactGroup) this.friends.get(position);
    }

    @Override
    public final int getCount() {
        return this.friends.size();
    }

    /**
     * Every item reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public final long getItemId(int position) {
        return 0;
    }
}
