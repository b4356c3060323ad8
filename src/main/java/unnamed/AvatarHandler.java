/*
 * Takes the result of an asynchronous avatar load as a Message and, when it carries an object,
 * shows it as a bitmap in the bound ImageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class AvatarHandler extends Handler
{
	final ImageView avatar;
	final ContactDetailPage page;

	AvatarHandler(ContactDetailPage page, ImageView avatar)
	{
		super();
		this.page = page;
		this.avatar = avatar;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if (message.obj != null)
		{
			avatar.setImageBitmap((Bitmap) message.obj);
		}
	}
}
