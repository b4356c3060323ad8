/*
 * Builds a long-press menu for a conversation row. The menu array and its listener are chosen from
 * whether the row has an attachment that is not downloading, whether the message is unsent or
 * failed, and whether the channel is group, temp or telsms. The dialog is then shown.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageStatus;

final class MessageItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	MessageItemLongClickListener(MultiMediaActivity activity) {
		this.activity = activity;
	}

	final MultiMediaActivity activity;

	@Override
	public final boolean onItemLongClick(AdapterView adapterView, View view,
			final int position2, long id) {
		int position = position2;
		if( activity.hasMoreHistory  ){//有头时，position需要减1
			position = position2 - 1;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		final CallRecord item = activity.messages
				.get(position);
		// SMS on the telsms channel in direction R gets no menu, but still consumes the long
		// press.
		if(item.chatType.equals(ChannelType.telsms.getCode()) 
				&& item.type.equals(Direction.R.getCode())){
			//此类短信不弹出菜单
			return true;
		}
		//附件不在下载中时
		if (item.attachment != null
				&& item.attachment.status != 4) {
			// Messages that are neither unsent nor failed get the download menu; unsent or failed
			// ones get the resend variant.
			if (!item.status
					.equals(MessageStatus.unsent.getValue())
					&& !item.status
							.equals(MessageStatus.fail
									.getValue())) {
				dialog.setItems(
						MultiMediaActivity.resources
								.getStringArray(R.array.multimsg_long_click_menu),
						new MenuDownloadListener(this, item));
			} else {
				dialog.setItems(
						MultiMediaActivity.resources
								.getStringArray(R.array.multimsg_long_click_menu_resent),
						new MenuClickListener(this, item));
			}
		}else if (item.status.equals(MessageStatus.unsent.getValue())
				|| item.status
						.equals(MessageStatus.fail.getValue())) {
			// Reached when there is no attachment or it is downloading (state 4); group, temp or
			// telsms items use the ecpgpim menus, the rest the ecpim menus, each in a resend form
			// and a normal form.
			if( CommonUtil.isGroupOrTempType(item.chatType)
					|| item.chatType.equals(ChannelType.telsms.getCode()))
				dialog.setItems(MultiMediaActivity.resources
						.getStringArray(R.array.ecpgpim_long_click_menu_resent),
						new SimpleMenuListener(this, item));
			else
				dialog.setItems(MultiMediaActivity.resources
						.getStringArray(R.array.ecpim_long_click_menu_resent),
						new FullMenuListener(this, item));
		} else if( CommonUtil.isGroupOrTempType(item.chatType)
				|| item.chatType.equals(ChannelType.telsms.getCode())){
			dialog.setItems(MultiMediaActivity.resources
					.getStringArray(R.array.ecpgpim_long_click_menu),
					new MultiMediaMenuListener(this, item));
		}else{
			dialog.setItems(MultiMediaActivity.resources
					.getStringArray(R.array.ecpim_long_click_menu),
					new MessageMenuListener(this, item));
		}
		dialog.show();
		// Returning true consumes the press, so no ordinary item click follows.
		return true;
	}

}
