/*
 * Spinner selection listener tied to a call-log expandable list; both callbacks have empty bodies,
 * and its only constructor is private.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.customview.CallLogExpandList;

public final class CallLogSpinnerListener implements
		AdapterView.OnItemSelectedListener {
    final CallLogExpandList list;

	private CallLogSpinnerListener(CallLogExpandList callLogExpandList) {
		this.list = callLogExpandList;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
