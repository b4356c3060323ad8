package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.quavivex.android.ecp.customview.RichMediaReciveLayout;

/**
 * Puts a loaded picture (ImageResult from ImageLoader) into the image views of a rich media
 * message whose tag is the picture's key.
 */
public final class RichMediaImageHandler extends Handler {

	final RichMediaReciveLayout layout;

	public RichMediaImageHandler(RichMediaReciveLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!(msg.obj instanceof ImageResult)) {
			return;
		}
		ImageResult result = (ImageResult) msg.obj;
		if (result.bitmap == null || layout.imageViews == null) {
			return;
		}
		for (Object o : layout.imageViews) {
			ImageView view = (ImageView) o;
			if (result.url != null && result.url.equals(view.getTag())) {
				view.setImageBitmap(result.bitmap);
			}
		}
	}
}
