/*
 * Confirm-button handler for the AvatarClickHandler prompt: it shows OAuthAccountBindPage on the
 * handler's context, which must be a MainFrontActivity, and then dismisses the prompt dialog.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class PageSwitchListener implements View.OnClickListener {
	final AvatarClickHandler view;

	PageSwitchListener(AvatarClickHandler handler) {
		this.view = handler;
	}

	@Override
	public final void onClick(View v) {
		((MainFrontActivity) this.view.context)
				.showPage(OAuthAccountBindPage.getInstance(
						(MainFrontActivity) this.view.context, 0), 0);
		this.view.dialog.dismiss();
	}
}
