/*
 * Adds a row for the chosen field type to the contact edit screen. It inflates the item layout,
 * then labels and tags it with the picked item name. The row is appended to itemContainer and the
 * name is recorded in addedItems.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavivex.android.ecp.R;

final class PabItemAddListener implements android.content.DialogInterface.OnClickListener{
	private PabContactEditActivity activity;
	
	PabItemAddListener(PabContactEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		View view  = LayoutInflater.from(activity).inflate(R.layout.pab_item_info, null);
		TextView infoName = (TextView)view.findViewById(R.id.create_info_tv_id);
		infoName.setText(activity.availableInfoNames[which]);
		// The view tag stores the item name on the row so it can be read back from the view
		// itself.
		view.setTag(activity.availableInfoNames[which]);
		activity.infoContainer.addView(view);
		activity.selectedInfoKeys.add(activity.availableInfoNames[which].toString());
	}

}
