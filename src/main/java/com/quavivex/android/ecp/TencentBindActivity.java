/*
 * Drives a WebView screen that loads an OAuth authorization page for the current account and helps
 * clear that account's stored tokens and messages. onCreate resolves the account, presets the
 * authorization URL from ShareHelper, forces unbind mode and posts a delayed STATE_INIT message to
 * a TencentBindHandler built with this activity. The handler and the WebView clients, which are
 * also given this activity, read and change its private state only through the public static
 * accessors. buildHistory and clearAccountTokens are reached the same way. onDestroy tears the
 * WebView down and nulls it, so later loadAuthPage calls do nothing.
 */
package com.quavivex.android.ecp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.Message_History;

import unnamed.ActivityContext;
import unnamed.ChatType;
import unnamed.DialPrefs;
import unnamed.BaseWeiboApi;
import unnamed.CommonUtils;
import unnamed.IdGenerator;
import unnamed.LoginState;
import unnamed.MessageHistoryDao;
import unnamed.MessageSource;
import unnamed.MessageState;
import unnamed.ResultCallback;
import unnamed.ShareHelper;
import unnamed.TencentAuthWebClient;
import unnamed.TencentBindHandler;
import unnamed.TencentWebChromeClient;
import unnamed.TencentWeiboApi;
import unnamed.AppLog;
import unnamed.OAuthToken;

public class TencentBindActivity extends ActivityContext {
	/**
	 * bindMode picks whether prepareAuthUrl fetches a request token; onCreate always sets
	 * MODE_UNBIND, so MODE_BIND is only the field's starting value.
	 */
	public static final int MODE_BIND = 0;
	public static final int MODE_UNBIND = 1;
	public static final String ACTION_EXTRA = "action";
	public static final String URL_EXTRA = "url";
	private static final String TAG = "WebActivity";

	private TextView tipText;
	private WebView webView;
	private int bindMode = MODE_BIND;
	/**
	 * Static, so one callback is shared by every instance; it is written only by the private
	 * setCallback.
	 */
	private static ResultCallback sCallback;
	private String authUrl;

	private BaseWeiboApi oauthClient;
	private OAuthToken oauthToken;

	private String userId = null;
	private String screenName = null;

	private String account;
	/**
	 * These values are Message.what codes for the handler: STATE_INIT is posted DELAY_MS (1000 ms)
	 * after onCreate, and STATE_DONE is posted when loadAuthPage has no URL to load.
	 */
	private static final int STATE_INIT = 0;
	private static final int STATE_WAITING = 1;
	private static final int STATE_DONE = 2;
	private static final int DELAY_MS = 1000;


	private boolean loaded;

	/**
	 * Built during field initialization with this activity, so it exists before onCreate posts to
	 * it.
	 */
	private Handler handler = new TencentBindHandler(this);

	/**
	 * These static accessors let the handler and web clients, which hold this activity, reach its
	 * private fields and methods.
	 */
	public static BaseWeiboApi getOAuthClient(TencentBindActivity activity) {
		return activity.oauthClient;
	}

	public static OAuthToken getOAuthToken(TencentBindActivity activity) {
		return activity.oauthToken;
	}

	public static String getUserId(TencentBindActivity activity) {
		return activity.userId;
	}

	public static void setUserId(TencentBindActivity activity, String userId) {
		activity.userId = userId;
	}

	public static String getScreenName(TencentBindActivity activity) {
		return activity.screenName;
	}

	public static void setScreenName(TencentBindActivity activity, String screenName) {
		activity.screenName = screenName;
	}

	public static String getAccount(TencentBindActivity activity) {
		return activity.account;
	}

	public static Handler getHandler(TencentBindActivity activity) {
		return activity.handler;
	}

	public static WebView getWebView(TencentBindActivity activity) {
		return activity.webView;
	}

	public static boolean isLoaded(TencentBindActivity activity) {
		return activity.loaded;
	}

	public static void markLoaded(TencentBindActivity activity, boolean loaded) {
		activity.loaded = loaded;
	}

	public static void setTipTextFor(TencentBindActivity activity) {
		activity.setTipText();
	}

	public static void prepareAuthUrl(TencentBindActivity activity) {
		activity.prepareAuthUrl();
	}

	public static void loadAuthPage(TencentBindActivity activity) {
		activity.loadAuthPage();
	}

	public static Message_History buildHistoryFor(TencentBindActivity activity, String chatId) {
		return activity.buildHistory(chatId);
	}

	public static void clearAccountTokensFor(TencentBindActivity activity, Context context, ArrayList<String> tokenTypes) {
		activity.clearAccountTokens(context, tokenTypes);
	}

	public static ResultCallback getCallback() {
		return sCallback;
	}

	private static void setCallback(ResultCallback cb) {
		sCallback = cb;
	}
	
	/**
	 * Runs only in MODE_UNBIND: it gets a request token from a new TencentWeiboApi and builds
	 * "authorize?oauth_token=<encoded token>"; with a null token, authUrl keeps the value set in
	 * onCreate.
	 */
	private void prepareAuthUrl() {
		if (bindMode == MODE_UNBIND) {
			oauthClient = new TencentWeiboApi();
			oauthToken = oauthClient.getRequestToken();
			if (null != oauthToken) {
				StringBuilder sb = new StringBuilder("https://open.t.qq.com/cgi-bin/authorize");
				sb.append('?');
				sb.append("oauth_token");
				sb.append('=');
				// The single-argument URLEncoder.encode uses the platform default charset.
				sb.append(URLEncoder.encode(oauthToken.token));
				authUrl = sb.toString();
			}
		}
	}
	
	private void setTipText() {
		tipText.setText(R.string.tencent_webview_unbind_desc);
	}

	/**
	 * Configures and loads the page only when the WebView exists and authUrl is non-empty; a null
	 * WebView, as after onDestroy, makes the call do nothing.
	 */
	private void loadAuthPage() {
		if (webView != null && !TextUtils.isEmpty(authUrl)) {
			webView.setInitialScale(100);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setFocusable(true);
			webView.requestFocus();

			// Both clients receive this activity and reach its state through the static accessors.
			webView.setWebChromeClient(new TencentWebChromeClient(this, null));
			webView.setWebViewClient(new TencentAuthWebClient(this, null));
			AppLog.logDebug(TAG, "url:" + authUrl);
			webView.loadUrl(authUrl);
		} else if (webView != null) {
			// no authorization page (not signed in with the platform): the binding fails
			handler.sendEmptyMessage(STATE_DONE);
		}
	}
	
	/**
	 * A chatId equal to the singleChat value gives a singleChat thumbPath and a readed
	 * description; any other chatId gives groupChat and leaves description unset. fromName is a
	 * fresh dash-free UUID and toId is the current account.
	 */
	private Message_History buildHistory(String chatId) {
		Message_History history = new Message_History();
		history.date = new Date();
		history.fromName = IdGenerator.randomUuidNoDashes();
		if(ChatType.singleChat.getValue().equals(chatId)) {
			history.thumbPath = ChatType.singleChat.getValue();
			history.description = MessageState.readed.getValue();
		} else {
			history.thumbPath = ChatType.groupChat.getValue();
		}
		history.durationText = "tencent_account";
		history.title = "tencent_account";
		history.fileName = MessageSource.tencenthelper.getValue();
		history.sender = "腾讯微博小助手";
		history.toId = account;
		return history;
	}
	
	/**
	 * First deletes the account's messages for these token types through the DAO, passing an empty
	 * list as the third argument, then sets each stored token preference that is not already "" to
	 * "".
	 */
	private void clearAccountTokens(Context context, ArrayList<String> tokenTypes) {
		MessageHistoryDao messageHistoryDao = new MessageHistoryDao(context);
		ArrayList<Integer> TencentAccounts = new ArrayList<Integer>();
		messageHistoryDao.deleteFuseMessages(account, tokenTypes, TencentAccounts);
		for (String tokenType : tokenTypes) {
			String value = DialPrefs.getInstance(context, account).getString(tokenType);
			if (!value.equals("")) {
				DialPrefs.getInstance(context, account).putString(tokenType, "");
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecp_web_layout);
			// Falls back to CommonUtils.getLocalInfo when the login bundle has no account or an
			// empty one.
			account = LoginState.getLoginBundle().getString("account");
			if (null == account || account.equals("")) {
				account = CommonUtils.getLocalInfo(TencentBindActivity.this);
			}

			bindMode = MODE_UNBIND;
			// This preset URL is what loadAuthPage uses unless prepareAuthUrl replaces it with a
			// token-based one.
			authUrl = ShareHelper.tencentAuthorizeUrl();

			webView = (WebView) findViewById(R.id.webview);
			tipText = (TextView) findViewById(R.id.web_tip_tv);
			serviceDelegate = ((EcpApp) getApplication()).getServiceDelegate();

			// 重置当前状态到初始状态
			tipText.setText(R.string.tencent_webview_wait_init);
			// The handler receives STATE_INIT only after DELAY_MS, once the views above are bound.
			Message msg = Message.obtain();
			msg.what = STATE_INIT;
			handler.sendMessageDelayed(msg, DELAY_MS);
	}

	@Override
	protected void onDestroy() {
		// Stops and clears the WebView before destroying it; any exception is swallowed so
		// super.onDestroy still runs.
		if (webView != null) {
			try {
				webView.setVisibility(View.GONE);
				webView.stopLoading();
				webView.clearCache(true);
				webView.clearView();
				webView.clearHistory();
				webView.freeMemory();
				webView.destroy();
				webView = null;
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}
}
