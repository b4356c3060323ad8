/*
 * Test page for phone sign-up and login. The first bindView call inflates the phonelogin layout,
 * wires twelve buttons to this page's onClick and keeps the auth code field. Each click builds a
 * new Bundle with a fixed phone number or account, the auth code text or a type key, and sends it
 * to the host MainFrontActivity under a message code; some codes go out with a null bundle.
 * getInstance keeps one static page.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.ecp.MainFrontActivity;

public final class PhoneLoginPage extends BasePage implements
		View.OnClickListener {
	/**
	 * Null until getInstance first builds the page.
	 */
	public static PhoneLoginPage instance;
	/**
	 * Set only during inflation, which also wires the verify and register buttons that read it, so
	 * it is set by the time those buttons can be clicked.
	 */
	EditText authCodeEdit;

	public PhoneLoginPage(MainFrontActivity activity) {
		super(activity);
	}

	private View inflateView(Activity activity, int position) {
		if (this.rootView != null)
			return this.rootView;

		// Uses the page context; the activity argument is not read.
		this.rootView = LayoutInflater.from(this.context).inflate(
				R.layout.phonelogin, null);
		this.rootView.findViewById(R.id.phoneBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.sendCodeBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.verifyBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.registNewBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.registOldBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.loginNewBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.loginOldBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.loginPasswordBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.syncSmsBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.syncCalllogBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.syncpabgetBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.syncpabsyncgetBtn).setOnClickListener(this);
		this.authCodeEdit = (EditText) this.rootView.findViewById(R.id.authcode);
		return this.rootView;
	}

	private static PhoneLoginPage getInstance(MainFrontActivity activity) {
		if (instance == null)
			instance = new PhoneLoginPage(activity);

		return instance;
	}

	@Override
	public final int indexOf(ViewRow row) {
		return 0;
	}

	@Override
	public final View createView(int viewType,
			AsyncTaskState event) {
		return null;
	}

	@Override
	public final View bindView(Object data, int position) {
		// Returns the cached view so the buttons are wired and authCodeEdit is assigned only once;
		// data and position are not read.
		if (this.rootView != null)
			return this.rootView;

		this.rootView = LayoutInflater.from(this.context).inflate(
				R.layout.phonelogin, null);
		this.rootView.findViewById(R.id.phoneBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.sendCodeBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.verifyBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.registNewBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.registOldBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.loginNewBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.loginOldBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.loginPasswordBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.syncSmsBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.syncCalllogBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.syncpabgetBtn).setOnClickListener(this);
		this.rootView.findViewById(R.id.syncpabsyncgetBtn).setOnClickListener(this);
		this.authCodeEdit = (EditText) this.rootView.findViewById(R.id.authcode);
		return this.rootView;
	}

	@Override
	public final void setType(int type) {
	}

	@Override
	public final void restoreState(int position, Bundle extra) {
	}

	@Override
	public final int compare(ViewRow row) {
		return 0;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.sendCodeBtn: {
			// A new bundle is made on each click, so values from one request do not carry into
			// another.
			Bundle localBundle5 = new Bundle();
			localBundle5.putString("phone", "10000000000");
			((MainFrontActivity) this.activity).dispatchMessage(92, localBundle5);
			break;
		}
                case R.id.verifyBtn:
			Bundle localBundle4 = new Bundle();
			localBundle4.putString("phone", "10000000000");
			// Read at click time, so whatever is typed when the button is pressed is what gets
			// sent.
			localBundle4.putString("authCode", this.authCodeEdit.getText().toString());
			((MainFrontActivity) this.activity).dispatchMessage(20, localBundle4);
			break;
		case R.id.registNewBtn:
			Bundle localBundle3 = new Bundle();
			localBundle3.putString("phone", "10000000000");
			// Register sends the same field under the name key instead of authCode, together with
			// fixed username and realName.
			localBundle3.putString("key", this.authCodeEdit.getText().toString());
			localBundle3.putString("username","demo");
			localBundle3.putString("realName","demo");
			((MainFrontActivity) this.activity).dispatchMessage(21, localBundle3);
			break;
		case R.id.registOldBtn:
			Bundle localBundle2 = new Bundle();
			// Registering an old account sends an account and a password, with no auth code.
			localBundle2.putString("account", "10000000000");
			localBundle2.putString("password", "YOUR_PASSWORD");
			((MainFrontActivity) this.activity).dispatchMessage(6, localBundle2);
			break;
		case R.id.loginNewBtn:
			((MainFrontActivity)this.activity).dispatchMessage(13, null);
			break;
		case R.id.loginOldBtn:
			((MainFrontActivity)this.activity).dispatchMessage(11, null);
			break;
		case R.id.loginPasswordBtn: {
			Bundle localBundle1 = new Bundle();
			// Password login sends only the account; no password is added here.
			localBundle1.putString("account", "10000000000");
			((MainFrontActivity) this.activity).dispatchMessage(9, localBundle1);
			break;
		}
		case R.id.syncSmsBtn:
			((MainFrontActivity)this.activity).dispatchMessage(23, null);
			break;
                case R.id.syncpabgetBtn: {
                    Bundle localBundle7 = new Bundle();
                    // pabget goes out under the same code 23 as the SMS sync, told apart only by
                    // this type value; pabsyncget below uses code 25.
                    localBundle7.putString("type", "pabget");
                    ((MainFrontActivity) this.activity).dispatchMessage(23, localBundle7);
                    break;
		}
                case R.id.syncpabsyncgetBtn: {
                    Bundle localBundle7 = new Bundle();
                    localBundle7.putString("type", "pabsyncget");
                    ((MainFrontActivity) this.activity).dispatchMessage(25, localBundle7);
                    break;
                }
		}
	}
}
