/*
 * Cancel handler for AppItemPage's download. It sends message 83 naming the package, hides the
 * progress controls, shows the install button again, and puts back the status saved by
 * startDownload.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class UpdateClickListener implements View.OnClickListener {

	final AppItemPage owner;

	UpdateClickListener(AppItemPage owner) {
		this.owner = owner;
	}

	/*
	 * Cancels the download and restores the action button.
	 */
	@Override
	public final void onClick(View v) {
		String packname = owner.app.title;
		Bundle args = new Bundle();
		args.putString("packname", packname);
		args.putString("download_type", "2");
		// One specific package name is also sent with is_compel_update set to "1".
		if ("com.quavivex.android.ecp".equals(packname)) {
			args.putString("is_compel_update", "1");
		}
		owner.activity.dispatchMessage(
				83, args);
		owner.cancelButton.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.GONE);
		owner.progressTextView.setVisibility(View.GONE);
		owner.actionButton
				.setText(R.string.install_app);
		owner.actionButton.setOnClickListener(owner);
		owner.actionButton.setVisibility(View.VISIBLE);
		// previousStatus is set in startDownload, so before any download has started this restores
		// null.
		owner.app.remark = owner.previousStatus;
		owner.app.retryCount = 0;
	}

}
