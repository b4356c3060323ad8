/*
 * Inflates the action_panel_free layout and routes its bind, third and cancel buttons to one
 * MeetingActionClickListener, which reads this panel's activity and phone. The only constructor is
 * private, so instances can be created only inside this class. The other page callbacks do nothing
 * or return 0 or null.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.MainFrontActivity;

public final class MeetingActionPanel extends BasePage {

	private Button bindButton;
	private Button thirdButton;
	private Button cancelButton;

	private View.OnClickListener clickListener = new MeetingActionClickListener(
			this);
	/**
	 * Package-private so the click listener can pass it to the PhoneActionPanel it opens.
	 */
	String phone;

	private MeetingActionPanel(MainFrontActivity activity, String phone) {
		super(activity);
		this.phone = phone;
	}

	@Override
	public final View bindView(Object item, int position) {
		// Built once; later calls return the cached rootView, so the buttons are looked up and
		// wired a single time.
		if (this.rootView != null)
			return this.rootView;
		this.rootView = LinearLayout.inflate(activity,
				R.layout.action_panel_free, null);
		this.bindButton = (Button) rootView.findViewById(R.id.bind_button);
		this.thirdButton = (Button) rootView.findViewById(R.id.third_button);
		this.cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
		this.bindButton.setOnClickListener(clickListener);
		this.thirdButton.setOnClickListener(clickListener);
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
	 * Same inflation and wiring as bindView with the same cache, so whichever runs first builds
	 * the view and the other returns it. Its parameters are not read.
	 */
	private View buildView(Activity activity, int what) {
		if (this.rootView != null)
			return this.rootView;
		this.rootView = LinearLayout.inflate(this.activity,
				R.layout.action_panel_free, null);
		this.bindButton = (Button) rootView.findViewById(R.id.bind_button);
		this.thirdButton = (Button) rootView.findViewById(R.id.third_button);
		this.cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
		this.bindButton.setOnClickListener(this.clickListener);
		this.thirdButton.setOnClickListener(this.clickListener);
		this.cancelButton.setOnClickListener(this.clickListener);
		return this.rootView;
	}

	private static String getPhone(MeetingActionPanel panel) {
		return panel.phone;
	}
}
