/*
 * Sets a loaded bitmap on an ImageView when a message arrives on this handler's thread. It does so
 * only if the view's tag still equals the tag captured at construction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.quavivex.android.ecp.customview.MessageListItem;

public final class AvatarLoadHandler2 extends Handler{
	
	final MessageListItem item;
	final String tag;
	final ImageView imageView;
	
    public AvatarLoadHandler2(MessageListItem item, String tag, ImageView imageView) {
		super();
		this.item = item;
		this.tag = tag;
		this.imageView = imageView;
	}

	public void handleMessage(Message msg) {
        // A null payload drops the bitmap. So does a view re-tagged since the load began, for
        // example for a different item.
        if (msg.obj != null && tag.equals(imageView.getTag())) {
            imageView.setImageBitmap((Bitmap) msg.obj);
        }
    }
};
