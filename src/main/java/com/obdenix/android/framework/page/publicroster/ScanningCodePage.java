/*
 * Activity that opens a ZBar barcode scanner as soon as it is created and turns the scanned text
 * into a roster search. onCreate stores the context and fetches the app and its
 * ChannelStateHandler before starting the scanner for a result. onStart registers this page's
 * SearchRosterHandler with that channel handler. A successful scan keeps the text after its last
 * slash and sends it as message 114 while a progress dialog is shown. Static helpers let outside
 * code reach the context and the progress dialog, and open the result page.
 */
package com.obdenix.android.framework.page.publicroster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.dm.zbar.android.scanner.ZBarScannerActivity;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import unnamed.ChannelStateHandler;
import unnamed.CommonUtils;
import unnamed.ContactDetailPage;
import unnamed.AppInfo2;
import unnamed.AppLog;
import unnamed.LoginState;
import unnamed.NetworkUtil;
import unnamed.SearchRosterHandler;
import unnamed.StringUtils;

public class ScanningCodePage extends BaseBusinessActivity {

	/**
	 * Created with this page as its argument; getHandler returns it, and onStart registers it with
	 * pageService.
	 */
	public Handler handler = new SearchRosterHandler(this);

	protected EcpApp app;

	protected ChannelStateHandler pageService;

	private InputMethodManager inputMethodManager;

	private ProgressDialog progressDialog;

	private Context context;

	// 扫描请求码
	private static final int REQUEST_SCAN_CODE = 1;

	@Override
	public final Handler getHandler() {
		return handler;
	}

	@Override
	public final void dispatchMessage(int what, Bundle body) {
		// Every request goes through pageService, which is only set once initServices has run in
		// onCreate.
		pageService.sendRequest(what, body);
	}

	private void closePage() {
		finish();
	}

	/**
	 * Runs the same checks and request as a successful scan. An empty id only shows a toast. With
	 * no network, a toast is shown and the page closes. With no login bundle, nothing is sent.
	 */
	private void searchFollowees(String id) {
		if (StringUtils.isEmpty(id)) {
			CommonUtils.showToast(context, R.string.account_en);
		} else if (!NetworkUtil.isNetworkAvailable(context)) {
			CommonUtils.showToast(context, R.string.err_network_other);
			finishPage(ScanningCodePage.this);
		} else {
			if (LoginState.getLoginBundle() != null) {
				Bundle body = new Bundle();
				body.putString("account", LoginState
						.getLoginBundle().getString("account"));
				body.putString("match", id.trim());
				body.putString("filter", "all");
				body.putInt("per", 30);
				body.putInt("page", 1);
				Log.d("publicRoster", "page search_followeesAction srart");
				// The request carries the logged-in account, the trimmed term, filter "all", 30
				// results per page and page 1.
				dispatchMessage(114, body);
				String dialog_message = context.getString(R.string.loaddingText);
				// The dialog is kept in the field so that getProgressDialog and
				// clearProgressDialog can reach it from outside the class.
				progressDialog = CommonUtils.showProgressDialog(dialog_message,
						context);
			}
		}
	}

	/**
	 * Builds a ContactDetailPage tied to this activity and stores it as app.helper. It fills the
	 * page with -1 and the title, url, packageName and checked of info, then starts
	 * SecondLeverPageActivity and closes this page.
	 */
	private void openResultPage(AppInfo2 info) {
		ContactDetailPage contactDetailPage = new ContactDetailPage(
				(BaseBusinessActivity) context);
		app.helper = contactDetailPage;
		contactDetailPage.setContactInfo(-1, info.title, info.url,
				info.packageName, info.checked);
		Intent intent = new Intent();
		intent.setClass(context, SecondLeverPageActivity.class);
		startActivity(intent);
		finishPage(ScanningCodePage.this);
	}

	public static void finishPage(ScanningCodePage activity) {
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SCAN_CODE:
			if (resultCode == Activity.RESULT_OK) {

				String retData = data.getStringExtra("SCAN_RESULT");
				// Only the part after the last slash is kept. For example, "a/b/12345" becomes
				// "12345", while text without a slash stays whole. A trailing slash, as in "a/b/",
				// gives "", which the empty check below turns into a toast.
				int index = retData.lastIndexOf("/");
				if (index != -1) {
					retData = retData.substring(index + 1,
							retData.length());
				}
				AppLog.logDebug(null, "ScanningCodePage retData2==" + retData);
				// On an empty term the page stays open with only a toast, unlike the no-network
				// case, which closes it.
				if (StringUtils.isEmpty(retData)) {
					CommonUtils.showToast(context, R.string.account_en);
				} else if (!NetworkUtil.isNetworkAvailable(context)) {
					CommonUtils.showToast(context, R.string.err_network_other);
					finishPage(ScanningCodePage.this);
					break;
				} else {
					if (LoginState.getLoginBundle() != null) {
						Bundle body = new Bundle();
						body.putString("account", LoginState
								.getLoginBundle().getString("account"));
						body.putString("match", retData.trim());
						body.putString("filter", "all");
						body.putInt("per", 30);
						body.putInt("page", 1);
						Log.d("publicRoster", "page search_followeesAction srart");
						dispatchMessage(114, body);
						String dialog_message = context.getString(R.string.loaddingText);
						progressDialog = CommonUtils.showProgressDialog(dialog_message,
								context);
					}
				}
			} else {
				// Any result other than OK closes the page. The cancel toast appears only when the
				// scanner also returned an intent.
				if (resultCode == Activity.RESULT_CANCELED && data != null) {
					CommonUtils.showToast(context, R.string.scanning_code_cancel);
				}
				finishPage(ScanningCodePage.this);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanning_code);
		context = this;
		initServices();
		// Services must be ready before the scan starts, since its result goes to pageService. The
		// result comes back to onActivityResult with REQUEST_SCAN_CODE.
		startScan();
	}

	/** 初始化服务 */
	private void initServices() {
		app = (EcpApp) getApplication();
		pageService = (ChannelStateHandler) app.getChannelStateHandler();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** 启动扫描 */
	private void startScan() {
		Intent intent = new Intent(this, ZBarScannerActivity.class);
		startActivityForResult(intent, REQUEST_SCAN_CODE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so each time the page becomes visible it registers handler with the
		// channel handler again.
		pageService.register(handler);
	}

	/** 优先返回str2，其次str1，均为空时返回null */
	public static String pickNonEmpty(ScanningCodePage page, String str1, String str2) {
		return StringUtils.isNotEmpty(str2) ? str2
				: (StringUtils.isNotEmpty(str1) ? str1 : null);
	}

	private static String pickNonEmpty(String str1, String str2) {
		return StringUtils.isNotEmpty(str2) ? str2
				: (StringUtils.isNotEmpty(str1) ? str1 : null);
	}

	/**
	 * Returns the activity itself once onCreate has run, and null before that.
	 */
	public static Context getContext(ScanningCodePage page) {
		return page.context;
	}

	/**
	 * Static form of openResultPage that works on the given page, so code outside the class can
	 * open the result page.
	 */
	public static void openResultPage(ScanningCodePage page, AppInfo2 appInfo2) {
		final ContactDetailPage contactDetailPage = new ContactDetailPage(
				(BaseBusinessActivity) page.context);
		page.app.helper = contactDetailPage;
		contactDetailPage.setContactInfo(-1, appInfo2.title, appInfo2.url,
				appInfo2.packageName, appInfo2.checked);
		Intent intent = new Intent();
		intent.setClass(page.context, SecondLeverPageActivity.class);
		page.startActivity(intent);
		finishPage(page);

	}

	/** 优先返回str1，其次str2，均为空时返回null */
	public static String pickEmptyOrNull(ScanningCodePage page, String str1,
			String str2) {
		return StringUtils.isNotEmpty(str1) ? str1
				: (StringUtils.isNotEmpty(str2) ? str2 : null);
	}

	private static String pickEmptyOrNull(String str1, String str2) {
		return StringUtils.isNotEmpty(str1) ? str1
				: (StringUtils.isNotEmpty(str2) ? str2 : null);
	}

	/**
	 * Sets the page's dialog field to null and returns null, whatever dialog is passed in; the
	 * dialog itself is not dismissed here.
	 */
	public static ProgressDialog clearProgressDialog(ScanningCodePage page,
			ProgressDialog progressDialog) {
		page.progressDialog =  null;
		return null;
	}

	/**
	 * Returns null until a search has shown a dialog, and again after clearProgressDialog has run.
	 */
	public static ProgressDialog getProgressDialog(ScanningCodePage page) {
		return page.progressDialog;
	}

}
