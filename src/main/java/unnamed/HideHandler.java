/*
 * On any message, hides the recommend_container layout inside the panel's root view. It does
 * nothing if the root view or that layout is absent.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

final class HideHandler extends Handler {

	final RecommendPanel panel;

	HideHandler(RecommendPanel manager) {
		this.panel = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (panel.rootView != null) {
			LinearLayout layout = (LinearLayout) panel.rootView.findViewById(com.quavivex.android.ecp.R.id.recommend_container);
			if (layout != null) layout.setVisibility(View.GONE);
		}
	}
}
