/*
 * Builds the rows of an app list from MessageRecord objects and draws each row as an icon, a
 * title, a badge, a selection flag and a progress bar. The constructor and setItems build the same
 * layout. In mode 0 a synthetic update row and the header rows come first, followed by the
 * supplied records, and both methods recount updateCount from DigitalTabPage.appList. getView
 * chooses visuals from each record's read flag, priority and remark. Unread rows with no cached
 * icon file ask the host MainFrontActivity's contactPresenter to fetch one. The mode value
 * switches between plain display (0), a selection flag (1) and an install badge (2).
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.quavivex.android.ecp.MainFrontActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 列表适配器,用于列表中显示
 * 			
 * 			1，刷新更新项显示
 * 			2，删除里显示是否选中标记 
 */
public final class AppListAdapter extends BaseAdapter {
	/**
	 * These are values of MessageRecord.priority for rows whose read flag is true; getView maps
	 * them to the divider, app icon and download drawables.
	 */
	public static final int TYPE_HEADER=0;
	public static final int TYPE_ACTION=1;
	public static final int TYPE_SPECIAL=2;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 列表中对应条目所包含的内容
	 */
	private List items;
	/**
	 * 当前条目所指向的对象
	 */
	private MessageRecord currentItem;
	/**
	 * 类型标识，用于判断显示逻辑
	 */
	private int mode=0;
	/**
	 * 更新数量
	 */
	private int updateCount=0;
	
	/**
	 * 构造器
	 * @param context 上下文
	 * @param appDataList app列表数据
	 * @param mode 类型标识
	 */
	public AppListAdapter(Context context, List appDataList, int mode) {
		this.context = context;
		items=new ArrayList();
		updateCount=0;
		// Every incoming record is marked unread, so getView draws it through the remark-based
		// branch rather than the priority-based one.
		if (appDataList != null)
		for (Iterator iterator = appDataList.iterator(); iterator.hasNext();) {
			MessageRecord app = (MessageRecord) iterator.next();
			app.read = false;
		}
		// The branch tests the parameter because this.mode is assigned only at the end; in mode 0
		// the update row sits at index 0 and the header rows follow it.
		if (mode == 0) {
			items.add(createUpdateItem());
			items.addAll(createHeaderItems());
		}
		if (appDataList!=null&&appDataList.size() > 0) {
			items.addAll(appDataList);
		}
		updateCount=0;
		// Counts records in the shared DigitalTabPage.appList, not in appDataList, whose remark is
		// the uninstall value, or the notdownload value with status 1; two such records give a
		// badge of 2 on the update row.
		for (MessageRecord messageRecord : (List<MessageRecord>) DigitalTabPage.appList) {
			if(DownloadState.uninstall.getValue().equals(messageRecord.remark) ||
					(DownloadState.notdownload.getValue().equals(messageRecord.remark) && messageRecord.status == 1))
				updateCount++;
		}
		this.mode = mode;
	}

	/**
	 * 创建更新项部分内容
	 * @return
	 */
	private MessageRecord createUpdateItem() {
		// getView checks the sender string and the have_update remark together, at position 0, to
		// decide whether to show the update count badge and the launcher icon.
		MessageRecord update = new MessageRecord();
		update.sender = context.getString(R.string.ecp_res_download_update);
		update.remark = DownloadState.have_update.getValue();
		update.read = false;

		return update;
	}

	private ArrayList createHeaderItems() {
		ArrayList headerItems = new ArrayList();

		MessageRecord header = new MessageRecord();
		// Rows marked read skip the icon file lookup, and their priority selects a fixed drawable.
		header.read = true;
		header.priority = TYPE_HEADER;
		header.sender = context.getString(R.string.ecp_res_divider_item_title);
		headerItems.add(header);

		// LoginState.memberList is parsed from the current user's permission string only when it
		// is null or empty, so later calls reuse the parsed ranges.
		if (LoginState.memberList == null ||LoginState.memberList.size() == 0) {
			LoginState.memberList = TimeWindowUtil.parseRanges(new UserDao(context).getCurrentUser().permission);
		}

		// The action row appears only when either SDK feature check passes, so the header block
		// holds one or two rows.
		if (CommonUtils.isSdkFeature15()||CommonUtils.isSdkFeature26()) {
			MessageRecord special = new MessageRecord();
			special.read = true;
			special.priority = TYPE_ACTION;
			special.sender = context.getString(R.string.ecp_res_special_item_title);
			headerItems.add(special);
		}

		return headerItems;
	}

	
	/**
	 * 设置条目内容
	 * @param appDataList
	 */
	public final void setItems(List appDataList) {
		// Rebuilds the list the same way the constructor does, but leaves the read flags of the
		// given records as they are, then notifies the view.
		items.clear();
		if(mode == 0){
			MessageRecord update = createUpdateItem();
			items.add(update);
			List headerItems = createHeaderItems();
			items.addAll(headerItems);
		}
		if(appDataList!=null)
		items.addAll(appDataList);
		updateCount=0;
		for (MessageRecord messageRecord : (List<MessageRecord>) DigitalTabPage.appList) {
			if(DownloadState.uninstall.getValue().equals(messageRecord.remark) ||
					(DownloadState.notdownload.getValue().equals(messageRecord.remark) && messageRecord.status == 1))
				updateCount++;
		}
		
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		
		if (items != null) {			
			// This is stored in a field, so currentItem holds the record of the position bound
			// most recently.
			currentItem = (MessageRecord) items.get(position);
			AppViewHolder holder;
			// A new row is inflated and its child views are cached in an AppViewHolder tag;
			// recycled rows reuse that holder, which is why each branch below resets the badge,
			// flag and progress visibility.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.sms_list_item, null);

				holder = new AppViewHolder(this);
				holder.icon = (ImageView) convertView.findViewById(R.id.digital_item_img);
				holder.title = (TextView) convertView.findViewById(R.id.text);
				holder.badge = (TextView) convertView.findViewById(R.id.badge);
				holder.container = (LinearLayout) convertView.findViewById(R.id.delete_container);
				holder.flagIcon = (ImageView) convertView.findViewById(R.id.imgView_selectFlag);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);

				convertView.setTag(holder);
			} else {
				holder = (AppViewHolder) convertView.getTag();
			}

			holder.title.setText(currentItem.sender);
			if (currentItem.read) {
				holder.progressBar.setVisibility(View.GONE);
				holder.flagIcon.setVisibility(View.GONE);
				// An unknown priority leaves the icon and the badge as the recycled row had them.
				switch (currentItem.priority) {
				case TYPE_HEADER:
					holder.icon.setImageResource(R.drawable.divider);
					holder.badge.setVisibility(View.GONE);
					break;

				case TYPE_ACTION:
					holder.icon.setImageResource(R.drawable.icon);
					holder.badge.setVisibility(View.GONE);
					break;

				case TYPE_SPECIAL:
					holder.icon.setImageResource(R.drawable.download);
					holder.badge.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.badge.setVisibility(View.GONE);
				holder.flagIcon.setVisibility(View.GONE);
				if (DownloadState.have_update.getValue().equals(currentItem.remark)) {
					holder.badge.setVisibility(View.GONE);
					// Among have_update rows, only the synthetic update row, with the matching
					// sender at position 0, shows updateCount.
					if (context.getString(R.string.ecp_res_download_update).equals(currentItem.sender) && position == 0) {
						if ( updateCount > 0) {
							// The badge shows the count up to 9 and "N" from 10 on: a count of 3
							// shows "3", a count of 12 shows "N", and 0 hides the badge.
							if (updateCount < 10) {
								holder.badge.setText(String.valueOf(updateCount));
							}else{
								holder.badge.setText("N");
							}
							holder.badge.setBackgroundResource(R.drawable.get_num);
							holder.badge.setVisibility(View.VISIBLE);
						} else {
							holder.badge.setVisibility(View.GONE);
						}
					}else{
						// Other have_update rows get an empty red dot badge, which mode 2 replaces
						// with the install background.
						holder.badge.setBackgroundResource(R.drawable.ic_badge_red);
						holder.badge.setVisibility(View.VISIBLE);
						holder.badge.setText("");
						if (mode == 1) {
							// 显示删除选项
							holder.flagIcon.setVisibility(View.VISIBLE);
							holder.flagIcon.setImageResource(R.drawable.ic_select_flag);
						} else if (mode == 2) {
							// 显示安装按钮
							holder.badge.setBackgroundResource(R.drawable.icon_install);
							holder.badge.setVisibility(View.VISIBLE);
						}
					}
				} else if (DownloadState.uninstall.getValue().equals(currentItem.remark) || 
						DownloadState.notdownload.getValue().equals(currentItem.remark)) {
					
					holder.badge.setBackgroundResource(R.drawable.del);
					holder.badge.setVisibility(View.VISIBLE);
				}else if(DownloadState.not_new.getValue().equals(currentItem.remark)){
				}else if (DownloadState.downloading.getValue().equals(currentItem.remark)) {
					// Rows that are downloading replace their title with a fixed string and drive
					// the progress bar from retryCount.
					holder.title.setText(R.string.ecp_res_msg_downloading);
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.progressBar.setProgress(currentItem.retryCount);
				} 	else {
				// Any other remark hides the badge, then applies the mode 1 or mode 2 decoration.
				holder.badge.setVisibility(View.GONE);
				if (mode == 1) {
					// 显示删除选项
					holder.flagIcon.setVisibility(View.VISIBLE);
					holder.flagIcon.setImageResource(R.drawable.ic_select_flag);
				} else if (mode == 2) {
					// 显示安装按钮
					holder.badge.setBackgroundResource(R.drawable.icon_install);
					holder.badge.setVisibility(View.VISIBLE);
				}
			}

				// Only unread rows reach this icon step, and the update row at index 0 uses the
				// launcher icon instead of a file.
				if (context.getString(R.string.ecp_res_download_update).equals(currentItem.sender) 
						&& position == 0) {
					holder.icon.setImageResource(R.drawable.ic_launcher);
				} else {
					
					// load image from cache first
					String filePath = CommonUtils.getImageDir(context) + CommonUtils.getFileNameFromPath(currentItem.type);
					
					if(filePath != null && new File(filePath).exists()){
						Bitmap bitmpa = BitmapFactory.decodeFile(filePath);
						holder.icon.setImageBitmap(bitmpa);
					}else{
						// Tags the icon with the record id, then packs the sender, the type URL
						// (as both file_url and app_icon), the id and the path into a Bundle.
						holder.icon.setTag(Integer.valueOf(currentItem.id));
						Bundle param = new Bundle();
						param.putString("filename", currentItem.sender);
						param.putString("file_url", currentItem.type);
						param.putInt("app_id", currentItem.id);
						param.putString("app_icon", currentItem.type);
						param.putString("version", currentItem.path);
	
						// The cast requires context to be a MainFrontActivity; with no network
						// nothing is requested, and the icon keeps whatever the recycled row
						// showed.
						if(NetworkUtil.isNetworkAvailable(context)){
							((MainFrontActivity)context).contactPresenter.onData(param);
						}
					}
				}
			}
		}

			return convertView;
		}

}
