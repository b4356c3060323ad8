/*
 * Opens the smiley picker dialog, building it only on the first click and caching it in
 * activity.dialog2 for later clicks. Each grid cell shows smileyIcons[i] and smileyTexts[i],
 * which SimpleAdapter binds from the item_image and item_text keys to the views with those ids.
 * The grid's item listener is a SmileyItemClickListener, which maps the clicked position back into
 * smileyTexts.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.quavivex.android.ecp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置表情的单击事件
 */
final class SmileyButtonClickListener implements View.OnClickListener {

	/**
	 * Package-visible so that SmileyItemClickListener can reach the input box through it.
	 */
	final MessageActivity activity;

	SmileyButtonClickListener (MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.dialog2 == null) {
			View layoutSmiley = LayoutInflater.from(activity).inflate(R.layout.smiley_grid, null);
			AlertDialog ad = new AlertDialog.Builder(activity).setView(layoutSmiley).create();
			GridView smileyGrid = (GridView) layoutSmiley.findViewById(R.id.smiley_grid);

			List<HashMap<String, Object>> smileyList = new ArrayList<HashMap<String,Object>>();
			// The loop is bounded by smileyNames.length, so smileyImages must have at least as
			// many entries.
			for (int i = 0, s = MessageActivity.smileyTexts.length; i < s; i++) {
				HashMap<String, Object> smileyMap = new HashMap<String, Object>();
				smileyMap.put("item_image", MessageActivity.smileyIcons[i]);
				smileyMap.put("item_text", MessageActivity.smileyTexts[i]);
				smileyList.add(smileyMap);
			}
			SimpleAdapter smileyAdapter = new SimpleAdapter(activity, smileyList,
					R.layout.smiley_grid_item, new String[] {"item_image", "item_text"},
					new int[] {R.id.item_image, R.id.item_text});
			smileyGrid.setAdapter(smileyAdapter);
			smileyGrid.setOnItemClickListener(new SmileyItemClickListener(this, ad));

			activity.dialog2 = ad;
		}

		activity.dialog2.show();
	}

}
