/*
 * Caches a grid item's label and icon views; SystemTmpAdapter stores it as the item view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class SystemTmpViewHolder {
		TextView labelView;
		ImageView iconView;
		final SystemTmpAdapter adapter;

		SystemTmpViewHolder(SystemTmpAdapter adapter) {
			super();
			this.adapter = adapter;
		}

}
