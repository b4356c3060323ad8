/*
 * Feeds the skin grid: each row shows an icon, a badge for the record's state and a progress bar
 * while it downloads. Row 0 is the built-in default skin; other rows show a cached icon file named
 * after the record's type, or request the icon over the network and tag the ImageView with the
 * record id so the reply can be matched. Rows are recycled through ItemHolder, so badge and
 * progress bar are reset on each bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivex.android.ecp.MainFrontActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter {

	private Context context;
    private List items  = new ArrayList();
	private MessageRecord currentItem;
	
	/**
	 * A null or empty list leaves the adapter on its own empty list; otherwise the caller's list
	 * object itself is used, so later changes to its records appear on the next redraw.
	 */
	public ThemeListAdapter(Context context, List list) {
		this.context = context;
		this.items.clear();
		
		if (list != null && list.size() > 0) {
			items = list;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (items != null && items.size() > 0) {
			currentItem = (MessageRecord) items.get(position);

			ItemHolder holder;
			
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.app_item_row, null);

				holder = new ItemHolder(this);

				holder.icon = (ImageView) convertView
						.findViewById(R.id.item_icon);
				holder.title = (TextView) convertView
						.findViewById(R.id.title);
				holder.badge = (ImageView) convertView
						.findViewById(R.id.item_updated_badge);
				holder.progress = (ProgressBar) convertView
						.findViewById(R.id.item_progress_bar);
				
				convertView.setTag(holder);
			} else {

				holder = (ItemHolder) convertView.getTag();
			}
			// Reset first, since a recycled row may still show the previous item's badge.
			holder.badge.setVisibility(View.GONE);
			
			// Row 0 gets a fixed drawable and a badge only when it is the skin in use.
			if(position == 0){
				holder.icon.setImageResource(R.drawable.lan_default);
				if(DownloadState.used.getValue().equals(currentItem.remark)){
					holder.badge.setImageResource(R.drawable.app_icon_usebg);
					holder.badge.setVisibility(View.VISIBLE);
				}
			} else {
				
				
				String cacheFilePath = CommonUtils.getImageDir(context)
						+ CommonUtils.getFileNameFromPath(currentItem.type);
	
				holder.title.setVisibility(View.GONE);
	
				if (cacheFilePath != null && new File(cacheFilePath).exists()) {
					Bitmap b = BitmapFactory.decodeFile(cacheFilePath);
					holder.icon.setImageBitmap(b);
	
					// Installed, uninstall and downloading show no badge, used shows the in-use
					// badge, and any other remark gets the new badge.
					if(DownloadState.installed.getValue().equals(currentItem.remark)
							|| DownloadState.uninstall.getValue().equals(currentItem.remark)
							|| DownloadState.downloading.getValue().equals(currentItem.remark) ){
						
					} else if(DownloadState.used.getValue().equals(currentItem.remark)){
						holder.badge.setImageResource(R.drawable.app_icon_usebg);
						holder.badge.setVisibility(View.VISIBLE);
					} else {
						holder.badge.setImageResource(R.drawable.app_icon_newbg);
						holder.badge.setVisibility(View.VISIBLE);
					}
				} else {
					// Icon not cached yet: request it and match the result by the tag later
					holder.title.setVisibility(View.VISIBLE);
					holder.icon.setTag(currentItem.id);

					Bundle bundle = new Bundle();
					bundle.putString("filename", currentItem.sender);
					bundle.putString("file_url", currentItem.type);
					bundle.putInt("app_id", currentItem.id);
					bundle.putString("app_icon", currentItem.type);
					bundle.putString("version", currentItem.path);

					// Offline, no request is sent and the row keeps its title until a later redraw
					// tries again.
					if (NetworkUtil.isNetworkAvailable(context)) {
						MainFrontActivity.instance.contactPresenter.onData(bundle);
					}

				}
			}
			
			holder.progress.setVisibility(View.GONE);
			if (DownloadState.downloading.getValue().equals(currentItem.remark)) {
				holder.progress.setVisibility(View.VISIBLE);
				// retryCount carries the download percent set by SkinPickerPage's message 311.
				holder.progress.setProgress(currentItem.retryCount);
			}

		}

		return convertView;
	}

}
