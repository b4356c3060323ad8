/*
 * Inflates action_panel and sends its confirm and cancel clicks to a PhoneActionClickListener,
 * which reads this panel's phone and activity. The view is built once by bindView or buildView,
 * whichever runs first, and is cached in rootView. The other page callbacks do nothing or return 0
 * or null.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.MainFrontActivity;

public final class PhoneActionPanel extends BasePage {

	private Button confirmButton;
	private Button cancelButton;
	private View.OnClickListener clickListener = new PhoneActionClickListener(this);
	/**
	 * The number handed to the SMS verification page on confirm; set once by the constructor.
	 */
	String phone;

	public PhoneActionPanel(MainFrontActivity activity, String phone) {
		super(activity);
		this.phone = phone;
	}

	@Override
	public final View bindView(Object item, int position) {
		// Returning the cached view keeps one set of buttons and listeners for the page's whole
		// life.
		if (this.rootView != null)
			return this.rootView;
		this.rootView = LinearLayout.inflate(activity,
				R.layout.action_panel, null);
		this.confirmButton = (Button) rootView
				.findViewById(R.id.confirm_button);
		this.cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
		this.confirmButton.setOnClickListener(clickListener);
		this.cancelButton.setOnClickListener(clickListener);
		return rootView;
	}

	@Override
	public final void setType(int type) {

	}

	@Override
	public final void restoreState(int what, Bundle bundle) {

	}

	@Override
	public final int compare(ViewRow vrow) {
		return 0;
	}

	@Override
	public final int indexOf(ViewRow vrow) {
		return 0;
	}

	@Override
	public final View createView(int index, AsyncTaskState asyncState) {
		return null;
	}

	/**
	 * A second copy of bindView's setup sharing the same cache; its parameters are not read.
	 */
	private View buildView(Activity activity, int what) {
		if (this.rootView != null)
			return this.rootView;
		this.rootView = LinearLayout.inflate(this.activity,
				R.layout.action_panel, null);
		this.confirmButton = (Button) rootView
				.findViewById(R.id.confirm_button);
		this.cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
		this.confirmButton.setOnClickListener(this.clickListener);
		this.cancelButton.setOnClickListener(this.clickListener);
		return this.rootView;
	}

	private static String getPhone(PhoneActionPanel panel) {
		return panel.phone;
	}
}
