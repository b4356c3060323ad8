/*
 * Handles a tap on a contact row. It reads the tapped entry from the shared
 * RosterProcessor.contactIndexAdapter, then looks under the entry's groupId in
 * RosterProcessor.contactsByGroup for the matching RosterContactInfo. That contact is passed to
 * the host's updateContactOnClick, and the list is redrawn. Both the map and the adapter are
 * static on RosterProcessor, so they must be filled before taps arrive.
 */
package com.quavivex.android.ecp.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.quavivex.android.ecp.com.beans.RosterContactInfo;

import java.util.ArrayList;

/**
 * Listener for click events on contact items inside a group.
 */
final class RosterItemClickListener implements OnItemClickListener {

    /** Reference to the roster host. */
    private RosterProcessor host;

    /**
     * Create a new click listener.
     *
     * @param host
     *            the roster host
     */
    RosterItemClickListener(final RosterProcessor host) {
        // The host is kept to reach updateContactOnClick and context2 when a click comes in.
        this.host = host;
    }

    /**
     *
     * on item click listener.
     *
     * @param parent
     *            the adapter view
     * @param view
     *            the view of the item clicked
     * @param position
     *            the position of the item clicked
     * @param id
     *            the id of the item clicked
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     *      android.view.View, int, long)
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Object item;
        try {
            // Any exception from getItem, such as a position outside the adapter's range, turns
            // the click into a no-op before any lookup happens.
            item = RosterProcessor.contactIndexAdapter.getItem(position);
        } catch (Exception e) {
            return;
        }
        if (item instanceof BuddyInfo) {
            BuddyInfo buddy = (BuddyInfo) item;
            // An empty account would match every jid through endsWith, so null or empty accounts
            // are skipped.
            if (!TextUtils.isEmpty(buddy.account)) {
                RosterContactInfo contactInfo = null;
                if (RosterProcessor.contactsByGroup.containsKey(buddy.groupId)) {
                    for (RosterContactInfo contact : (ArrayList<RosterContactInfo>) RosterProcessor.contactsByGroup
                            .get(buddy.groupId)) {
                        // Matching is by suffix. An account "abc" matches the jid "x-abc" and any
                        // other jid ending in "abc", so an exact match wins, otherwise the first
                        // suffix match in list order.
                        if (contact.account.equals(buddy.account)) {
                            contactInfo = contact;
                            break;
                        }
                        if (contactInfo == null && contact.account.endsWith(buddy.account)) {
                            contactInfo = contact;
                        }
                    }
                }
                // the logged-in user is never selected
                if (contactInfo != null && !contactInfo.account
                        .equals(((BaseECPServiceActivity) this.host.context2).currentUser.userId)) {
                    // Only a contact that was found and is not the current user reaches the host.
                    // notifyDataSetChanged then redraws the rows so the change shows.
                    RosterProcessor.openChat(this.host, contactInfo);
                    RosterProcessor.contactIndexAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
