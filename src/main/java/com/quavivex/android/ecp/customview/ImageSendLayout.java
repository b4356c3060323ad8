/*
 * Shows an outgoing image message. bindHistory first turns the state string into the visibility of
 * a read marker and a failure marker. It then shows a preview taken from SoftBitmapCache or loaded
 * from the payload's file path, scaled to a third of the screen width, rounded and cached. The
 * view fields are filled in onFinishInflate, which must run before bindHistory.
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
import unnamed.MessageState;
import unnamed.ScreenConfig;
import unnamed.ShareUtils;
import unnamed.SoftBitmapCache;

/**
 * 发送图片
 * 
 */
public class ImageSendLayout extends LinearLayout {
	/**
	 * Only set by the two-argument constructor; bindHistory needs it to decode the fallback
	 * drawable.
	 */
	private Context context;
	private ImageView imageView;
	private ProgressBar progressBar;
	private View sentView;
	private View failedView;
	private View receivedView;

	public ImageSendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ImageSendLayout(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		sentView = findViewById(R.id.sent);
		failedView = findViewById(R.id.failed);
		receivedView = findViewById(R.id.send_received);
		progressBar = (ProgressBar) findViewById(R.id.send_progress_bar);
		imageView = (ImageView) findViewById(R.id.send_img);
	}

	/**
	 * Same state mapping as the start of bindHistory, without touching the image; an unknown
	 * description throws.
	 */
	private void updateStatus(Message_History history) {
		if (history.description.equals(MessageState.resent.getValue())) {
			sentView.setVisibility(View.GONE);

			failedView.setVisibility(View.GONE);
		} else if (history.description.equals(MessageState.sent.getValue()) || history.description.equals(MessageState.unsent.getValue())) {
			sentView.setVisibility(View.GONE);

			failedView.setVisibility(View.GONE);
		} else if (history.description.equals(MessageState.fail.getValue())) {
			sentView.setVisibility(View.GONE);

			failedView.setVisibility(View.VISIBLE);
		} else if (history.description.equals(MessageState.received.getValue())) {
			sentView.setVisibility(View.GONE);

			failedView.setVisibility(View.GONE);
		} else if (history.description.equals(MessageState.readed.getValue())) {
			sentView.setVisibility(View.VISIBLE);

			failedView.setVisibility(View.GONE);
		} else {
			throw new IllegalThreadStateException("Message_History.status is unexperted:" + history.description);
		}
	}

	/**
	 * Only readed shows sentView and only fail shows failedView; every other known state hides
	 * both. An unknown state throws before any bitmap work, and description must be non-null.
	 */
	public final void bindHistory(Message_History history) {
		if (history.description.equals(MessageState.resent.getValue())) {
			sentView.setVisibility(View.GONE);

			failedView.setVisibility(View.GONE);
		} else if (history.description.equals(MessageState.sent.getValue()) || history.description.equals(MessageState.unsent.getValue())) {
			sentView.setVisibility(View.GONE);

			failedView.setVisibility(View.GONE);
		} else if (history.description.equals(MessageState.fail.getValue())) {
			sentView.setVisibility(View.GONE);

			failedView.setVisibility(View.VISIBLE);
		} else if (history.description.equals(MessageState.received.getValue())) {
			sentView.setVisibility(View.GONE);

			failedView.setVisibility(View.GONE);
		} else if (history.description.equals(MessageState.readed.getValue())) {
			sentView.setVisibility(View.VISIBLE);

			failedView.setVisibility(View.GONE);
		} else {
			throw new IllegalThreadStateException("Message_History.status is unexperted:" + history.description);
		}
		
		Bitmap userLogo;

		FileMessageInfo fileinfo = history.payload;
		SoftBitmapCache mSoftBitmapCache = SoftBitmapCache.getInstance();
		// The cache key is the sender id when present, otherwise the message kind as text.
		if (history.fromId != null && history.fromId.length() > 0) {
			userLogo = mSoftBitmapCache.getBitmap(history.fromId);
			// A cache hit is displayed as stored. A miss is loaded, scaled, rounded and cached,
			// after the recycled entry is removed so the fresh bitmap takes its key.
			if (userLogo == null || userLogo.isRecycled()) {
				mSoftBitmapCache.recycleAndRemove(history.fromId);
				userLogo = CommonUtils.loadBitmap(ShareUtils.buildDisplayName(fileinfo));
				int roundCornderSize = 10;
				int maxSize = ScreenConfig.screenWidth / 3;
				userLogo = scaleToMaxSize(userLogo, maxSize);
				userLogo = CommonUtils.toRoundedCorners(userLogo, roundCornderSize);
				if (userLogo != null) {
					mSoftBitmapCache.putBitmap(history.fromId, userLogo);
				} else {
					// The fallback drawable is shown but not cached, so the next bind tries the
					// load again.
					userLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_failed_default);
				}
			}
		} else {
			userLogo = mSoftBitmapCache.getBitmap(String.valueOf(history.kind));
			if (userLogo == null || userLogo.isRecycled()) {
				mSoftBitmapCache.recycleAndRemove(String.valueOf(history.kind));
				userLogo = CommonUtils.loadBitmap(ShareUtils.buildDisplayName(fileinfo));
				int roundCornderSize = 10;
				int maxSize = ScreenConfig.screenWidth / 3;
				userLogo = scaleToMaxSize(userLogo, maxSize);
				userLogo = CommonUtils.toRoundedCorners(userLogo, roundCornderSize);
				if (userLogo != null) {
					mSoftBitmapCache.putBitmap(String.valueOf(history.kind), userLogo);
				} else {
					userLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.load_failed_default);
				}
			}
		}
		// If even the fallback decode yields null, the previous image stays in place.
		if (userLogo != null) {
			imageView.setImageBitmap(userLogo);
		}
	}

	/**
	 * Shrinks so the longer side is at most maxSize while keeping proportions, never below one
	 * pixel per side. With maxSize 360, an 800×1600 bitmap scales by 0.225 to 180×360. Null, a
	 * non-positive limit or a bitmap already within the limit comes back unchanged.
	 */
	private static Bitmap scaleToMaxSize(Bitmap bitmap, int maxSize) {
		if (bitmap == null || maxSize <= 0) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int larger = Math.max(width, height);
		if (larger <= maxSize) {
			return bitmap;
		}
		float scale = (float) maxSize / larger;
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
	}
}
