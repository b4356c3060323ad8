package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import base.tina.external.contacts.serach.SearchInfo;

/**
 * Receives the loaded avatar. Created during getView, so it runs on that thread's Looper.
 */
final class SearchImageHandler extends Handler {
	SearchImageHandler(SearchResultAdapter adapter, SearchInfo si,
			ImageView iv) {
		this.info = si;
		this.view = iv;
		this.adapter = adapter;
	}
	final SearchResultAdapter adapter;
	final SearchInfo info;
	final ImageView view;

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj != null){
			// Cached on the SearchInfo even if the row was recycled, so a later bind shows it
			// without reloading.
			info.avatar = (Bitmap)msg.obj;
			// Identity check: draws only if the view still shows this SearchInfo.
			if(view.getTag() == info){
				view.setImageBitmap((Bitmap)msg.obj);
			}
		}	
	}
}
