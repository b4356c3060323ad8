/*
 * Receives a loaded avatar bitmap in a message, stores it on the search entry, and shows it only
 * if the image view is still tagged with that entry.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import base.tina.external.contacts.serach.SearchInfo;

//图片加载处理
final class ImageLoadHandler5 extends Handler
{
    final ContactSearchAdapter4 adapter;
    final SearchInfo info;
    final ImageView imageView;
	
    ImageLoadHandler5(ContactSearchAdapter4 ts1, SearchInfo searchinfo, ImageView imageview)
	{
	    adapter = ts1;
	    info = searchinfo;
	    imageView = imageview;
	}
	
    @Override
    public final void handleMessage(Message message)
    {
        if(message.obj != null)
        {
            info.avatar = (Bitmap)message.obj;
            // A reused view now tagged with another entry keeps its image, so a late result does
            // not land on the wrong row.
            if(imageView.getTag() == info)
                imageView.setImageBitmap((Bitmap)message.obj);
        }
    }
}
