/*
 * Holds a row's name view and logo button for rows of a RosterGroupAdapter.
 */
package com.quavivex.android.ecp.ui;

import android.widget.ImageButton;
import android.widget.TextView;

final class ItemViewHolder {
	@SuppressWarnings("unused")
	private RosterGroupAdapter owner;
	public TextView nameView;
	public ImageButton logoButton;
	
	ItemViewHolder(RosterGroupAdapter owner){
		this.owner = owner;
	}
}
