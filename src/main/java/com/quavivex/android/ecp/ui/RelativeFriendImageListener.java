/*
 * Passes bitmap load results to RelativeFriendView and refreshes its images through the shared
 * imageAdapter when a bitmap arrived.
 */
package com.quavivex.android.ecp.ui;

import android.graphics.Bitmap;

import com.quavivex.android.ecp.a.BitmapCallback;

final class RelativeFriendImageListener implements BitmapCallback{
	private RelativeFriendView friendView;
	RelativeFriendImageListener(RelativeFriendView friendView){
		super();
		this.friendView = friendView;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String url) {
		// A null bitmap triggers no refresh.
		if(bitmap != null){
			(new StringBuilder(String.valueOf(url))).append("图片载入完成").toString();
			RelativeFriendView.refreshImages(RelativeFriendView.imageAdapter);
		}else{
			(new StringBuilder(String.valueOf(url))).append("图片为空").toString();
		}
	}

}
