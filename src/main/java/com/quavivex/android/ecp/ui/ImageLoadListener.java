/*
 * Callback for avatar loads. A non-null bitmap posts a roster refresh so the picture can be drawn;
 * a null bitmap posts nothing.
 */
package com.quavivex.android.ecp.ui;

import android.graphics.Bitmap;

final class ImageLoadListener implements com.quavivex.android.ecp.a.BitmapCallback {
    private RosterProcessor host;

	ImageLoadListener(RosterProcessor processor) {
        this.host = processor;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, String account) {
		if (bitmap != null) {
			String loadedMessage = account + "图片载入完成";
			RosterProcessor.sendRefreshMessage(RosterProcessor.refreshAllMsg);
		} else {
			String emptyMessage = account + "图片为空";
		}
    }
}
