/*
 * Handles taps on a result row's checkbox: it copies the box's checked state onto the item at the
 * position held in the view's tag, then passes that item to the owning adapter's listener.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

final class CheckChangeListener2 implements View.OnClickListener {
	final SearchInfoAdapter2 owner;
	
	CheckChangeListener2(SearchInfoAdapter2 owner){
		this.owner=owner;
	}
	@Override
	public final void onClick(View view) {

		if (((CheckBox) view).isChecked()) {
			owner.items[Integer.valueOf(view.getTag().toString())].checked=true;
		}else{
			owner.items[Integer.valueOf(view.getTag().toString())].checked=false;
		}
		
		// Runs on every tap, checked or not, and reads owner.listener with no null check, so a
		// listener must be set before rows are loaded.
		owner.listener.onSelect(owner.items[Integer.valueOf(view.getTag().toString())]);
	}
}
