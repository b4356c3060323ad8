/*
 * Shows a single bitmap in the ImageView of image_contentpager. HistoryPage assigns the bitmap
 * field before the page is displayed, and the view is built once and cached in rootView. compare
 * recycles the bitmap and clears the field.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.R;

public final class ImagePage extends BaseTitlePage {
	/**
	 * Read only while the view is first built, so a bitmap assigned after that is not displayed.
	 */
	Bitmap bitmap;
	public ImagePage(BaseBusinessActivity context) {
		super(context);
	}
	private View inflateContentView(Activity activity, int orientation) {
		if (rootView == null) {
			rootView = LinearLayout.inflate(context, R.layout.image_contentpager, null);
			ImageView imageview = ((ImageView)rootView.findViewById(R.id.display_image));
			// A null bitmap, as decodeFile gives for an unreadable file, leaves the ImageView
			// empty.
			if (bitmap != null) {
				imageview.setImageBitmap(bitmap);
			}
		}
		return rootView;
	}
	@Override
	public final int indexOf(ViewRow data) {
		return 0;
	}
	@Override
	public final View createView(int orientation, AsyncTaskState tasklist) {
		return null;
	}
	@Override
	public final View bindView(Object data, int orientation) {
		if (rootView == null) {
			rootView = LinearLayout.inflate(context, R.layout.image_contentpager, null);
			ImageView imageview = ((ImageView)rootView.findViewById(R.id.display_image));
			if (bitmap != null) {
				imageview.setImageBitmap(bitmap);
			}
		}
		return rootView;
	}
	@Override
	public final void onActivityAttached(BaseBusinessActivity context) {
		
	}

	@Override
	public final void restoreState(int messageCode, Bundle data) {

	}
	private void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	@Override
	public final void setType(int type) {
		
	}
	@Override
	protected final void onPrimaryAction() {
		
	}
	@Override
	public final int compare(ViewRow data2) {
		// recycle frees the pixel memory; the null check and reset make repeated calls do nothing.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		return 0;
	}
}
