/*
 * An index bar that draws the letters from R.array.letter_list down its height. A touch down
 * highlights the bar and calls showLoginDialog, a move maps the finger's y to a letter and reports
 * it through showMessage, and up or cancel restores the bar and calls hideLoginDialog. While
 * touched, onDraw also draws a hit-point bitmap at the last y position seen in a move.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.ecp.R;

/**
 * 字母列表
 * 
 * @ClassName: LetterListView
 */
public class LetterListView extends View {

	/**
	 * May be null; every callback checks for it first.
	 */
	private LoginViewCallback listener;

	private String[] letters = null;

	private Paint paint = new Paint();

	private Bitmap hitPointBitmap;

	/**
	 * Updated on every MOVE event; onDraw uses it to place the hit-point bitmap.
	 */
	private float touchY = 0;

	private boolean touching = false;

	private int normalColor = Color.GRAY;

	private int selectedColor = Color.WHITE;

	public LetterListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hitPointBitmap = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.ic_hit_point)).getBitmap();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(normalColor);
		letters = context.getResources().getStringArray(R.array.letter_list);
	}

	public final void setOnLetterChangedListener(LoginViewCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Always returning true keeps MOVE and UP events coming after DOWN. Only DOWN, UP, CANCEL
		// and MOVE change state.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			this.setBackgroundResource(R.drawable.ic_indexbar_bg);
			paint.setColor(selectedColor);
			if (null != this.listener) {
				this.listener.showLoginDialog();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touching = false;
			this.setBackgroundColor(Color.TRANSPARENT);
			paint.setColor(normalColor);
			if (null != this.listener) {
				this.listener.hideLoginDialog();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			touchY = event.getY();
			if (touching && null != this.listener) {
				int giftsSize = letters.length;
				int height = getHeight();
				// Integer division leaves spare pixels, and startY splits them above and below the
				// letters.
				int eachHeight = height / giftsSize;
				int drawHeight = eachHeight * giftsSize;
				float startY = (height - drawHeight) / 2;
				// Example: height 275 with 27 letters gives eachHeight 10, drawHeight 270 and
				// startY 2, so y = 95 gives index 9. Touches above or below the letters are
				// clamped to the first or last letter.
				int y = (int)((event.getY() - startY) / eachHeight);
				if (y < 0) {
					y = 0;
				} else if (y > giftsSize - 1) {
					y = giftsSize - 1;
				}
				String letter = letters[y];
				this.listener.showMessage(letter);
			}
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int giftsSize = letters.length;
		int height = getHeight();
		int width = getWidth();
		int eachHeight = height / giftsSize;
		int drawHeight = eachHeight * giftsSize;
		// Adding one slot height puts each letter's baseline at the bottom of its slot, because
		// drawText takes a baseline y.
		float startY = (height - drawHeight) / 2 + eachHeight;
		// Example: height 270 with 27 letters gives a text size of 270*5/6/27 = 8 in integer math,
		// which leaves room between the letters.
		float textSize = height * 5 / 6 / giftsSize;
		paint.setTextSize(textSize);
		for (int i = 0; i < giftsSize; i++) {
			canvas.drawText(letters[i], width / 2, startY + (i * eachHeight),
					paint);
		}
		if (touching) {
			// Centres the bitmap horizontally and on touchY vertically.
			float left = getWidth() / 2 - hitPointBitmap.getWidth() / 2;
			float height2 = hitPointBitmap.getHeight() / 2;
			float top = touchY - height2;
			canvas.drawBitmap(hitPointBitmap, left, top, paint);
		}
	}
}
