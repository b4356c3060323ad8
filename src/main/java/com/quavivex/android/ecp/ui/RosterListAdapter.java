/*
 * Feeds an expandable roster list. Groups come from the static RosterProcessor.groupList, and each
 * group's contacts come from RosterProcessor.contactsByGroup, looked up by the group's id. Rows
 * are built only when no recycled view is offered, with their widgets kept in a holder stored as
 * the view's tag, and they are refilled on every bind. In the activity's full-list mode, contact
 * rows carry checkboxes whose state comes from checkedAccounts, and contacts listed in
 * chattingAccounts get a disabled box. Lookups that fail while the lists change ask the activity
 * to refresh through notifyDataChanged.
 */
package com.quavivex.android.ecp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.a.SmileyParser;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import junit.framework.Assert;

public final class RosterListAdapter extends BaseExpandableListAdapter {
	
    private LayoutInflater inflater;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private View.OnClickListener groupClickListener;
    /** 
     * All accounts that were selected. 
     * Each account key is built from id, address and name.
     */
	Set checkedAccounts;
	/**
	 * Holds keys in the same id, address and name form as checkedAccounts, for contacts that are
	 * already in the conversation; their checkboxes are shown disabled.
	 */
	Set chattingAccounts;
	
	private String searchKey = "";
	final RosterProcessor activity;
	
    /**
     * The inflater is taken from the activity's context2. One BroadcastClickListener is shared by
     * both icons of every group row.
     */
    public RosterListAdapter(RosterProcessor activity, CompoundButton.OnCheckedChangeListener listener) {
    	this.activity = activity;
        inflater = LayoutInflater.from(activity.context2);
        this.checkedListener = listener;
    	
        checkedAccounts = new HashSet();
        chattingAccounts = new HashSet();

		groupClickListener = new BroadcastClickListener(this);
    }

	/**
	 * Stores the given set itself rather than a copy, so later updateChecked calls also change the
	 * caller's set.
	 */
	public final void setCheckedAccounts(Set checkedAccounts) {
		this.checkedAccounts = checkedAccounts;
	}
	
	/**
	 * Keeps checkedAccounts in step with a checkbox change. Adding a key that is already present,
	 * or removing one that is absent, changes nothing.
	 */
	public final void updateChecked(boolean isChecked, String account) {
		if (isChecked) {
			checkedAccounts.add(account);
		} else {
			checkedAccounts.remove(account);
		}
	}
	
	/**
	 * Each element must be a String, or the cast throws ClassCastException; elements added before
	 * the failing one stay in the set.
	 */
	public final void addChattingAccounts(Set accounts) {
		for (Iterator i = accounts.iterator(); i.hasNext();) {
			chattingAccounts.add((String) i.next());
		}
	}
	
	/**
	 * Resolves the group id first, then indexes that group's contact list. A stale position, or a
	 * group with no list, makes the activity refresh, and null is returned instead of an
	 * exception.
	 */
	public final Object getChild(int groupPosition, int childPosition) {
		try {
			final String groupId = ((RosterGroupInfo) RosterProcessor.groupList.get(groupPosition)).id;
			return ((ArrayList) RosterProcessor.contactsByGroup.get(groupId)).get(childPosition);
		} catch (Exception e) {
			activity.notifyDataChanged();
			return null;
		}
	}

	/**
	 * Every child and every group reports id 0, which matches hasStableIds returning false.
	 */
	public final long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Unlike getChild, this catches nothing. An out-of-range position throws, and so does a group
	 * id with no entry in contactsByGroup, as a NullPointerException.
	 */
	public final int getChildrenCount(int groupPosition) {
		final String groupId = ((RosterGroupInfo) RosterProcessor.groupList.get(groupPosition)).id;
		return ((ArrayList) RosterProcessor.contactsByGroup.get(groupId)).size();
	}

	public final Object getGroup(int groupPosition) {
		try {
			return RosterProcessor.groupList.get(groupPosition);
		} catch (Exception e) {
			activity.notifyDataChanged();
			return null;
		}
	}

	public final int getGroupCount() {
		return RosterProcessor.groupList.size();
	}

	public final long getGroupId(int groupPosition) {
		return 0;
	}

	public final boolean hasStableIds() {
		return false;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ContactViewHolder5 contactViewHolder = null;
		// Full-list mode inflates the layout that has checkboxes; otherwise the plain contact
		// layout is used.
		if (convertView == null) {
			if (activity.isFullList) {
				convertView = inflater.inflate(R.layout.roster_contact_check_item, null);
			} else {
				convertView = inflater.inflate(R.layout.roster_contact_item, null);
			}
			// Child views are looked up once and kept in the holder, so a rebind reuses them.
			contactViewHolder = new ContactViewHolder5(activity);
			contactViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			contactViewHolder.detailView = (TextView) convertView.findViewById(R.id.mood);
			contactViewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.stateimage);
			contactViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.headimage);
			contactViewHolder.statusIcon.setOnClickListener(new RosterContactClickListener(activity));
			contactViewHolder.contentView = convertView.findViewById(R.id.phoneslayout);
			// Only the plain layout has the divider and the extra action icon; in full-list mode
			// those holder fields stay null.
			if (!activity.isFullList) {
				contactViewHolder.rowView = convertView.findViewById(R.id.divider);
				contactViewHolder.actionIcon = (ImageView)convertView.findViewById(R.id.moreaction);
				contactViewHolder.actionIcon.setOnClickListener(new RosterContactClickListener(activity));
			}
			convertView.setTag(contactViewHolder);
		} else {
			// A recycled view must still carry the ContactViewHolder5 tag it was given when it was
			// inflated.
			contactViewHolder = (ContactViewHolder5) convertView.getTag();
	    }
        
		try {
            RosterGroupInfo groupInfo = (RosterGroupInfo) RosterProcessor.groupList.get(groupPosition);
            String groupId = groupInfo.id;
            ArrayList contactList = (ArrayList) RosterProcessor.contactsByGroup.get(groupId);
            RosterContactInfo contactInfo = (RosterContactInfo) contactList.get(childPosition);
            if (contactInfo != null) {
            	String name = RosterProcessor.getDisplayName(contactInfo);
            	contactViewHolder.nameView.setText(name);
            	// The icons are always drawn with the Online status value, whatever the contact's
            	// presence.
            	RosterProcessor.setHeadImages(contactInfo.address, PresenceStatus.Online.getValue(), contactViewHolder.avatarView, contactViewHolder.statusIcon);
            	// Both icons carry the contact as their tag, so it can be read back when they are
            	// clicked.
            	contactViewHolder.avatarView.setTag(contactInfo);
            	contactViewHolder.statusIcon.setTag(contactInfo);
            	
                if (activity.isFullList) {
	            	View splitView = contactViewHolder.contentView;
	            	// A null id raises junit's AssertionFailedError. That is an Error, so the
	            	// catch below does not stop it and the bind aborts.
	            	Assert.assertNotNull("buddy " + contactInfo.name + "'s id is null", contactInfo.id);
					if (activity.isSelectMode) {
						// In select mode, a contact without an address gets no checkbox area at
						// all.
						if (StringUtils.isEmpty(contactInfo.address)) {
							splitView.setVisibility(View.GONE);
						} else {
							splitView.setVisibility(View.VISIBLE);
							if (!StringUtils.isEmpty(contactInfo.address)) {
								View view = splitView.findViewById(R.id.ecpaccount_content);
								view.setVisibility(View.VISIBLE);
								// A contact's key is RosterProcessor.join of its id, address and
								// name. Two entries with the same id and address but different
								// names therefore count as different keys. A contact already in
								// the chat gets a disabled box and a fixed label in place of its
								// address.
								if (chattingAccounts.contains(RosterProcessor.join(new String[] {contactInfo.id, contactInfo.address, contactInfo.name}))) {
									((CheckBox)splitView.findViewById(R.id.ecpaccount_checkbox)).setEnabled(false);
									((TextView)splitView.findViewById(R.id.ecpaccount_num)).setText("已在对话中");
								} else {
									((CheckBox)splitView.findViewById(R.id.ecpaccount_checkbox)).setEnabled(true);
									((TextView)splitView.findViewById(R.id.ecpaccount_num)).setText(contactInfo.address);
								}
								((CheckBox)splitView.findViewById(R.id.ecpaccount_checkbox)).setTag(contactInfo);
								((CheckBox)splitView.findViewById(R.id.ecpaccount_checkbox)).setOnCheckedChangeListener(checkedListener);
								// The checked state is set on every bind from checkedAccounts,
								// because a recycled checkbox may still show the previous
								// contact's state.
								if (checkedAccounts.contains(RosterProcessor.join(new String[] {contactInfo.id, contactInfo.address, contactInfo.name}))) {
									((CheckBox)splitView.findViewById(R.id.ecpaccount_checkbox)).setChecked(true);
								} else {
									((CheckBox)splitView.findViewById(R.id.ecpaccount_checkbox)).setChecked(false);
								}
							} else {
								View view = splitView.findViewById(R.id.ecpnum_content);
								view.setVisibility(View.GONE);
							}
						}
					} else {
						// Outside select mode, ContactPhoneBinder fills the area using the same
						// listener and the same checked set.
						ContactPhoneBinder.bindContactWithDividers(splitView, contactInfo, checkedListener, checkedAccounts);
					}
                }
                // A trailing space is appended to the signature, and that same text is passed to
                // SmileyParser; an empty signature hides the line.
                if (!StringUtils.isEmpty(contactInfo.signature)) {
                	contactViewHolder.detailView.setText(contactInfo.signature + " ");
                	contactViewHolder.detailView.setVisibility(View.VISIBLE);
                	SmileyParser.applySmileys(activity.context2, contactViewHolder.detailView, contactInfo.signature + " ");
            	} else {
                	contactViewHolder.detailView.setVisibility(View.GONE);
            	}
            }
		} catch (Exception e) {
			// A row whose data is no longer available is left as it is.
		}
		return convertView;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		// Group rows are inflated once and reused the same way as child rows, and both icons share
		// groupClickListener.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.roster_group_item, null);
			holder = new ItemHolder(activity);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.summaryView = (TextView) convertView.findViewById(R.id.nums);
			holder.container = convertView.findViewById(R.id.broadlayout);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.singlebroadcast);
			holder.stateView = (ImageView) convertView.findViewById(R.id.groupbroadcast);
			holder.avatarView.setOnClickListener(groupClickListener);
			holder.stateView.setOnClickListener(groupClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		try {
			RosterGroupInfo groupInfo = (RosterGroupInfo) RosterProcessor.groupList.get(groupPosition);
            if (groupInfo != null) {
            	String groupName = groupInfo.groupName;
            	int summary = groupInfo.memberCount;
            	holder.nameView.setText(groupName);
            	// The member count is shown in brackets after the name; for example, a memberCount
            	// of 5 gives " [5]".
            	holder.summaryView.setText(" [" + summary + "]");
            	// The container is hidden again on every bind, whatever state a recycled row was
            	// in.
            	holder.container.setVisibility(View.GONE);
            	// Only the avatar icon gets the group as its tag; the state icon shares the
            	// listener but is given no tag here.
            	holder.avatarView.setTag(groupInfo);
            }
        } catch (Exception e) {
        	// A group whose data is no longer available is left as it is.
        }
		return convertView;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
