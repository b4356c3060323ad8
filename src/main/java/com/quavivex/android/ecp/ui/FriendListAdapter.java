/*
 * Fills find-friend rows from ContactRecord items, binding name, phone, avatar and an operation
 * button only while selection mode is on. Toggling the mode refreshes the list, and taps on the
 * operation icon go to the listener passed in with the record attached.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.ContactRecord;

import java.util.ArrayList;

public final class FriendListAdapter extends BaseAdapter {
	private ArrayList allItems;
	private ArrayList items;
	private boolean selectionMode;
	private Context context;
	private View.OnClickListener clickListener;

	public FriendListAdapter(Context ctx, View.OnClickListener listener) {
		this.allItems = new ArrayList();
		this.items = new ArrayList();
		this.selectionMode = false;
		this.context = ctx;
		this.clickListener = listener;
	}
	
	/**
	 * Calls notifyDataSetChanged so every visible row is bound again with the selection widgets.
	 */
	public final void enterSelectionMode() {
		this.selectionMode = true;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list reference without notifyDataSetChanged, so the caller has to refresh the
	 * list.
	 */
	public final void setItems(ArrayList newItems) {
		this.items = newItems;
	}


	public final void exitSelectionMode() {
	    this.selectionMode = false;
	    notifyDataSetChanged();
	}
	public final boolean isSelectionMode() {
		return this.selectionMode;
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	/**
	 * Reuses a recycled row when one is given. Outside selection mode the row is returned without
	 * binding any data.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			row = inflater.inflate(R.layout.find_friend_list_item, null);
		}
		TextView title = (TextView) row.findViewById(R.id.title);
		ImageView wifi_logo = (ImageView) row.findViewById(R.id.wifi_logo);
		ImageView operation = (ImageView) row.findViewById(R.id.operation);
		TextView phonenum = (TextView) row.findViewById(R.id.phonenum);
		ImageView shareimage = (ImageView) row.findViewById(R.id.shareimage);
		row.findViewById(R.id.tip);
		if (this.selectionMode) {
			ContactRecord record = (ContactRecord) this.items.get(position);
			title.setText(CommonUtil.getContactDisplayName(record));
			phonenum.setText(record.mobile1);
			// The avatar is looked up in RosterProcessor.headBitmaps by phone number, with the
			// default head image as a fallback; padding and background are the same either way.
			Bitmap bitmap = (Bitmap) RosterProcessor.headBitmaps.get(record.mobile1);
			if(bitmap!=null){
				wifi_logo.setImageBitmap(bitmap);
				wifi_logo.setPadding(3, 3, 3, 3);
				wifi_logo.setBackgroundResource(R.drawable.bg_roster_head_noaml);
			}else{
				wifi_logo.setImageResource(R.drawable.ic_head_img);
				wifi_logo.setPadding(3, 3, 3, 3);
				wifi_logo.setBackgroundResource(R.drawable.bg_roster_head_noaml);
			}
			// The record is set as the tag so the shared click listener can tell which contact's
			// button was pressed.
			operation.setTag(record);
			operation.setOnClickListener(clickListener);
			operation.setVisibility(View.VISIBLE);
			shareimage.setVisibility(View.GONE);
			wifi_logo.setVisibility(View.VISIBLE);
			phonenum.setVisibility(View.VISIBLE);
		}
		return row;
	}
}
