/*
 * Forwards clicks on a TD row's third label to MessageViewHolder3.handleTdLabelClick for the
 * owning holder, ignoring the result.
 */
package unnamed;

import android.view.View;

final class TdClickListener implements View.OnClickListener {
	final MessageViewHolder3 owner;

	TdClickListener(MessageViewHolder3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		MessageViewHolder3.handleTdLabelClick(owner);
	}
}
