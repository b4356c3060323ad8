/*
 * Shows the image file named by the "view_image" extra, decoded with options from
 * CommonUtil.buildSampleOptions and ScreenConfig.maxImageSize, along with its name, modification
 * time, path, decoded pixel size and byte size. If decoding gives null, a toast is shown and the
 * activity finishes before any other view is wired. The decoded bitmap is kept in a field until
 * onDestroy recycles it. Each time the options menu is prepared, the operation bar toggles between
 * visible and invisible.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.base.ui.BaseActivity;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import unnamed.ScreenConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageViewActivity extends BaseActivity {

	private Bitmap bitmap = null;
	private RelativeLayout operationBar;
	private String filePath;
	/**
	 * Static, so all instances share it; the pattern keeps minute precision for the modification
	 * time.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request 280 is forwarded, handing the
		// returned data URI back to this activity's caller on its own intent.
		if (requestCode == 280 && Activity.RESULT_OK == resultCode) {
			// The original intent is reused as the result, so the caller gets its own extras back
			// along with the new data URI.
			Intent intent = getIntent();
			intent.setData(data.getData());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_image_activity);

		// Requests a collection before the decode below allocates a new bitmap.
		System.gc();
		final ImageView image = (ImageView) this.findViewById(R.id.image);

		Bundle extras = getIntent().getExtras();
		filePath = extras.getString("view_image");
		// decodeFile returns null when the file is missing or can't be decoded. The width and
		// height shown later come from this decoded bitmap, not from the file itself.
		bitmap = BitmapFactory.decodeFile(filePath, CommonUtil.buildSampleOptions(filePath, ScreenConfig.maxImageSize));
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			CommonUtil.showToast(this, R.string.error_filenotfound);
			finish();
			// finish() does not end onCreate, so this return keeps the code below from reaching a
			// null bitmap.
			return;
		}

		operationBar = (RelativeLayout) findViewById(R.id.operation_bar);
		final LinearLayout imageInfo = (LinearLayout) findViewById(R.id.image_info);
		((ImageView) findViewById(R.id.show_info)).setOnClickListener(new ToolbarToggleListener(this, imageInfo));
		((ImageView) findViewById(R.id.image_share)).setOnClickListener(new ShareImageClickListener(this, new File(filePath)));

		// 显示文件信息
		File f = new File(filePath);
		((TextView) findViewById(R.id.image_title)).setText(getString(R.string.file_title, f.getName()));
		((TextView) findViewById(R.id.image_create_time)).setText(getString(R.string.file_create_time, dateFormat.format(new Date(f.lastModified()))));
		((TextView) findViewById(R.id.image_path)).setText(getString(R.string.file_path, filePath));
		((TextView) findViewById(R.id.image_width_height)).setText(getString(R.string.file_width_height, String.format("%dx%d", bitmap.getWidth(), bitmap.getHeight())));
		((TextView) findViewById(R.id.image_size)).setText(getString(R.string.file_size, Formatter.formatFileSize(this, f.length())));
	}

	@Override
	protected void onDestroy() {
		// The isRecycled check keeps the bitmap from being recycled twice. Clearing the field
		// drops the reference.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// INVISIBLE keeps the bar's layout space, so the image does not shift when the bar
		// toggles.
		if (operationBar.getVisibility() == View.VISIBLE) {
			operationBar.setVisibility(View.INVISIBLE);
		} else {
			operationBar.setVisibility(View.VISIBLE);
		}
		return super.onPrepareOptionsMenu(menu);
	}
}
