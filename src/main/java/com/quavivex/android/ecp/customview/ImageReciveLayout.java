/*
 * Shows a received image message. bindHistory branches on the payload's numeric status to show a
 * placeholder drawable, a progress bar or the real picture. The picture comes from SoftBitmapCache
 * when an entry is present and not recycled. Otherwise it is loaded from the path ShareUtils
 * builds from the payload, scaled to a third of the screen width, given 10-pixel rounded corners
 * and stored back in the cache.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quavivex.android.ecp.R;

import logic.extenal.android.bean.Message_History;

import unnamed.CommonUtils;
import unnamed.FileMessageInfo;
import unnamed.NetworkUtil;
import unnamed.ScreenConfig;
import unnamed.ShareUtils;
import unnamed.SoftBitmapCache;

/**
 * 接收图片
 * 
 */
public class ImageReciveLayout extends LinearLayout {
	/**
	 * Only set by the two-argument constructor; bindHistory uses it for resources and the network
	 * check.
	 */
	private Context context;
	private ImageView imageView;
	private ProgressBar progressBar;
	
	public ImageReciveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ImageReciveLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView) findViewById(R.id.receive_img);
		progressBar = (ProgressBar)findViewById(R.id.progress_bar);
	}

	/**
	 * history.payload must be non-null, since its status is read first.
	 */
	public final void bindHistory(Message_History history) {
		FileMessageInfo fileinfo = history.payload;
		int status = fileinfo.status;
		// Status 4 shows the default failure image and shows the progress bar only while a network
		// is reachable.
		if (status == 4) {
			//加载图片异常
			if(NetworkUtil.isNetworkAvailable(context)){
				progressBar.setVisibility(View.VISIBLE);
			}
			imageView.setImageBitmap(BitmapFactory.decodeResource(context .getResources(), R.drawable.load_failed_default));
		}else if(status == 5){
			imageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			SoftBitmapCache mSoftBitmapCache = SoftBitmapCache.getInstance();
			// The cache key is the sender id when one is present, otherwise the message kind as
			// text, so sender-less messages of the same kind share one cached bitmap.
			if (history.fromId != null && history.fromId.length() > 0) {
				Bitmap userLogo = mSoftBitmapCache.getBitmap(history.fromId);
				if (userLogo != null && !userLogo.isRecycled()) {
					// A cache hit goes through toRoundedCorners again before display.
					userLogo = CommonUtils.toRoundedCorners(userLogo, 10);
					imageView.setImageBitmap(userLogo);
				} else {
					// A recycled entry is dropped before reloading, so the fresh bitmap can take
					// its key.
					mSoftBitmapCache.recycleAndRemove(history.fromId);
					userLogo = CommonUtils.loadBitmap(ShareUtils.buildDisplayName(fileinfo));
					int roundCornderSize = 10;
					int maxSize = ScreenConfig.screenWidth / 3;
					userLogo = scaleToMaxSize(userLogo, maxSize);
					if (userLogo != null) {
						userLogo = CommonUtils.toRoundedCorners(userLogo, roundCornderSize);
						imageView.setImageBitmap(userLogo);
						mSoftBitmapCache.putBitmap(history.fromId, userLogo);
					} else {
						imageView.setImageResource(R.drawable.load_failed_default);
					}
				}
			} else {
				Bitmap userLogo = mSoftBitmapCache.getBitmap(String.valueOf(history.kind));
				if (userLogo != null && !userLogo.isRecycled()) {
					userLogo = CommonUtils.toRoundedCorners(userLogo, 10);
					imageView.setImageBitmap(userLogo);
				} else {
					mSoftBitmapCache.recycleAndRemove(String.valueOf(history.kind));
					userLogo = CommonUtils.loadBitmap(ShareUtils.buildDisplayName(fileinfo));
					int roundCornderSize = 10;
					int maxSize = ScreenConfig.screenWidth / 3;
					userLogo = scaleToMaxSize(userLogo, maxSize);
					if (userLogo != null) {
						userLogo = CommonUtils.toRoundedCorners(userLogo, roundCornderSize);
						imageView.setImageBitmap(userLogo);
						mSoftBitmapCache.putBitmap(String.valueOf(history.kind), userLogo);
					} else {
						imageView.setImageResource(R.drawable.load_failed_default);
					}
				}
			}
		}else if(status == 6){
			//加载图片失败
			progressBar.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(BitmapFactory.decodeResource(context .getResources(), R.drawable.load_failed));
		}else{
			//正在加载图片
			if(NetworkUtil.isNetworkAvailable(context)){
				progressBar.setVisibility(View.VISIBLE);
			}
			// Any other status shows the progress bar when online plus a cached or freshly loaded
			// preview, always keyed by message kind even when a sender id exists.
			SoftBitmapCache mSoftBitmapCache = SoftBitmapCache.getInstance();
			Bitmap userLogo = mSoftBitmapCache.getBitmap(String.valueOf(history.kind));
			if (userLogo != null && !userLogo.isRecycled()) {
				userLogo = CommonUtils.toRoundedCorners(userLogo, 10);
				imageView.setImageBitmap(userLogo);
			} else {
				mSoftBitmapCache.recycleAndRemove(String.valueOf(history.kind));
				userLogo = CommonUtils.loadBitmap(ShareUtils.buildDisplayName(fileinfo));
				int roundCornderSize = 10;
				int maxSize = ScreenConfig.screenWidth / 3;
				userLogo = scaleToMaxSize(userLogo, maxSize);
				if (userLogo != null) {
					userLogo = CommonUtils.toRoundedCorners(userLogo, roundCornderSize);
					imageView.setImageBitmap(userLogo);
					mSoftBitmapCache.putBitmap(String.valueOf(history.kind), userLogo);
				} else {
					imageView.setImageResource(R.drawable.load_failed_default);
				}
			}
		}
		
	}

	/**
	 * Shrinks a bitmap so its longer side is at most maxSize, keeping the aspect ratio; null, a
	 * non-positive limit or an already small bitmap is returned unchanged. With a 1080-pixel
	 * screen, maxSize is 360, and a 1200×800 bitmap scales by 0.3 to 360×240. Each side is kept at
	 * least one pixel, so 2000×3 becomes 360×1.
	 */
	private static Bitmap scaleToMaxSize(Bitmap bitmap, int maxSize) {
		if (bitmap == null || maxSize <= 0) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int longest = Math.max(width, height);
		if (longest <= maxSize) {
			return bitmap;
		}
		float ratio = (float) maxSize / longest;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
				Math.max(1, Math.round(height * ratio)), true);
	}

}
