/*
 * On any click, dismisses the popup of the page that WeiboImageView.getPage returns for the
 * wrapped view, when that popup exists and is showing.
 */
package unnamed;

import android.view.View;

import com.obdenix.android.framework.helper.ui.WeiboImageView;

public final class WeiboImageClickListener implements View.OnClickListener {

	final WeiboImageView view;
	
	public WeiboImageClickListener(WeiboImageView weiboImageView) {
		view = weiboImageView;
	}
	
	@Override
	public final void onClick(View v) {
		if (WeiboImageView.getPage(view).popup != null && WeiboImageView.getPage(view).popup.isShowing()) {
			WeiboImageView.getPage(view).popup.dismiss();
		}
	}

}
