package com.quavivex.android.ecp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.data.DataManager;
import com.quavivex.android.ecp.system.ECPService;

/**
 * Base of the screens of the ECP client. Holds the signed-in user (currentUser, taken from the
 * service), the data engine of the application (contactDao) and a loading dialog that
 * subclasses may set and hideLoading closes. onPause and onStop hand on to onPauseHook and
 * onStopHook, which a subclass overrides to react.
 */
public abstract class BaseECPActivity extends Activity {
	public ECPUser currentUser;
	public DataManager contactDao;
	protected Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ECPService.currentUser != null) {
			this.currentUser = ECPService.currentUser;
		}
		this.contactDao = ((ECPApplication) getApplication()).dataEngine;
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseHook();
	}

	@Override
	protected void onStop() {
		super.onStop();
		onStopHook();
	}

	protected void onPauseHook() {
	}

	protected void onStopHook() {
	}

	public void hideLoading() {
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
	}

	public void hideSoftInput() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
