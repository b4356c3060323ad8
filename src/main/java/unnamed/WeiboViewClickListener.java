/*
 * Routes clicks on a WeiboView's controls by view id to WeiboView's static helpers: the sync
 * toggle, the emoji panel, send, image zoom and the tip dialog.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obdenix.android.framework.helper.ui.WeiboImageView;
import com.obdenix.android.framework.helper.ui.WeiboView;

public final class WeiboViewClickListener implements View.OnClickListener {

	final WeiboView weiboView;

	public WeiboViewClickListener(WeiboView weiboView) {
		this.weiboView = weiboView;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		/** 同步 */
		case R.id.weibo_sync:
			WeiboView.toggleSyncFor(weiboView);
			break;
		/** 表情 */
		case R.id.show_emoji:
			WeiboView.toggleEmojiPanelFor(weiboView);
			break;
		/** 发送 */
		case R.id.weibo_button:
			WeiboView.submitFor(weiboView);
			break;
		/** 图片放大 */
		case R.id.weibo_image:
			// Zooming happens only when the view's mode is 1; in other modes the tap is ignored.
			if (WeiboView.getMode(weiboView) == 1)
				WeiboView.getPage(weiboView).showImage(new WeiboImageView(weiboView.activity, WeiboView.getPage(weiboView), WeiboView.getImageBitmap(weiboView)));
			break;
		/** 提示  */
		case R.id.weibo_tip:
			WeiboView.getPage(weiboView).dialog.dismiss();
			// After the dialog closes, a target is selected only when its id is positive.
			if (WeiboView.getTargetId(weiboView) != -1 && WeiboView.getTargetId(weiboView) > 0)
				WeiboView.getPage(weiboView).selectTarget(WeiboView.getTargetId(weiboView));
			// "input_method" is the input method service name; the keyboard is hidden using the
			// content editor's window token.
			InputMethodManager imm = (InputMethodManager) weiboView.activity.getSystemService("input_method");
			imm.hideSoftInputFromWindow(WeiboView.getContentEdit(weiboView).getWindowToken(), 0);
			break;
		default:
			break;
		}
	}
}
