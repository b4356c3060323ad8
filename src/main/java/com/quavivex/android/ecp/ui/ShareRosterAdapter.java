/*
 * Adapter for the list of share targets. The constructor stores the share text in the static
 * ShareUrls.shareContent and builds one IntPair per target from the parallel title and logo
 * arrays. Each row shows its logo and title and gets an InviteShareClickListener for its position.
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
import com.quavivex.android.weibo.ShareUrls;

import java.util.ArrayList;

public final class ShareRosterAdapter extends BaseAdapter {

	/**
	 * titleIds and logoIds are parallel, so index i of each describes the same target. loadItems
	 * loops over the length of titleIds, so logoIds must be at least as long.
	 */
	public int[] titleIds = { R.string.share_roster_to_sina,
			R.string.share_roster_to_tengxun,
			R.string.share_roster_to_happy_net,
			R.string.share_roster_to_neteasy, R.string.share_roster_to_renren };

	private int[] logoIds = { R.drawable.sina_logo,
			R.drawable.tengxun_weibo_logo, R.drawable.kaixin_logo,
			R.drawable.netease_logo, R.drawable.renren_logo };

	private ArrayList items = new ArrayList();

	Context context;

	public ShareRosterAdapter(Context context, String shareContent) {
		this.context = context;
		// shareContent is static, so the most recently created adapter decides the text that later
		// steps of the share flow read, including OAuthWebViewClient.
		ShareUrls.shareContent = shareContent;
		loadItems();
	}

	private void loadItems() {
		IntPair psi;
		for (int i = 0; i < titleIds.length; i++) {
			psi = new IntPair();
			psi.first = titleIds[i];
			psi.second = logoIds[i];
			items.add(psi);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (IntPair) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0, so callers must go by position.
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.share_roster_url_info, null);
		}
		// The background is set on every bind, so recycled rows get it too.
		view.setBackgroundResource(android.R.drawable.list_selector_background);
		ImageView img = (ImageView) view.findViewById(R.id.url_logo);
		TextView title = (TextView) view.findViewById(R.id.url_name);
		img.setBackgroundResource(((IntPair) items.get(i)).second);
		title.setText(((IntPair) items.get(i)).first);
		// A new listener is attached on each bind, so a recycled row always carries its current
		// position.
		view.setOnClickListener(new InviteShareClickListener(this, i));
		return view;
	}

}
