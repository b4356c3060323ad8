/*
 * A RelativeLayout that inflates the shareimage layout into itself, shows the given bitmap in its
 * image view, and sends clicks on that image to a WeiboImageClickListener built around this view.
 * The listener can reach the HelpPage passed in at construction through the static getPage
 * accessor. The single-Context constructor does no inflation, so imageView stays null for views
 * built that way.
 */
package com.obdenix.android.framework.helper.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.ActivityContext;
import unnamed.HelpPage;
import unnamed.WeiboImageClickListener;

public class WeiboImageView extends RelativeLayout {

	private ActivityContext activity;

	private HelpPage page;

	private ImageView imageView;

	/**
	 * Builds an empty layout: no children are inflated and activity and page stay null.
	 */
	public WeiboImageView(Context context) {
		super(context);
	}

	public WeiboImageView(ActivityContext activityContext, HelpPage page, Bitmap bitmap) {
		super(activityContext);
		activity = activityContext;
		this.page = page;

		// 初始化视图
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		// With attachToRoot true, inflate returns this layout itself, so the findViewById below
		// searches the newly attached children.
		View imageContainer = layoutInflater.inflate(R.layout.shareimage, this, true);
		imageView = (ImageView) imageContainer.findViewById(R.id.weibo_pic_content);
		imageView.setImageBitmap(bitmap);
		// The listener gets this view rather than the page, so it reaches the page through
		// getPage.
		imageView.setOnClickListener(new WeiboImageClickListener(this));
	}

	/**
	 * Repeats the constructor's inflation; each call attaches another copy of the layout and
	 * repoints imageView at the copy it finds.
	 */
	private void showBitmap(Bitmap bitmap) {
		// 初始化视图
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View imageContainer = layoutInflater.inflate(R.layout.shareimage, this, true);
		imageView = (ImageView) imageContainer.findViewById(R.id.weibo_pic_content);
		imageView.setImageBitmap(bitmap);
		imageView.setOnClickListener(new WeiboImageClickListener(this));
	}

	/**
	 * Static accessor so classes outside this one can read the private page; a null argument
	 * throws NullPointerException.
	 */
	public static HelpPage getPage(WeiboImageView object) {
		return object.page;
	}

}
