/*
 * Handles taps on SearchInfoAdapter2 rows. A tap on the tag container hides the soft keyboard,
 * moves the adapter's selectedPosition and redraws every row. A tap on the checkbox or the extra
 * container passes the item at the tagged position to the listener.
 */
package unnamed;

import android.view.View;

final class RowClickListener2 implements View.OnClickListener {
	final SearchInfoAdapter2 owner;

	RowClickListener2(SearchInfoAdapter2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		int position;
		switch (view.getId()) {
		case R.id.tag_container:
			CommonUtils.hideSoftKeyboard(owner.inputMethod, owner.inputView);
			position = Integer.valueOf(
					((ContactViewHolder7) view.getTag()).callButton.getTag()
							.toString());
			// A tap on the already selected row clears the selection: with selected 2, tapping 2
			// gives -1 and tapping 5 gives 5.
			if (owner.selectedPosition == position) {
				owner.selectedPosition = -1;
			} else {
				owner.selectedPosition = position;
			}
			owner.notifyDataSetChanged();
			break;
		case R.id.check:
		case R.id.extra_container:
			position = Integer.valueOf(view.getTag().toString());
			if (owner.listener != null) {
				owner.listener.onSelect(owner.items[position]);
			}
			break;
		}
	}
}
