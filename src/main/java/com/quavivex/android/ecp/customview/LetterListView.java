/*
 * Draws a vertical strip of index letters and turns touches on it into letter selections. The
 * finger's y position is mapped to one letter slot and reported to the LetterChangeListener. While
 * a touch lasts, the strip is highlighted and an indicator bitmap follows the finger. Letters come
 * from the string array named by the view's first styleable attribute, defaulting to
 * letter_arry_en_zh, and setLetterStr can replace them. dispatchTouchEvent writes touching and
 * touchY, and onDraw reads them.
 */
package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavivex.android.ecp.R;

import unnamed.LetterChangeListener;
import unnamed.StyleableIds;

/**
 * 自定义通讯录快速索引组建View.
 * 
 */

public class LetterListView extends View {
	private String[] letters = null;
	private LetterChangeListener listener;

	private String lastLetter = "-1";

	private Paint paint = new Paint();
	private float touchY = 0;
	private boolean touching = false;

	/**
	 * Starts as a color resource id but is replaced by the resolved color in the constructor
	 * before any drawing.
	 */
	private int normalColor = R.color.white;
	private int pressedColor = Color.WHITE;
	private Bitmap indicatorBitmap;

	private Context context;
	private int letterArrayResId = R.array.letter_arry_en_zh;

	public LetterListView(Context context) {
		this(context, null);
	}

	public LetterListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		indicatorBitmap = ((BitmapDrawable) (context.getResources().getDrawable(R.drawable.sms_eoem_letter_sliding))).getBitmap();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		normalColor = context.getResources().getColor(R.color.white);
		paint.setColor(normalColor);

		TypedArray typed = context.obtainStyledAttributes(attrs, StyleableIds.LetterListView);
		letterArrayResId = typed.getResourceId(0, R.array.letter_arry_en_zh);
		typed.recycle();

		// The array must be non-empty, since both touch handling and drawing divide the height by
		// its length.
		letters = context.getResources().getStringArray(letterArrayResId);
		this.context = context;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			setBackgroundResource(R.drawable.sms_book_letter_background);
			paint.setColor(pressedColor);
			if (listener != null) {
				listener.dismiss();
				touchY = event.getY();
				if (touching && listener != null) {
					final int letterNums = letters.length;
					final int height = getHeight();
					// Slots have an integer height, and the unused remainder is split above and
					// below. Height 500 with 27 letters gives slots of 18 and 14 spare pixels, so
					// startY is 7. A touch at y = 100 then maps to (100 − 7) / 18 = 5.2, index 5.
					// Results are clamped to the first and last letter.
					int singleHeight = height / letterNums;
					float startY = (height - singleHeight * letterNums) / 2;
					int offset = (int) ((event.getY() - startY) / singleHeight);
					int index = offset < 0 ? 0 : offset;
					if(index > letterNums - 1){
						index = letterNums - 1;
					}
					String letter = letters[index];
					if (lastLetter != letter) {
						listener.showMessage(letter);
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			touchY = event.getY();
			if (touching && listener != null) {
				final int letterNums = letters.length;
				final int height = getHeight();
				int singleHeight = height / letterNums;
				float startY = (height - singleHeight * letterNums) / 2;
				int offset = (int) ((event.getY() - startY) / singleHeight);
				int index = offset < 0 ? 0 : offset;
				if(index > letterNums - 1){
					index = letterNums - 1;
				}
				String letter = letters[index];
				listener.showMessage(letter);
				lastLetter = letter;
			}
			break;
		// Lifting or cancelling ends the highlight and asks the listener to clear its letter
		// display.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			// A fully transparent background clears the pressed background.
			setBackgroundColor(Color.TRANSPARENT);
			paint.setColor(normalColor);
			if (listener != null) {
				listener.clear();
			}
			break;
		}
		// Every event is consumed and followed by a redraw, so the rest of the gesture keeps
		// arriving here and the indicator appears or disappears.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int letterNums = letters.length;
		// 高度在构造时未知，所以在绘制时按高度计算字体大小
		int height = getHeight();
		int width = getWidth();
		int singleHeight = height / letterNums;
		// Baselines start one slot below the centred offset, so letter i sits at the bottom of
		// slot i. Font size uses integer math: 500 × 5 / 6 = 416, then / 27 = 15.
		float startY = (height - singleHeight * letterNums) / 2 + singleHeight;
		float fontHeight = (height * 5 / 6) / letterNums;
		paint.setTextSize(fontHeight);

		for (int i = 0; i < letterNums; i++) {
			canvas.drawText(letters[i], width / 2, startY + singleHeight * i, paint);
		}
		if (touching) {

			float x = getWidth() / 2 - indicatorBitmap.getWidth() / 2;
			float y = touchY - indicatorBitmap.getHeight() / 2;

			canvas.drawBitmap(indicatorBitmap, x, y, paint);
		}

	}

	/**
	 * Zero restores the array chosen from the attributes; any other value must name a string array
	 * resource. The new letters take effect on the next draw or touch.
	 */
	public void setLetterStr(int strArrayResourceId) {
		if (strArrayResourceId == 0) {
			letters = context.getResources().getStringArray(letterArrayResId);
		} else {
			letters = context.getResources().getStringArray(strArrayResourceId);
		}
	}

	public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}
}
