package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one contact row of ContactExpandableAdapter (a personal address book contact under
 * its group).
 */
final class ViewHolder {
	ImageView avatarView;
	ImageView iconView;
	TextView nameView;
	View checkLayout;
	ImageView checkIcon;
	private final ContactExpandableAdapter owner;

	ViewHolder(ContactExpandableAdapter owner) {
		this.owner = owner;
	}
}
