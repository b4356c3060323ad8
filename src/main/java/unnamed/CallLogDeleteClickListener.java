/*
 * On click, passes the number captured at construction to the list view's callback as a dialed
 * number, then dismisses the view's popup window if it exists; the callback must be set.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.CallLogListView;

public final class CallLogDeleteClickListener implements
		View.OnClickListener {
    final CallLogListView view;
    final String number;

	public CallLogDeleteClickListener(CallLogListView callLogListView,
			String number) {
		this.view = callLogListView;
		this.number = number;
	}

	@Override
	public final void onClick(View clickedView) {
		CallLogListView.getCallBack(view).onNumberDialed(number);
		if (CallLogListView.getPopupWindow(view) != null)
			CallLogListView.getPopupWindow(view).dismiss();
	}
}
