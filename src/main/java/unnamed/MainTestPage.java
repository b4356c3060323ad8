/*
 * Test page with seven buttons from the test_main layout, all handled by its own onClick. Each
 * click first reads the login bundle and only prints an error if the account is empty. Otherwise
 * it shows the dial page, sends the bundle under message code 11, 23 or 97, or runs a database
 * check. The two org switch buttons each step through three org IDs across clicks. restoreState
 * with code 10 hides buttons based on time range checks, and the progress callbacks only print.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class MainTestPage extends ExitConfirmPage implements
		View.OnClickListener, ActionCallback {
	/**
	 * Next step of the first org switch cycle: steps 0, 1 and 2 pick an org ID and send it, and
	 * step 3 resets the cycle without sending.
	 */
	private int orgIndex;
	private Button dialButton;
	private Button sendButton;
	private Button contactsButton;
	private Button callLogButton;
	private Button orgSwitchButton;
	private Button orgSwitchButton2;
	private Button backButton;
	/**
	 * The same cycle for the second org switch button, kept apart from orgIndex so the two buttons
	 * advance on their own.
	 */
	private int secondOrgIndex;

	/**
	 * Both org cycles start at their first step.
	 */
	private MainTestPage(MainFrontActivity mainActivity) {
		super(mainActivity);
		this.orgIndex = 0;
		this.secondOrgIndex = 0;
	}

	private View inflateView(Activity hostActivity, int type) {
		if (this.rootView != null)
			return this.rootView;

                // Inflates with the host activity as context; this line is reached only when no
                // view is cached.
                this.rootView = LayoutInflater.from(hostActivity).inflate(R.layout.test_main, null);
		this.dialButton = ((Button) this.rootView.findViewById(R.id.dialBtn));
		this.dialButton.setOnClickListener(this);
		this.sendButton = ((Button) this.rootView.findViewById(R.id.sendBtn));
		this.sendButton.setOnClickListener(this);
		this.contactsButton = ((Button) this.rootView.findViewById(R.id.contactsBtn));
		this.contactsButton.setOnClickListener(this);
		this.callLogButton = ((Button) this.rootView.findViewById(R.id.callLogBtn));
		this.callLogButton.setOnClickListener(this);
		this.orgSwitchButton = ((Button) this.rootView.findViewById(R.id.orgSwitchBtn));
		this.orgSwitchButton.setOnClickListener(this);
		this.orgSwitchButton2 = ((Button) this.rootView.findViewById(R.id.orgSwitchBtn2));
		this.orgSwitchButton2.setOnClickListener(this);
		this.backButton = ((Button) this.rootView.findViewById(R.id.backBtn));
		this.backButton.setOnClickListener(this);
		return this.rootView;
	}

	@Override
	public final int indexOf(ViewRow row) {
		return 0;
	}

	@Override
	public final View createView(int type, AsyncTaskState host) {
		return null;
	}

	/**
	 * host must be an Activity, or the cast throws. Like inflateView, this inflates and
	 * wires the buttons only on the first call.
	 */
	@Override
	public final View bindView(Object host, int type) {
		// The cast runs before the cached-view check, so the host type is enforced on every call,
		// not only the first.
		Activity hostActivity = (Activity) host;
		if (this.rootView != null)
			return this.rootView;

                this.rootView = LayoutInflater.from(hostActivity).inflate(R.layout.test_main, null);
		this.dialButton = ((Button) this.rootView.findViewById(
				R.id.dialBtn));
		this.dialButton.setOnClickListener(this);
		this.sendButton = ((Button) this.rootView.findViewById(
				R.id.sendBtn));
		this.sendButton.setOnClickListener(this);
		this.contactsButton = ((Button) this.rootView.findViewById(
				R.id.contactsBtn));
		this.contactsButton.setOnClickListener(this);
		this.callLogButton = ((Button) this.rootView.findViewById(
				R.id.callLogBtn));
		this.callLogButton.setOnClickListener(this);
		this.orgSwitchButton = ((Button) this.rootView.findViewById(
				R.id.orgSwitchBtn));
		this.orgSwitchButton.setOnClickListener(this);
		this.orgSwitchButton2 = ((Button) this.rootView.findViewById(
				R.id.orgSwitchBtn2));
		this.orgSwitchButton2.setOnClickListener(this);
		this.backButton = ((Button) this.rootView.findViewById(R.id.backBtn));
		this.backButton.setOnClickListener(this);
		return this.rootView;
	}

	@Override
	public final void setType(int type) {
	}

	@Override
	public final void restoreState(int what, Bundle data) {
		String s;
		switch (what) {
		// Only code 10 is handled; any other code leaves the page unchanged.
		case 10:
			boolean bool = data.getBoolean("ok");
			// A missing ok key reads as false, so nothing is hidden.
			if (bool) {
				s = data.getString("permission");
				// The permission string is parsed and printed before the four range checks. The
				// buttons are assigned only during inflation, so this path needs bindView to have
				// run first or it throws NullPointerException.
				TimeWindowUtil.parseRanges(s);
				System.out.println(s);
				// A button is hidden when its check fails and is never made visible again here, so
				// a later, wider permission still leaves it GONE.
				if (!TimeWindowUtil.isInTimeRange(34))
					this.contactsButton.setVisibility(View.GONE);
				if (!TimeWindowUtil.isInTimeRange(14))
					this.callLogButton.setVisibility(View.GONE);
				if (!TimeWindowUtil.isInTimeRange(31))
					this.orgSwitchButton.setVisibility(View.GONE);
				if (!TimeWindowUtil.isInTimeRange(35))
					this.orgSwitchButton2.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public final void notifyState(ActionRequest request) {
		// The ActionCallback progress hooks only write the request and its number to standard
		// output.
		System.out.println("finishProgress:" + request.toString());
	}

	@Override
	public final void showProgress(ActionRequest request,
			int max) {
		System.out.println("createProgress:" + request.toString()
				+ " " + max);
	}

	@Override
	public final int compare(ViewRow row) {
		return 0;
	}

	@Override
	public final void onProgress(ActionRequest request,
			int value) {
		System.out.println("updateProgress:" + request.toString()
				+ " " + value);
	}

	@Override
	public final void onClick(View v) {
		// Fetched again on each click instead of being cached on the page.
		Bundle loginBundle = LoginState.getLoginBundle();
		String s1 = loginBundle.getString("account");
		// With no account, every button, including dial and back, only prints this error.
		if (StringUtils.isEmpty(s1)) {
			System.out.println("ERROR Acount is NUll!");
		}
                else {
			switch (v.getId()) {
			case R.id.dialBtn:
                                // Opens the dial page through its getInstence factory and shows it
                                // with -1.
                                DialMainPage page = DialMainPage.getInstence(activity);
                                activity.showPage(page, -1);
                                break;
			case R.id.sendBtn:
                                this.activity.dispatchMessage(11, loginBundle);
                                break;
			case R.id.callLogBtn:
                                this.activity
                                        .dispatchMessage(23, loginBundle);
                                break;
			case R.id.orgSwitchBtn: {
                                // steps through three test organisations; an index past the last one resets to the first without sending
                                if (this.orgIndex == 0)
                                    loginBundle.putString("orgID", "0");
                                else if (this.orgIndex == 1)
                                    loginBundle.putString("orgID", "Demo-Org-Root10001");
                                else if (this.orgIndex == 2)
                                    loginBundle.putString("orgID", "ca600d97-fdd4-44d3-858f-a4e70b39e1be");
                                // Worked cycle: clicks at orgIndex 0, 1 and 2 send message 97 with
                                // orgID, orgVersion 1 and EabType 01. The fourth click finds 3,
                                // sets -1 and then 0 without sending, so the fifth click sends the
                                // first org ID again.
                                if ((this.orgIndex >= 0) && (this.orgIndex <= 2)) {
                                    loginBundle.putString("orgVersion", "1");
                                    loginBundle.putString("EabType", "01");
                                    this.activity.dispatchMessage(97, loginBundle);
                                } else {
                                    // Set to -1 so the increment below brings the cycle back to 0.
                                    this.orgIndex = -1;
                                }
                                this.orgIndex += 1;
                                break;
                            }
			case R.id.orgSwitchBtn2: {
                                if (this.secondOrgIndex == 0)
                                    loginBundle.putString("orgID", "0");
                                else if (this.secondOrgIndex == 1)
                                    loginBundle.putString("orgID", "LAB-10000000001@org.example");
                                else if (this.secondOrgIndex == 2)
                                    loginBundle.putString("orgID", "LAB-534E688C-5925-4a66-A3B5-BC37B04BFD6F");
                                if ((this.secondOrgIndex >= 0) && (this.secondOrgIndex <= 2)) {
                                    loginBundle.putString("orgVersion", "1");
                                    // This cycle differs from the first only in its org IDs and in
                                    // EabType 30.
                                    loginBundle.putString("EabType", "30");
                                    this.activity.dispatchMessage(97, loginBundle);
                                } else {
                                    this.secondOrgIndex = -1;
                                }
                                this.secondOrgIndex += 1;
                                break;
                            }
			case R.id.backBtn: {
                                // The result of the database check is discarded.
                                LegacyDataImporter.databaseExists(this.activity);
                                break;
                            }
			}

		}
	}
}
