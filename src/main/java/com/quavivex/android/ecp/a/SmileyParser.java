package com.quavivex.android.ecp.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.ui.EditUserRemarkActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmileyParser {
	private static int[] smileyIcons;
	private static CharSequence[] smileyTexts;
	private static char separator = '/';

	public static void applySmileys(Context context,View view, String text) {
		if (TextUtils.isEmpty(text)) {
			text="";
		}
		if (smileyTexts == null)
			smileyTexts = context.getResources().getTextArray(R.array.default_smiley_texts);
		if (smileyIcons == null)
			smileyIcons = CommonUtil.getDefaultSmileyImages(context);
		SpannableString spannableString = new SpannableString(text);
		for (int i = 0;; i++) {
			if (i >= smileyTexts.length)
				break;
			Matcher matcher = Pattern.compile(smileyTexts[i].toString(),Pattern.LITERAL).matcher(text);
			while (matcher.find()) {
				Drawable drawable = context.getResources().getDrawable(smileyIcons[i]);
				
				int imgWidth = drawable.getIntrinsicWidth();
				int imgHeight = drawable.getIntrinsicHeight();
				if(context instanceof EditUserRemarkActivity){
					drawable.setBounds(0, 0, imgWidth, imgHeight);
				}else{
					drawable.setBounds(0, 0, imgWidth/2, imgHeight/2);
				}
				spannableString.setSpan(new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE),
						matcher.start(), matcher.end(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		if(view instanceof TextView){
			((TextView) view).setText(spannableString);
		}else if(view instanceof EditText){
			((EditText) view).setText(spannableString);
		}
	}
}
