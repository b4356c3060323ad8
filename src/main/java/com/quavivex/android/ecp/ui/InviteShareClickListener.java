/*
 * Starts InviteFriendToNetActivity from the owning adapter's context. It passes the share type as
 * the title id found at typeIndex in owner.titleIds.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.view.View;

/**
 * 邀请好友分享点击事件监听器
 */
final class InviteShareClickListener implements View.OnClickListener{
	
	private final int typeIndex;
	private ShareRosterAdapter owner;
	
	/**
	 * 构造方法
	 * @param owner 所属内容adapter
	 * @param typeIndex 类型索引
	 */
	InviteShareClickListener(ShareRosterAdapter owner, int typeIndex){
		this.owner = owner;
		this.typeIndex = typeIndex;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context, InviteFriendToNetActivity.class);
		// typeIndex must lie within titleIds, or the click throws.
		intent.putExtra("user_share_type", owner.titleIds[typeIndex]);//传递邀请分享类型
		owner.context.startActivity(intent);
	}

}
