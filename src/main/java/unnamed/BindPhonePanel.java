/*
 * Inflates the bind_panel layout, sends its confirm and cancel clicks to a BindPhoneListener, and
 * reacts to the bind result delivered through restoreState. On success it stores the bound phone,
 * sends a login-side update when a login bundle exists, and then either goes back or opens a
 * ConferenceMemberPicker carrying that phone. On failure it branches on the returned code. The
 * loading dialog is created in bindView, and every show or close is guarded by a null check, so
 * those calls do nothing before the view is built.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.ecp.MainFrontActivity;

public final class BindPhonePanel extends BasePage {

	EditText phoneInput;
	String boundPhone;
	private Button bindButton;
	private Button cancelButton;
	/**
	 * When true, a successful bind returns to the previous page instead of opening the member
	 * picker.
	 */
	private boolean finishOnBind = false;
	/**
	 * Set only by the private constructor; when true, the picker opened after a successful bind is
	 * prefilled with pendingTarget.
	 */
	private boolean useSecondary = false;
	private String pendingTarget;
	LoadingDialog progressDialog = null;

	private View.OnClickListener clickListener = new BindPhoneListener(this);

	public BindPhonePanel(MainFrontActivity activity) {
		super(activity);
	}

	public BindPhonePanel(MainFrontActivity activity, boolean finishOnBind) {
		super(activity);
		this.finishOnBind = finishOnBind;
	}

	private BindPhonePanel(MainFrontActivity activity, boolean useSecondary,
			String target) {
		super(activity);
		this.useSecondary = useSecondary;
		this.pendingTarget = target;
	}

	@Override
	public final View bindView(Object item, int position) {
		// The view is built once and cached in rootView, so later calls return the same instance
		// and never rebuild the listeners or the dialog.
		if (this.rootView != null)
			return this.rootView;
		this.rootView = LinearLayout.inflate(activity,
				R.layout.bind_panel, null);
		this.bindButton = (Button) rootView.findViewById(R.id.confirm_button);
		this.cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
		this.phoneInput = (EditText) rootView
				.findViewById(R.id.bind_phone_input);
		// boundPhone is set only by a successful restoreState, so on a fresh panel the title and
		// button text switch to the not-yet-bound wording.
		if (StringUtils.isEmpty(boundPhone)) {
			TextView titleView = (TextView) rootView
					.findViewById(R.id.bind_phone_title);
			titleView.setText("您还没有绑定电话会议接听终端。");
			this.bindButton.setText(((MainFrontActivity) activity).getString(R.string.bind_phone));
		}
		this.bindButton.setOnClickListener(clickListener);
		this.cancelButton.setOnClickListener(clickListener);
		progressDialog = new LoadingDialog(this.activity, R.style.loadingDlg);
		progressDialog.setCancelable(true);
		return rootView;
	}

	@Override
	public final void setType(int type) {

	}

	@Override
	public final void restoreState(int what, Bundle bundle) {

		switch (what) {
		case 153:

			// Success path: the phone from the result bundle becomes boundPhone before it is used
			// for both the login update and the picker.
			if (bundle.getBoolean("ok") == true) {
				this.boundPhone = bundle.getString("bindPhone");

				// The login update is sent only when a login bundle exists, and its account is
				// read from that bundle.
				if (LoginState.getLoginBundle() != null) {
					LoginAction action = new LoginAction(
							(MainFrontActivity) activity);

					Bundle reqBundle = new Bundle();
					reqBundle.putString("bindPhone", boundPhone);
					reqBundle.putInt("cmd_int", 229);
					reqBundle.putString("account", LoginState.getLoginBundle()
							.getString("account"));
					action.onData(reqBundle);
				}

				if (finishOnBind) {
					((MainFrontActivity) activity).onBackPressed();
				} else {
					ConferenceMemberPicker picker = new ConferenceMemberPicker(
							(MainFrontActivity) activity);
					// Only the secondary mode prefills the picker, but in every case the picker
					// receives the bound phone through setMessage before it is shown.
					if (useSecondary) {
						picker.prefill(true, pendingTarget);
					}
					picker.setMessage(boundPhone);
					((MainFrontActivity) activity).showPage(picker, -1);
				}

			} else {

				// The failure path chooses by the "code" string. "413" dispatches the typed input
				// with a leading "0" (for example "12345" becomes "012345"). "200" opens an SMS
				// verification page for the logged-in number. Any other code shows a toast.
				String errcode = bundle.getString("code");
				if ("413".equals(errcode)) {
					Bundle requestBundle = new Bundle();
					requestBundle.putString("account", LoginState
							.getLoginBundle().getString("account"));
					requestBundle.putString("bindPhone", "0"
							+ phoneInput.getText().toString());
					((MainFrontActivity) activity).dispatchMessage(
							74, requestBundle);
					// This break leaves the switch early, so on the "413" path the dialog close
					// below is skipped.
					break;

				} else if ("200".equals(errcode)) {
					Bundle requestBundle = new Bundle();
					String account = LoginState.getLoginBundle().getString(
							"ecpnumber");
					requestBundle.putString("account", account);
					requestBundle.putInt("useWhich", 4);
					requestBundle.putInt("useWhich", 1);
					SmsVerifyView bindPeriod = new SmsVerifyView(
							(MainFrontActivity) activity, LoginState
									.getLoginBundle().getString("ecpnumber"));
					((MainFrontActivity) activity).dispatchMessage(
							92, requestBundle);
					((MainFrontActivity) activity).showPage(bindPeriod, -1);

				} else {
					Toast.makeText(activity, "账号绑定失败请重新绑定",
							Toast.LENGTH_LONG).show();
				}

			}
			// Reached after the success path and after the "200" and toast branches, and closes
			// the loading dialog only if bindView has created it.
			if (progressDialog != null)
				progressDialog.closeDialog();
			break;
		default:
			break;
		}

	}

	/**
	 * Used here only to hide the soft keyboard for rootView; always returns 0.
	 */
	@Override
	public final int compare(ViewRow vrow) {
		CommonUtils
				.hideSoftKeyboard(
						(InputMethodManager) ((MainFrontActivity) this.activity)
								.getSystemService(Context.INPUT_METHOD_SERVICE),
						rootView);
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
	 * Repeats bindView's inflation and wiring and shares the same rootView cache, so whichever
	 * runs first builds the view. Its parameters are not read.
	 */
	private View buildView(Activity activity, int what) {
		if (this.rootView != null)
			return this.rootView;
		this.rootView = LinearLayout.inflate(this.activity,
				R.layout.bind_panel, null);
		this.bindButton = (Button) rootView.findViewById(R.id.confirm_button);
		this.cancelButton = (Button) rootView.findViewById(R.id.cancel_button);
		this.phoneInput = (EditText) rootView
				.findViewById(R.id.bind_phone_input);
		if (StringUtils.isEmpty(boundPhone)) {
			TextView titleView = (TextView) rootView
					.findViewById(R.id.bind_phone_title);
			titleView.setText("您还没有绑定电话会议接听终端。");
			this.bindButton.setText(((MainFrontActivity) this.activity).getString(R.string.bind_phone));
		}
		this.bindButton.setOnClickListener(this.clickListener);
		this.cancelButton.setOnClickListener(this.clickListener);
		progressDialog = new LoadingDialog(this.activity, R.style.loadingDlg);
		progressDialog.setCancelable(true);
		return this.rootView;
	}

	private static EditText getPhoneInput(BindPhonePanel panel) {
		return panel.phoneInput;
	}

	private String getBoundPhone() {
		return boundPhone;
	}

	private void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.closeDialog();
		}
	}

	/**
	 * Both show helpers act only when the dialog exists, that is, after the view has been built.
	 */
	private static void showDialogOf(BindPhonePanel bindPhonePanel) {
		if (bindPhonePanel.progressDialog != null) {
			bindPhonePanel.progressDialog.show();
		}

	}

	private void showDialog() {
		if (progressDialog != null) {
			progressDialog.show();
		}

	}
}
