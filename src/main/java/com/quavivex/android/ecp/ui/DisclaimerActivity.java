/*
 * Shows the disclaimer text in three text views and lets zoom controls grow or shrink all three
 * together by one pixel per click. onCreate reads each view's current size from the inflated
 * layout into the static fields. Both click listeners then change those fields and apply them back
 * in pixel units. Because onCreate reads the sizes from the layout again each time, a zoom level
 * does not carry over to the next time the screen is created.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.quavivex.android.ecp.R;

/**
 * 免责声明
 */
public class DisclaimerActivity extends BaseECPServiceActivity {
	TextView topTitle;
	TextView contentView;
	TextView rearTitle;
	/**
	 * Static, so one set of sizes is shared by every instance of the screen; the values are in
	 * pixels because they come from getTextSize.
	 */
	static float topTextSize = 0f;
	static float contentTextSize = 0f;
	static float rearTextSize = 0f;
	private ZoomControls zoomControls;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.disclaimer_text);
		zoomControls = (ZoomControls) findViewById(R.id.to_control_size);
		topTitle = (TextView) findViewById(R.id.top_title);
		contentView = (TextView) findViewById(R.id.content);
		rearTitle = (TextView) findViewById(R.id.rear_title);
		topTextSize = topTitle.getTextSize();
		contentTextSize = contentView.getTextSize();
		rearTextSize = rearTitle.getTextSize();
		zoomControls.hide();
		zoomControls.setOnZoomInClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				topTextSize = topTextSize + 1;
				contentTextSize =contentTextSize + 1;
				rearTextSize = rearTextSize + 1;
				// Pixel units keep the value consistent with what getTextSize returned: a 42 px
				// body becomes 43 px after one zoom-in click, instead of 43 being read as scaled
				// pixels.
				topTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTextSize);
				contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
				rearTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, rearTextSize);
			}
		});
		zoomControls.setOnZoomOutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				topTextSize = topTextSize - 1;
				contentTextSize =contentTextSize - 1;
				rearTextSize = rearTextSize - 1;
				topTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTextSize);
				contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
				rearTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, rearTextSize);
			}
		});
	}

	@Override
	protected final void onTaskDone() {

	}

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {

	}

	@Override
	protected final void dispatchMessage(Message msg) {

	}
}
