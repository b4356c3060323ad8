/*
 * TextView that auto-links every link type and draws each occurrence of a smiley text as its icon.
 * It reads the static smiley arrays that MessageActivity.onCreate fills, so they must be loaded
 * before any text is set.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageTextView extends TextView {
	public MessageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAutoLinkMask(Linkify.ALL);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		SpannableString origText = new SpannableString(text);
		for (int i = 0; i < MessageActivity.smileyTexts.length; i++) {
			// LITERAL makes characters that regex treats as special match as plain text. The i-th
			// text always maps to the i-th icon.
			Pattern smileyPattern = Pattern.compile(MessageActivity.smileyTexts[i].toString(), Pattern.LITERAL);
			Matcher m = smileyPattern.matcher(text);
			while (m.find()) {
				Drawable d = getResources().getDrawable(MessageActivity.smileyIcons[i]);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				// The span covers exactly the matched characters, so the text stays the same and
				// only how it is drawn changes.
				origText.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}

		super.setText(origText, type);
		// Runs after every setText, so the view stays non-focusable.
		this.setFocusable(false);
	}
}
