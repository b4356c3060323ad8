/*
 * Opens the text-size settings page when the panel's text-size view is clicked.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;

final class ActionClickListener implements View.OnClickListener {
	final VersionPanel outer;

	ActionClickListener(VersionPanel outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		TextSizeSettingsPage textSizeSettings = null;
		// Only the text-size id is handled and any other view is ignored; the panel's activity
		// must be a MainFrontActivity.
		switch(viewId) {
			case R.id.text_size:
				// 显示字体大小
				textSizeSettings = TextSizeSettingsPage
				.getInstance((MainFrontActivity)outer.activity);
				((MainFrontActivity)outer.activity).showPage(textSizeSettings, 0);                        
			default:
				break;
		}
	}
}
