/*
 * Adds a recognized friend to the roster when its button is tapped, unless the store already holds
 * a roster entry for that id. In that case a toast names the group the entry is already in. On a
 * new add it records the selected item and sends addRoster with the adapter's current relation id.
 * It then leaves a RosterContactInfo in activity.pendingRoster, placed in the group with id "-1".
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.com.beans.ContactGroup;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.util.IdUtils;

/**
 * Listener for when the user taps on the add-roster button.
 */
final class AddRosterClickListener implements OnClickListener {

    /** Reference to the owning adapter. */
    private RecognizeFriendAdapter owner;

    /** The contact yielded. */
    private final ContactGroup contact;

    /** The position of the associated item in the list. */
    private final int position;

    /**
     * Construct.
     *
     * @param owner the owning adapter
     * @param contact the contact to add
     * @param position the position of the associated roster entry in the adapter
     */
    AddRosterClickListener(final RecognizeFriendAdapter owner,
            final ContactGroup contact, final int position) {
        this.owner = owner;
        this.contact = contact;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // The adapter's context must be the MainActivity, or this cast fails.
        MainActivity activity = (MainActivity) this.owner.context;
        RosterContactInfo exists = activity.contactDao.queryRosterContact(activity.currentUser.userId, this.contact.groupId);
        if (exists != null) {
            // The prompt is the formatted text followed by the existing entry's group name.
            String prompt = this.owner.context.getString(R.string.contact_has_roster, this.contact.groupName);
            prompt += exists.groupName;
            CommonUtil.showToast(this.owner.context, prompt);
        } else {
            RecognizeFriendAdapter.selectedFriend = this.owner.getItem(this.position);
            RosterContactInfo friend = new RosterContactInfo();
            friend.nickName = this.contact.groupName;
            friend.displayName = this.contact.groupName;
            friend.account = this.contact.groupId;
            friend.name = this.contact.ownerName;
            friend.id = IdUtils.randomUuidNoHyphens();
            // currentRelation.id must be numeric, since parseInt throws on anything else. The
            // request is sent before pendingRoster is set.
            activity.ecpSession.addFriend(friend.account, "", "", Integer.parseInt(this.owner.currentRelation.key));
            friend.groupName = "未分组好友";
            friend.groupId = "-1";
            activity.pendingRoster = friend;
        }
    }
}
