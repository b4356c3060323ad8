/*
 * Collects a third-party account and password, passes them to a shared AccountBindHandler and
 * reacts to the result message. getInstance keeps one page, records the platform index and makes
 * sure the static handler exists; bindView inflates once and maps the index to key, secret and
 * platformType. Tapping login checks both inputs. If the third-party account stored for the
 * logged-in user differs from the one typed, it deletes that record and sends a lookup-key
 * deletion through SmsThreadDeleteAction. It then starts the bind with a timeout message of type
 * 329. restoreState handles type 329: it dismisses the progress dialog, shows a toast and, on
 * success, opens MessageMain with the tokens.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.R;

import java.util.ArrayList;

/**
 * 第三方账号绑定界面（微博）
 */
public final class OAuthAccountBindPage extends BaseTitlePage implements
		View.OnClickListener {

	/**
	 * Created once and never replaced by getInstance, so it stays bound to the activity given on
	 * the first call.
	 */
	private static OAuthAccountBindPage instance;

	/**
	 * 平台
	 */
	public static final String PLATFORM = "platform";

	/**
	 * 连接秘钥
	 */
	public static final String CONSUMER_KEY = "consumer_key";

	/**
	 * 加密秘钥
	 */
	public static final String CONSUMER_SECRET = "consumer_secret";

	/**
	 * 帮助类
	 */
	public static AccountBindHandler cnHelper;

	/**
	 * EditView，用户输入账号
	 */
	private EditText accountInput;

	/**
	 * EditView，用户输入密码
	 */
	private EditText passwordInput;

	/**
	 * 是否记住账号密码
	 */
	private CheckBox rememberCheck;

	/**
	 * 登录按钮
	 */
	private Button loginButton;

	/**
	 * 微博的appkey
	 */
	private String appKey;

	/**
	 * 微博的appsecret
	 */
	private String appSecret;

	/**
	 * 第三方账号的命名
	 */
	private String[] platformNames;

	/**
	 * 第三方账号的类型
	 */
	private int platformIndex;

	/**
	 * 键盘管理器
	 */
	private InputMethodManager inputMethodManager;

	/**
	 * 登录提示
	 */
	private ProgressDialog progressDialog;

	/**
	 * 第三方账号的类型
	 */
	private int platformType;

	/**
	 * 登录参数
	 */
	private Bundle loginParams;

	/**
	 * 绑定账号的数据请求
	 */
	private SmsThreadDeleteAction bindTask;

	/**
	 * Static, so setListener affects every use of the page.
	 */
	private static AuthCallback listener;

	/**
	 * Cleared by indexOf on each showing and read by isBusy.
	 */
	private boolean pending = false;

	/**
	 * 获取实例
	 *
	 * @param activity
	 * @param platform
	 * @return
	 */
	public static OAuthAccountBindPage getInstance(BaseBusinessActivity activity,
			int platform) {
		// Only the first call creates the page, but every call overwrites platformIndex, so the
		// latest caller's platform wins.
		if (instance == null) {
			instance = new OAuthAccountBindPage(activity);
		}
		instance.platformIndex = platform;
		if (instance.rootView != null) {
			// With views already built, the hint changes at once; otherwise indexOf sets it when
			// the page is shown. An index outside the platforms array throws
			// ArrayIndexOutOfBoundsException.
			instance.showPlatformHint(platform);
		}
		// Built with whichever activity calls first and then shared by all later calls.
		if (cnHelper == null) {
			cnHelper = new AccountBindHandler(activity);
		}
		return instance;
	}

	/**
	 * 构造方法
	 *
	 * @param activity
	 */
	private OAuthAccountBindPage(BaseBusinessActivity activity) {
		super(activity);
	}

	/**
	 * 创建或复用页面视图
	 */
	private View inflateView(Activity host, int actionCode) {

		// On reuse, onActivityAttached may swap bindTask and a missing task is created. On first
		// build only the views are made; the task is created later, on demand, before a deletion
		// request.
		if (rootView != null) {
			onActivityAttached((BaseBusinessActivity) activity);
			if (bindTask == null) {
				bindTask = new SmsThreadDeleteAction(activity);
			}
		} else {
			rootView = LayoutInflater.from(activity).inflate(
					R.layout.account_oauth_page, null);
			// Fetched once and reused by indexOf, compare and onClick for the keyboard.
			inputMethodManager = (InputMethodManager) ((BaseBusinessActivity) activity)
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			initViews(-1, -1, -1, false);
			setListeners();
		}
		// Key, secret and type follow the current platformIndex each time the view is obtained.
		// Indices 1 and 2 both give platformType 2, which platformAccountKey maps to
		// "renren_account". Any other index leaves key, secret and type as they were.
			switch (platformIndex) {
			case 0:
				appKey = "YOUR_SINA_APP_KEY";
				appSecret = "YOUR_SINA_APP_SECRET";
				platformType = 0;
				break;
			case 1:
				appKey = "YOUR_RENREN_APP_KEY";
				appSecret = "YOUR_RENREN_APP_SECRET";
				platformType = 2;
				break;
			case 2:
				appKey = "YOUR_RENREN_APP_KEY";
				appSecret = "YOUR_RENREN_APP_SECRET";
				platformType = 2;
				break;
			default:
				break;
			}

		return rootView;
	}

	/**
	 * 登录处理
	 */
	private void submitLogin(int platformType, String account,
			String password, String appKey, String appSecret,
			AuthCallback listener2) {

		// A logged-in account name is required; without one only the usernull toast appears and
		// nothing is sent.
		if (LoginState.getLoginBundle() != null
				&& !StringUtils.isEmpty(LoginState.getLoginBundle().getString(
						"account"))) {

			WeiboUserProvider userProvider = new WeiboUserProvider(activity);
			ResourceTask task = userProvider.queryWeiboAccount(LoginState
					.getLoginBundle().getString("account"), platformType);
			// A missing record gives null, and a non-null typed account never equals null, so the
			// delete path also runs when nothing is stored yet.
			String localAccount = task == null ? null : task.localPath;
			if (!account.equals(localAccount)) {
				userProvider = new WeiboUserProvider(context);
				userProvider.deleteWeiboAccount(LoginState.getLoginBundle()
						.getString("account"), platformType);
				Bundle params = new Bundle();
				ArrayList<String> keys = new ArrayList<String>();
				// The single key combines the helper contact type, the platform's account key and
				// the local account name, for example type 0 with the key "sina_account".
				keys.add(StringUtils.buildLookupKey(ContactType.helper,
						null, platformAccountKey(platformType), LoginState
								.getLoginBundle().getString("account")));

				params
						.putString("account", LoginState.getLoginBundle()
								.getString("account"));
				params.putStringArrayList("look_up_key", keys);
				if (bindTask == null) {
					bindTask = new SmsThreadDeleteAction(activity);
				}
				// The deletion request is sent before the bind parameters are set.
				bindTask.onData(params);
			}
			// rememberCheck is read here, so initViews must have run.
			cnHelper.setParams(platformType, rememberCheck.isChecked(),
					LoginState.getLoginBundle().getString("account"), account,
					password, appKey, appSecret);
			// A fresh bundle is filled by cnHelper.onData and the same bundle goes to
			// sendTimeoutMessage under type 329, which is the type restoreState handles.
			loginParams = new Bundle();
			cnHelper.onData(loginParams);

			CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 329, loginParams);

			progressDialog = new ProgressDialog(context);
			// A message is set only for types 0 and 2; any other type shows the dialog with no
			// text.
			if (platformType == 0) {
				progressDialog.setMessage(context
						.getString(R.string.bind_sina_weibo));
			} else if (platformType == 2) {
				progressDialog.setMessage(((BaseBusinessActivity) activity)
						.getString(R.string.bind_renren));
			}
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		} else {
			CommonUtils.showToast(context, R.string.usernull);
		}
	}

	/**
	 * 设置登录回调
	 *
	 * @param listener
	 */
	public static void setListener(AuthCallback listener) {
		OAuthAccountBindPage.listener = listener;
	}

	/**
	 * 根据传递的平台进行页面的渲染
	 *
	 * @param platformIndex
	 *            平台
	 */
	private void showPlatformHint(int platformIndex) {
		// The names array is loaded on first use and kept; the index reads it directly with no
		// range check.
		if (platformNames == null) {
			platformNames = ((BaseBusinessActivity) activity).getResources()
					.getStringArray(R.array.platforms);
		}
		messageText.setText(platformNames[platformIndex]);
	}

	/**
	 * 根据平台返回不同的key
	 *
	 * @param platformType
	 * @return
	 */
	private static String platformAccountKey(int platformType) {
		// Any type other than 0, 1 or 2 falls back to "sina_account"; bindView only ever sets
		// types 0 and 2.
		String key;
		switch (platformType) {
		case 0:
			key = "sina_account";
			break;
		case 1:
			key = "tencent_account";
			break;
		case 2:
			key = "renren_account";
			break;
		default:
			key = "sina_account";
			break;
		}
		return key;
	}

	/**
	 * 把账号输入框重新放入输入区并弹出键盘
	 */
	private void focusAccountInput() {
		// The input must leave its current parent before addView, because Android throws
		// IllegalStateException when adding a view that still has a parent. Its former parent is
		// cleared first, then the group, then the input is re-added.
		LinearLayout accoutInputGroup = (LinearLayout) rootView
				.findViewById(R.id.accout_input_group);
		ViewGroup layout = (ViewGroup) accountInput.getParent();
		layout.removeAllViews();
		accoutInputGroup.removeAllViews();
		accoutInputGroup.addView(accountInput);
		if (!accountInput.hasFocus()) {
			accountInput.requestFocus();
		}
		inputMethodManager.showSoftInput(accountInput, 0);
	}

	/**
	 * @return 是否忙碌
	 */
	private boolean isBusy() {
		return pending;
	}

	@Override
	public final int indexOf(ViewRow row) {
		// Each showing sets the hint from platformIndex, repeats the re-parenting and focus steps
		// of focusAccountInput, and clears pending.
		showPlatformHint(platformIndex);

		LinearLayout accoutInputGroup = (LinearLayout) rootView
				.findViewById(R.id.accout_input_group);
		ViewGroup layout = (ViewGroup) accountInput.getParent();
		layout.removeAllViews();
		accoutInputGroup.removeAllViews();
		accoutInputGroup.addView(accountInput);
		if (!accountInput.hasFocus()) {
			accountInput.requestFocus();
		}
		inputMethodManager.showSoftInput(accountInput, 0);
		pending = false;

		return 0;
	}

	@Override
	public final View createView(int actionCode,
			AsyncTaskState quavivexAsyncTaskState) {
		return null;
	}

	@Override
	public final View bindView(Object element, int actionCode) {

		// Same reuse-or-build path and index mapping as inflateView, reached through the page
		// framework's override.
		if (rootView != null) {
			onActivityAttached((BaseBusinessActivity) activity);
			if (bindTask == null) {
				bindTask = new SmsThreadDeleteAction(activity);
			}
		} else {
			rootView = LayoutInflater.from(activity).inflate(
					R.layout.account_oauth_page, null);
			inputMethodManager = (InputMethodManager) ((BaseBusinessActivity) activity)
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			initViews(-1, -1, -1, false);
			setListeners();
		}
			switch (platformIndex) {
			case 0:
				// 新浪微博
				appKey = "YOUR_SINA_APP_KEY";
				appSecret = "YOUR_SINA_APP_SECRET";
				platformType = 0;
				break;
			case 1:
				appKey = "YOUR_RENREN_APP_KEY";
				appSecret = "YOUR_RENREN_APP_SECRET";
				platformType = 2;
				break;
			case 2:
				appKey = "YOUR_RENREN_APP_KEY";
				appSecret = "YOUR_RENREN_APP_SECRET";
				platformType = 2;
				break;
			default:
				break;
			}

		return rootView;
	}

	@Override
	public final void setType(int tag) {
	}

	@Override
	protected final void initViews(int brotherTag, int pageCode,
			int sonDataTag, boolean noTitle) {
		super.initViews(brotherTag, pageCode, sonDataTag, noTitle);

		// messageText is assigned here, so showPlatformHint works only after initViews.
		messageText = (TextView) rootView.findViewById(R.id.pageMessage);
		accountInput = (EditText) rootView.findViewById(R.id.account_input);
		passwordInput = (EditText) rootView.findViewById(R.id.password_input);
		rememberCheck = (CheckBox) rootView.findViewById(R.id.remember_check);
		loginButton = (Button) rootView.findViewById(R.id.login);
	}

	/**
	 * 收到服务器返回的消息后进行相应处理
	 *
	 * @param type
	 *            消息类型
	 * @param param
	 *            返回的数据
	 */
	@Override
	public final void restoreState(int type, Bundle param) {
		switch (type) {
		case 329: {
			// A missing "ok" also reads as false. The handler is cancelled and progress dismissed,
			// and the failure toast is skipped when checkTimeoutState returns true.
			if (!param.getBoolean("ok")) {
				if (cnHelper != null) {
					cnHelper.cancel();
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (!CommonUtils.checkTimeoutState(activity, param)) {
					CommonUtils.showToast(activity, R.string.user_login_fail);
				}
			} else {
				// Pending work is cancelled before bind_status is read; progress is dismissed
				// after the branches below, except for the early return.
				CommonUtils.cancelPendingTask();
				boolean stateLogin = param.getBoolean("bind_status");
				if (stateLogin) {// 绑定成功
					CommonUtils
							.showToast(context, R.string.login_success);

					Intent intent = new Intent();
					intent.setClass(activity, MessageMain.class);
					intent.putExtra("page_code", 261);
					// For index 2 the tokens come from the local record, queried with the index
					// itself as the type. With no record the login_success toast has already shown
					// but no activity starts.
					if (platformIndex == 2) {
						WeiboUserProvider weiboUserProvider = new WeiboUserProvider(
								activity);
						ResourceTask task = weiboUserProvider.queryWeiboAccount(
								LoginState.getLoginBundle().getString("account"),
								platformIndex);
						if (task == null) {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							return;
						}
						// The stored record's tag, extra, startTime and endTime fields are passed
						// as the token extras.
						intent.putExtra("accessToken", task.tag);
						intent.putExtra("refreshToken", task.extra);
						intent.putExtra("tokenStartTime", task.startTime);
						intent.putExtra("tokenDuration", task.endTime);
					} else {
						// Other indices take both tokens straight from the result bundle.
						intent.putExtra("access_token", param
								.getString("access_token"));
						intent.putExtra("access_secret", param
								.getString("access_secret"));
					}
					intent.putExtra("helper_platform", platformIndex);
					((BaseBusinessActivity) activity).startActivity(intent);
					((BaseBusinessActivity) activity).onBackPressed();
				} else if (param.getString("bind_err") != null) {
					CommonUtils.showToast(activity, param.getString("bind_err"));
				} else {// 绑定失败
					CommonUtils
							.showToast(activity, R.string.user_login_fail);
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onActivityAttached(BaseBusinessActivity activity) {
		// A listener still registered is unregistered and swapped for a new instance.
		if (bindTask != null) {
			// The replacement is built from this.activity, the page's stored activity, not from
			// the argument.
			if (!bindTask.hasContent()) {
				bindTask.unregister();
				bindTask = new SmsThreadDeleteAction(this.activity);
			}
		}
	}

	@Override
	public final int compare(ViewRow row) {
		// Hiding the keyboard is the only work done here, and the method always returns 0.
		CommonUtils.hideSoftKeyboard(inputMethodManager, accountInput);
		return 0;
	}

	/**
	 * 给页面的各个控件添加监听器
	 * <ul>
	 * <li>登录</li>
	 * </ul>
	 */
	@Override
	protected final void setListeners() {
		// loginButton comes from initViews, which must run first.
		super.setListeners();

		// 给控件添加监听
		loginButton.setOnClickListener(this);
	}

	@Override
	protected final void onPrimaryAction() {
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login:
			// The account is trimmed but the password is not. The account is checked first, so
			// only one error shows at a time.
			String accountT = accountInput.getText().toString().trim();
			String pswdInput = passwordInput.getText().toString();
			if (TextUtils.isEmpty(accountT)) {
				accountInput.requestFocus();
				accountInput.setError("请输入帐号");
			} else if (TextUtils.isEmpty(pswdInput)) {
				passwordInput.requestFocus();
				passwordInput.setError("请输入密码");
			} else {
				// Copies the fields into locals, then follows the same steps as submitLogin.
				int platformType = this.platformType;
				String appKey = this.appKey;
				String appSecret = this.appSecret;
				AuthCallback listener = OAuthAccountBindPage.listener;
				if (LoginState.getLoginBundle() != null
						&& !StringUtils.isEmpty(LoginState.getLoginBundle()
								.getString("account"))) {
					WeiboUserProvider userProvider = new WeiboUserProvider(
							activity);
					ResourceTask task = userProvider.queryWeiboAccount(
							LoginState.getLoginBundle().getString("account"), platformType);
					String localAccount = task == null ? null : task.localPath;
					// A null stored account counts as different, which triggers the delete and
					// lookup-key request.
					if (!accountT.equals(localAccount)) {
						userProvider = new WeiboUserProvider(context);
						userProvider.deleteWeiboAccount(LoginState
								.getLoginBundle().getString("account"),
								platformType);
						Bundle params = new Bundle();
						ArrayList<String> keys = new ArrayList<String>();
						keys.add(StringUtils.buildLookupKey(ContactType.helper,
								null, platformAccountKey(platformType),
								LoginState.getLoginBundle().getString("account")));

						params.putString("account", LoginState
								.getLoginBundle().getString("account"));
						params.putStringArrayList("look_up_key", keys);
						if (bindTask == null) {
							bindTask = new SmsThreadDeleteAction(activity);
						}
						bindTask.onData(params);
					}
					cnHelper.setParams(platformType, rememberCheck.isChecked(),
							LoginState.getLoginBundle().getString("account"),
							accountT, pswdInput, appKey, appSecret);
					loginParams = new Bundle();
					cnHelper.onData(loginParams);

					CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 329, loginParams);

					progressDialog = new ProgressDialog(context);
					if (platformType == 0) {
						progressDialog.setMessage(context
								.getString(R.string.bind_sina_weibo));
					} else if (platformType == 2) {
						progressDialog.setMessage(((BaseBusinessActivity) activity)
								.getString(R.string.bind_renren));
					}
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(true);
					progressDialog.show();
				} else {
					CommonUtils.showToast(context, R.string.usernull);
				}
				// Runs after every attempt that passes validation, including the usernull case.
				CommonUtils.hideSoftKeyboard(
						inputMethodManager, accountInput);
			}
			break;
		default:
			break;
		}
	}
}
