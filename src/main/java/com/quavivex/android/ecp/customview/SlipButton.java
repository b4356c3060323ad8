/*
 * An on/off switch drawn from three bitmaps: an on or off track, chosen by the thumb position,
 * with a handle drawn on top. The view is its own touch listener. A short tap flips the state,
 * while a drag moves the handle with the finger and, on release, settles on the half where it
 * ended. Changes made by toggle or by touch are reported to the PageLoader with the stored tag,
 * and setChooseStatus changes the state without reporting.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.AppLog;
import unnamed.PageLoader;

public class SlipButton extends View implements View.OnTouchListener {

	private boolean checked = false;
	private boolean dragging = false;
	private boolean hasListener = false;
	private float downX;
	private float moveDistance;
	/**
	 * The handle's x in pixels. Settled states use 0 for off and half the on bitmap's width for
	 * on, and onDraw picks the track by comparing thumbX with that half.
	 */
	private float thumbX;
	private Rect onRect;
	private Rect offRect;
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap thumbBitmap;
	private PageLoader listener;
	private int listenerTag;

	private SlipButton(Context context, AttributeSet attrs,
			boolean checked) {
		super(context, attrs);
		this.checked = checked;
		init();
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlipButton(Context context) {
		super(context);
		init();
	}

	private void init() {
		onBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_on);
		offBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_off);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_handle);
		// offRect is the handle box at the left edge and onRect the box at the right edge of the
		// off track. Only their left values are read when drawing, so a 100 px track with a 40 px
		// handle gives lefts of 0 and 60.
		this.offRect = new Rect(0, 0, this.thumbBitmap.getWidth(),
				this.thumbBitmap.getHeight());
		this.onRect = new Rect(this.offBitmap.getWidth()
				- this.thumbBitmap.getWidth(), 0, this.offBitmap.getWidth(),
				this.thumbBitmap.getHeight());
		setOnTouchListener(this);
	}

	/**
	 * Flips the state, puts the handle in that state's settled position, notifies the listener and
	 * redraws.
	 */
	private void toggle() {
		checked = !checked;
		if (checked) {
			thumbX = onBitmap.getWidth() / 2;
		} else {
			thumbX = 0.0F;
		}
		if ((hasListener) && (listener != null)) {
			listener.onSwitchChanged(checked, listenerTag);
		}
		invalidate();
	}

	/**
	 * The tag is passed back unchanged with every reported change, which lets one PageLoader tell
	 * several switches apart.
	 */
	public final void setListener(PageLoader switchListener,
			int tag) {
		hasListener = true;
		listener = switchListener;
		listenerTag = tag;
	}

	public final boolean isChecked() {
		return checked;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();

		// The off track is drawn while thumbX is left of half the on bitmap's width, and the on
		// track otherwise.
		if (thumbX < onBitmap.getWidth() / 2)
			canvas.drawBitmap(offBitmap, matrix, paint);
		else
			canvas.drawBitmap(onBitmap, matrix, paint);

		float f;

		// During a drag the handle is centred on the finger (thumbX minus half the handle width).
		// At or past the track's right edge it is centred on that edge instead.
		if (dragging == true) { // 拖动
			if (thumbX >= onBitmap.getWidth()) {
				f = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;

			} else
				f = thumbX - thumbBitmap.getWidth() / 2;
		} else {
			if (checked == true) {// on
				f = onRect.left;
			} else {// off
				f = offRect.left;
			}
		}

		// This clamp keeps the handle inside the track: with a 100 px track and a 40 px handle, f
		// stays between 0 and 60.
		if (f < 0.0F) {
			f = 0.0F;
		} else if (f > onBitmap.getWidth() - thumbBitmap.getWidth()) {
			f = onBitmap.getWidth() - thumbBitmap.getWidth();
		}
		canvas.drawBitmap(thumbBitmap, f, 0.0F, paint);
	}

	public boolean onTouch(View view, MotionEvent event) {
		// This local is always true and serves only as the tap branch's return value; the drag
		// state is kept in this.dragging.
		boolean dragging = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press to the right of or below the on bitmap's bounds returns false, which leaves
			// the event to the view's own handling.
			if ((event.getX() > onBitmap.getWidth())
					|| (event.getY() > onBitmap.getHeight())) {
				return false;
			} else {
				downX = event.getX();
				// thumbX jumps to the finger, but dragging stays false until the first move, so
				// the handle is still drawn in its settled spot.
				thumbX = downX;

				moveDistance = 0.0F;// 初始移动距离.
			}
			break;
		case MotionEvent.ACTION_MOVE:
			this.dragging = true;

			// 绝对移动距离
			moveDistance = Math.max(moveDistance,
					Math.abs(event.getX() - downX));

			thumbX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			AppLog.logError("MoveDistanceX=" + moveDistance);
			// A farthest travel of 100 px or less counts as a tap. The state always flips and the
			// listener always fires.
			if (moveDistance <= 100) {
				this.dragging = false;

				checked = !checked;

				if(checked){
					thumbX = onBitmap.getWidth() / 2;
				} else {
					thumbX = 0.0F;
				}

				if ((hasListener) && (listener != null)) {
					listener.onSwitchChanged(checked, listenerTag);
				}
				invalidate();
				return dragging;
			}

			// After a drag, the state comes from the half the finger was released over: with a 100
			// px bitmap, an up at x 50 or more turns the switch on. The listener runs only if the
			// state changed.
			this.dragging = false;

			// Keeps the old state so it can be compared after the new one is chosen.
			boolean checked = this.checked;

			if (event.getX() >= onBitmap.getWidth() / 2) {
				this.checked = true;
			} else {
				this.checked = false;
			}

			if ((hasListener) && (checked != this.checked))
				listener.onSwitchChanged(this.checked, listenerTag);
			break;
		// It decides from the last thumbX instead of the event's x.
		case MotionEvent.ACTION_CANCEL:
			this.dragging = false;

			// This assigns the local declared in the ACTION_UP case, which is still in scope
			// because the cases share one switch block; it holds the old state for the comparison.
			checked = this.checked;

			if (thumbX >= onBitmap.getWidth() / 2) {
				this.checked = true;
			} else {
				this.checked = false;
			}

			if ((hasListener) && (checked != this.checked))
				listener.onSwitchChanged(this.checked, listenerTag);
			break;
		}
		// Every path except the tap branch redraws and consumes the event here.
		invalidate();
		return true;
	}

	/**
	 * Sets the state and the handle position without notifying the listener.
	 */
	public void setChooseStatus(boolean checked) {
		this.checked = checked;
		if (this.checked) {
			thumbX = onBitmap.getWidth() / 2;
		} else {
			thumbX = 0.0F;
		}
		invalidate();
	}
}
