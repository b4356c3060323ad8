/*
 * Feeds a list view from the shared RosterProcessor.indexManager items, which mix BuddyInfo
 * contacts and IndexTitle section headers. For a BuddyInfo, getView resolves the full
 * RosterContactInfo through findContact, which scans the list stored under the buddy's group in
 * RosterProcessor.contactsByGroup. It then shows the contact's display name, head images and mood.
 * For an IndexTitle, the row shows only the title text and hides its contact parts. All row data
 * comes from static RosterProcessor state, so the adapter keeps no list of its own.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import unnamed.StringUtils;
import com.quavivex.android.ecp.a.SmileyParser;
import com.quavivex.android.ecp.ui.contact.IndexTitle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * BaseAdapter for the roster contact list.
 * Renders both index titles and individual contacts.
 */
public final class RosterAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private RosterContactClickListener2 listener;

    public RosterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = new RosterContactClickListener2(this);
    }

    /**
     * Look up a RosterContactInfo by the BuddyInfo's group and contact id.
     */
    public static RosterContactInfo findContact(BuddyInfo buddy) {
        // Returns null when the group is unknown, when no contact id matches, or when any
        // exception occurs, for example when buddy is null, so callers must check the result.
        try {
            if (RosterProcessor.contactsByGroup.containsKey(buddy.groupId)) {
                Iterator iterator = ((ArrayList) RosterProcessor.contactsByGroup.get(buddy.groupId)).iterator();
                while (iterator.hasNext()) {
                    RosterContactInfo contact = (RosterContactInfo) iterator.next();
                    // The first contact with an equal id wins, so a duplicate later in the same
                    // group is never returned.
                    if (contact.account.equals(buddy.account)) {
                        return contact;
                    }
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final int getCount() {
        // Reports zero rows until indexManager is set, so the list renders empty instead of
        // throwing before roster data arrives.
        return RosterProcessor.indexManager == null
                ? 0 : RosterProcessor.indexManager.titles.size();
    }

    @Override
    public final Object getItem(int position) {
        Object item = null;
        try {
            // An out-of-range position, for example after the items list shrank between getCount
            // and getView, yields null and asks the list to query its data again.
            item = RosterProcessor.indexManager.titles.get(position);
        } catch (Exception e) {
            notifyDataSetChanged();
        }
        return item;
    }

    @Override
    public final long getItemId(int position) {
        // Every item has id 0, so rows cannot be told apart by id.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TreeItemHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.roster_contact_item, null);
            holder = new TreeItemHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.name);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.mood);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.stateimage);
            holder.icon = (ImageView) convertView.findViewById(R.id.headimage);
            holder.itemLayout = convertView.findViewById(R.id.imagelayout);
            holder.actionLayout = convertView.findViewById(R.id.namelayout);
            // Listeners are attached once, when the row is inflated, not on every bind.
            holder.checkIcon.setOnClickListener(new RosterContactClickListener2(this));
            holder.phonesLayout = convertView.findViewById(R.id.phoneslayout);
            holder.contactLayout = convertView.findViewById(R.id.divider);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.moreaction);
            holder.expandIcon.setOnClickListener(new RosterContactClickListener2(this));
            convertView.setTag(holder);
        } else {
            holder = (TreeItemHolder) convertView.getTag();
        }

        Object element = getItem(position);
        try {
            if (element instanceof BuddyInfo) {
                // Both contact sections are made visible again because a recycled row may last
                // have shown an IndexTitle, which hides them.
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.actionLayout.setVisibility(View.VISIBLE);
                RosterContactInfo contact = findContact((BuddyInfo) element);
                if (contact != null) {
                    String displayName = RosterProcessor.getDisplayName(contact);
                    holder.titleView.setText((CharSequence) displayName);
                    // Passes the Online presence value with the contact id to choose the head and
                    // state images.
                    RosterProcessor.setHeadImages(
                            contact.account, PresenceStatus.Online.getValue(),
                            holder.icon, holder.checkIcon);
                    holder.icon.setTag(contact);
                    holder.checkIcon.setTag(contact);
                    if (!StringUtils.isEmpty(contact.signature)) {
                        // A trailing space is appended to the mood, so "busy" becomes "busy ", and
                        // SmileyParser then renders smileys in that same text.
                        holder.subtitleView.setText((CharSequence)
                                new StringBuilder(String.valueOf(contact.signature)).append(" ").toString());
                        holder.subtitleView.setVisibility(View.VISIBLE);
                        SmileyParser.applySmileys(this.context, holder.subtitleView,
                                new StringBuilder(String.valueOf(contact.signature)).append(" ").toString());
                    } else {
                        // The mood view is hidden for an empty mood, so a recycled row does not
                        // keep showing another contact's mood.
                        holder.subtitleView.setVisibility(View.GONE);
                    }
                }
            } else if (element instanceof IndexTitle) {
                // An IndexTitle reuses the mood TextView to show its title and hides the image and
                // name sections.
                holder.subtitleView.setText((CharSequence) ((IndexTitle) element).title);
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.itemLayout.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        return convertView;
    }
}
