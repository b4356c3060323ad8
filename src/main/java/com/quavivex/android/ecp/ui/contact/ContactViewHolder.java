/*
 * Holds references to the child views of one contact list row, for whatever code binds that row.
 * The adapter it was built for is kept in owner.
 */
package com.quavivex.android.ecp.ui.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder {

	private ContactListAdapter owner;

	public ContactViewHolder(ContactListAdapter adapter) {
		owner = adapter;
	}

	public ImageView avatar;
	
	public TextView  nameText;
	
	public TextView numberText;
	
	public ImageView statusIcon;
	
	public ImageView arrowIcon;
	
	public View contentView;
	
	public View actionView;
	
	public View divider;
}
