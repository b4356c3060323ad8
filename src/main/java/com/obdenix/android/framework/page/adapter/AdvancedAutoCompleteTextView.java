/*
 * A RelativeLayout that builds, in code, an AutoCompleteTextView filling its width and a clear
 * icon pinned to the right edge and centred vertically, with a ClearTextClickListener on the icon.
 * Built from code, it adds these children in the one-argument constructor; inflated from XML, it
 * adds them in onFinishInflate instead. setAdapter and setThreshold forward to the inner view, and
 * the static accessor gives listeners that view.
 */
package com.obdenix.android.framework.page.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.ClearTextClickListener;
import unnamed.SuggestionAdapter;

/**
 * 具有自动联想功能和清除功能的文本编辑框
 */
public class AdvancedAutoCompleteTextView extends RelativeLayout {

	private Context context;

	private AutoCompleteTextView autoCompleteView;

	/**
	 * The context is kept for building the child views.
	 */
	public AdvancedAutoCompleteTextView(Context c) {
		super(c);
		context = c;
		initView();
	}

	/**
	 * The XML constructor builds no children; onFinishInflate does it after inflation.
	 */
	public AdvancedAutoCompleteTextView(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;
	}

	private void initView() {
		RelativeLayout.LayoutParams autoCompleteParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		autoCompleteView = new AutoCompleteTextView(context);
		autoCompleteView.setLayoutParams(autoCompleteParams);
		// Right padding of 40 pixels keeps typed text short of the right edge, where the icon
		// sits.
		autoCompleteView.setPadding(10, 0, 40, 0);

		LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);

		ImageView clearIcon = new ImageView(context);
		clearIcon.setLayoutParams(iconParams);
		// Still takes effect, because the params object already attached to the icon is changed
		// before layout.
		iconParams.rightMargin = 10;
		clearIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		clearIcon.setImageResource(R.drawable.x_button);
		clearIcon.setClickable(true);
		clearIcon.setOnClickListener(new ClearTextClickListener(this));

		// The text view is added first and the icon second, so the icon is drawn on top of it.
		this.addView(autoCompleteView);
		this.addView(clearIcon);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		RelativeLayout.LayoutParams autoCompleteParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		autoCompleteView = new AutoCompleteTextView(context);
		autoCompleteView.setLayoutParams(autoCompleteParams);
		autoCompleteView.setPadding(10, 0, 40, 0);

		LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);

		ImageView clearIcon = new ImageView(context);
		clearIcon.setLayoutParams(iconParams);
		iconParams.rightMargin = 10;
		clearIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		clearIcon.setImageResource(R.drawable.x_button);
		clearIcon.setClickable(true);
		clearIcon.setOnClickListener(new ClearTextClickListener(this));

		this.addView(autoCompleteView);
		this.addView(clearIcon);
	}

	/**
	 * When inflated, needs onFinishInflate to have run; before that autoCompleteView is null.
	 */
	public void setAdapter(SuggestionAdapter adapter) {
		autoCompleteView.setAdapter(adapter);
	}

	/**
	 * Number of characters typed before suggestions appear; like setAdapter, it fails before the
	 * inner view exists.
	 */
	public void setThreshold(int threshold) {
		autoCompleteView.setThreshold(threshold);
	}

	/**
	 * Static accessor so listener classes can reach the private inner view.
	 */
	public static AutoCompleteTextView getAutoCompleteViewOf(AdvancedAutoCompleteTextView autoCompleteTextView) {
	    return autoCompleteTextView.autoCompleteView;
	}

	private AutoCompleteTextView getAutoCompleteView() {
	    return autoCompleteView;
	}

}
