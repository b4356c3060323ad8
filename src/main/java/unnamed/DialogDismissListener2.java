/*
 * Dismisses the AvatarClickHandler prompt dialog when its no-prompt button is tapped, reading the
 * handler's dialog field.
 */
package unnamed;

import android.view.View;

final class DialogDismissListener2 implements View.OnClickListener {
	final AvatarClickHandler view;

	DialogDismissListener2(AvatarClickHandler handler) {
		this.view = handler;
	}

	@Override
	public final void onClick(View v) {
		this.view.dialog.dismiss();
	}
}
