/*
 * Records each checkbox toggle in the adapter's checkedMap under the contact name the listener was
 * built with, so getView can restore that state later.
 */
package unnamed;

import android.widget.CompoundButton;

final class CheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final ContactSelectAdapter adapter;
	final String key;
	
	CheckChangeListener(final ContactSelectAdapter adapter, final String key) {
		this.adapter = adapter;
		this.key = key;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
		adapter.checkedMap.put(key, Boolean.valueOf(isChecked));
	}

}
