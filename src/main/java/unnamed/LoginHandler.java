/*
 * Drives connecting and logging in. startLogin takes credentials from the caller or, via
 * prepareAutoLogin, from the saved user, and deals with a pending session. While no connection is
 * up it opens one to LoginState.serverUrl. onConnected stores the connection and runs loginFlow,
 * which submits a LoginRequest2. The reply with code 2 saves the user and starts heartbeat, sync
 * and contact work. Disconnects and failed connects rotate through LoginState.tabNames and call
 * startLogin again.
 */
package unnamed;

import android.os.Bundle;
import android.os.Process;

import com.quavivex.android.ecp.KernelService;

import java.util.Date;

import logic.extenal.android.bean.User;

/** 登录管理器 */
public final class LoginHandler
extends BaseAction {
	static final String LOGIN_TAG = "LOGIN";
	private KernelService service;
	private CommonInfoStore settings;
	private UserDao userDao;
	private static boolean isFirstLogin;
	private static String account;
	private static String password;
	private static String key;
	// 获取的会话号
	private static String sessionId;
	// 连接后短时间内即断开的次数
	private int retryCount;

	/**
	 * Set in onConnected; onDisconnected counts a drop within 5000 ms of this time as a quick
	 * failure.
	 */
	private long connectTime;

	/**
	 * startLogin kills this pid only when it is positive; -1 means no pid was given.
	 */
	public static int pid = -1;
	public static boolean restartMain = false; 

	private LoginHandler(KernelService service, String serverAddress) {
		super(serverAddress, service.businessCore);
		this.service = service;
		this.settings = service.settings;
		this.userDao = new UserDao(this.service);
	}

	/** 准备登录凭据, 已连接时发起登录 */
	private static void loginFlow(KernelService service) {
		// With no handler stored by onConnected, prepareAutoLogin returns false and nothing
		// happens. With hasNotice set, the login is reported as done (result -2) and no request is
		// sent.
		LoginHandler loginHandler = service.loginHandler;
		boolean doLogin = prepareAutoLogin(loginHandler);
		if (doLogin) {
			if (LoginState.hasNotice) {
				service.notifyNetworkChange(ConnectionState.LoginOK);
				service.sendResult(-2,
						service.getLoginBundle());
			} else if (LoginState.hasUpdate) {
				service.eventBus.putResponse(2,
						service.loginHandler);
				service.scheduleDelayedTask(loginHandler.connection, new LoginRequest2(
						account, password, key, sessionId, isFirstLogin), 0);
				service.notifyNetworkChange(ConnectionState.LoginIng);
			}
		}
	}

	/** 登录的入口函数 */
	public static void startLogin(Object data, KernelService service) {
		// Credentials from the caller replace the static ones and clear hasSession, so a fresh
		// login is not handled as a pending session below.
		if (data != null) {
			if (data instanceof Bundle) {
				Bundle arguments = (Bundle) data;
				account = arguments.getString("account");
				
				password = arguments.getString("password");
				key = arguments.getString("key");
				isFirstLogin = arguments.getBoolean("isFirstLogin", false);

				LoginState.pendingRequests.put(6,
						arguments);
				
				LoginState.hasSession = false;
			}
		}

		// A pending session ends here: a positive pid is killed, then either RestartAppTask is
		// queued or the app kills its own process.
		if (LoginState.hasSession) {
			if (pid > 0) {
				Process.killProcess(pid);
			}
			if (restartMain) {
				RestartAppTask restartTask = new RestartAppTask(
						1, service);
				service.taskExecutor.enqueue(restartTask, true, 0);
			} else {
				Process.killProcess(Process.myPid());
			}
		}

		// A known server address while LoginState.isRunning opens a new LoginHandler and returns;
		// loginFlow then runs from onConnected.
		if (!LoginState.hasUpdate) {
			String serverAddress = LoginState.serverUrl;
			if (serverAddress != null && LoginState.isRunning) {
				new LoginHandler(service, serverAddress).connect(service.taskExecutor,
						service.serviceHandler);
				return;
			} else {
				service.startSync();
			}
		}
		loginFlow(service);
		service.callLogTask.handleData(null);
	}

	/** 从持久数据准备一次自动登录, 同时得到登录标志 */
	private static boolean prepareAutoLogin(LoginHandler loginHandler) {
		// The saved user is loaded only when no credentials are held and ISCHANGELOGIN reads
		// "false".
		boolean doLogin = false;
		if (loginHandler != null) {
			if (!hasCredentials()
					&& StringUtils.nullToEmpty(loginHandler.settings.getValue(
							null, SyncKey.ISCHANGELOGIN)).equalsIgnoreCase(
							"false")) {
				User user = loginHandler.userDao.getCurrentUser();
				if (user != null) {
					account = user.account;
					// Equal fields, both empty included, mean the saved value is a key. For
					// example, password "abc" with key "abc" gives key "abc", while password "abc"
					// with key null gives password "abc".
					if (StringUtils.nullToEmpty(user.password)
							.equals(StringUtils.nullToEmpty(user.key))) {
						password = null;
						key = user.key;
					} else {
						password = user.password;
						key = null;
					}
					LoginState.hasSession = false;
				}
				// Only complete credentials (an account plus a password or key) are stored as
				// pending request 6, which the reply to code 2 later fills in.
				if (!(StringUtils.isEmpty(account) || (StringUtils
						.isEmpty(password) && StringUtils.isEmpty(key)))) {
					Bundle arguments = new Bundle();
					arguments.putString("account", account);
					arguments.putString("password", password);
					arguments.putString("key", key);
					arguments.putBoolean("isFirstLogin", false);
					isFirstLogin = false;
					LoginState.pendingRequests.put(6,
							arguments);
				}
			}
			doLogin = hasCredentials();
		}
		return doLogin;
	}

	/**
	 * Uses LoginState.unreadCount as the index. With two entries, successive calls give entry 0,
	 * then entry 1, then null with the index reset and the list dropped.
	 */
	private static void nextServerAddress() {
		if (LoginState.tabNames == null) {
			LoginState.serverUrl = null;
		} else {
			if (LoginState.unreadCount >= LoginState.tabNames.length) {
				LoginState.unreadCount = 0;
				LoginState.serverUrl = null;
				LoginState.tabNames = null;
			} else {
				LoginState.serverUrl = LoginState.tabNames[LoginState.unreadCount++];
			}
		}
	}

	private static boolean hasCredentials() {
		return !StringUtils.isEmpty(account)
				&& (!StringUtils.isEmpty(password) || !StringUtils
						.isEmpty(key));
	}

	/**
	 * 清除帐号密钥及其附存数据, 应在注销账号、修改密码后调用
	 */
	public static void clearCredentials() {
		account = null;
		password = null;
		key = null;
		sessionId = null;
		isFirstLogin = false;
	}

	@Override
	public final void onSessionData(PlaybackSession session, PageItem packet) {
		super.onSessionData(session, packet);
		if (!LoginState.hasUpdate) {
			service.notifyNetworkChange(ConnectionState.ConnectIng);
		}
	}

	@Override
	public final void onConnected(PrefetchBuffer connection) {
		// The hasUpdate check means a second call while connected leaves the stored connection and
		// handler unchanged.
		if (!LoginState.hasUpdate) {
			connectTime = System.currentTimeMillis();
			LoginState.hasUpdate = true;
			service.loginHandler = this;
			service.connection = connection;
			service.notifyNetworkChange(ConnectionState.OnLine);
			loginFlow(service);
		}
	}

	@Override
	public final void onConnectFailed(ErrorEvent event) {
		service.notifyNetworkChange(ConnectionState.APConnectFaild);

		nextServerAddress();
		if (LoginState.serverUrl == null) {
			// startLogin starts the sync again once, from the first step
			ConnectAction.resetSequence();
		}

		startLogin(null, service);
	}

	@Override
	public final void onDisconnected(PrefetchBuffer connection) {
		// Only the current connection, or none, is handled, so a stale connection closing does not
		// tear down a newer one.
		if (service.connection == null || service.connection == connection) {
			// More than 3 quick drops move on to the next server address. A drop 2000 ms after
			// connecting counts toward that; one after 6000 ms does not.
			boolean connectedOnce = (System.currentTimeMillis() - connectTime) < 5000L;

			retryCount += (connectedOnce ? 1 : 0);
			LoginState.hasUpdate = false;
			LoginState.hasNotice = false;
			service.connection = null;
			service.loginHandler = null;
			service.notifyNetworkChange(ConnectionState.OffLine);
			if (retryCount > 3) {

				nextServerAddress();
				retryCount = 0;
			}

			if (LoginState.serverUrl == null) {
				ConnectAction.resetSequence();
			}

			startLogin(null, service);
		}
	}

	@Override
	public final boolean handleEvent(AsyncTaskState event, TaskExecutor listener) {
		boolean handled = super.handleEvent(event, listener);
		if (!handled) {
			switch (event.getRetryCount()) {
			case 2:
				if (LoginState.hasSession) {
					service.businessCore.postCommand(service.connection,
							8, false, 0L);
					return true;
				}
				LoginRequest2 loginEvent = (LoginRequest2) event;
				Bundle arguments = (Bundle) LoginState.pendingRequests
						.get(6);
				boolean isContinue = true;

				// While already logged in, a success reply skips this block and goes through the
				// error-code checks below.
				if (loginEvent.success && !LoginState.hasNotice) {
					// 记录最后一次成功登录的地址
					LoginState.uploadUrl = LoginState.serverUrl;
					LoginState.clearCaches();
					LoginState.hasNotice = true;
					sessionId = loginEvent.uuid;
					settings.setValue(SyncKey.ISCHANGELOGIN, null, "false");
					failCount = 0;
					reported403 = false;
					String changePswFlag = YesNo.N.getValue();

					String uuid = loginEvent.reconnect;
					// the reply names the account, also where a phone number was typed
					String account = loginEvent.account;
					if (StringUtils.isEmpty(account)) {
						account = arguments.getString("account");
					}

					service.smsStore.sendNotification(null, account);
					service.smsLoadTask.sendRequest(null, false, 0L, null, account);
					arguments.putString("ecpnumber", loginEvent.ecpNumber);
					User user = userDao.getUser(account);

					String subscriberId = CommonUtils.getSubscriberId2(
							service);
					// A key-only login stores the key as the password too, so prepareAutoLogin
					// later finds equal fields and uses it as the key.
					String password = arguments.getString("password");
					String key = arguments.getString("key");
					if (StringUtils.isEmpty(password)) {
						password = key;
					}

					if (user == null) {
						user = new User();
						user.account = account;
						user.ecpNumber = loginEvent.ecpNumber;
						user.password = password;
						user.isPasswd = YesNo.Y.getValue();
						user.isInited = YesNo.Y.getValue();

						user.loginTime = new Date().getTime();
						user.imsi = subscriberId;
						user.key = key;
						userDao.insertUser(user);

						WelcomeMessageTask welcomeMessageTask = new WelcomeMessageTask(
								service, account);
						service.taskExecutor.submitAt(welcomeMessageTask, getItemId());
					} else {
						changePswFlag = user.synRoster;
						user.account = account;
						user.ecpNumber = loginEvent.ecpNumber;
						user.password = password;
						user.isPasswd = YesNo.Y.getValue();
						user.isInited = YesNo.Y.getValue();
						user.loginTime = new Date().getTime();
						user.imsi = subscriberId;
						user.key = key;
						userDao.updateUserDetails(account, user, false);

						if (StringUtils.isEmpty(key)) {
							String mkey = user.key;
						}

						arguments.putString("permission", user.permission);
						arguments.putString("bindPhone", user.bindPhone);
						arguments.putString("realName", user.realName);
						arguments.putString("nickName", user.nickName);
						arguments.putString("sex", user.sex);
						arguments.putString("remark", user.remark);
						arguments.putByteArray("img_blob_bt", user.imgBlob);
					}

					// A permission string longer than 10 characters is parsed into
					// LoginState.memberList; shorter or empty ones get the default ranges.
					if (StringUtils.isNotEmpty(user.permission)
							&& user.permission.length() > 10) {
						LoginState.memberList = TimeWindowUtil
								.parseRanges(user.permission);
					} else {
						TimeWindowUtil
								.fillDefaultRanges(LoginState.memberList);
					}

					LoginState.loadFromUser(user);

					service.notifyNetworkChange(ConnectionState.LoginOK);
					service.heartbeatHandler.handleData(null);
					service.eventBus.putResponse(
							122, this);
					AccountSyncTask accountSyncTask = new AccountSyncTask(
							service, account, changePswFlag, uuid);

					service.taskExecutor.submitAt(accountSyncTask, getItemId());
					service.localContactSync.handleData(arguments);

					isContinue = true;
				} else if (StringUtils.isNotEmpty(loginEvent.errorCode)
						&& loginEvent.errorCode.startsWith("5")) {
					// 5xx 后紧接的第一次 403 不回报结果
					isContinue = false;
					failCount++;
				} else if (StringUtils.isNotEmpty(loginEvent.errorCode)
						&& loginEvent.errorCode.equals("403")) {

					isContinue = true;
					// Example: after a 504, both the 504 and the first 403 are withheld, and a
					// second 403 is reported. failCount and reported403 reset only on success.
					if (!reported403) {
						reported403 = true;
						if (failCount > 0) {
							isContinue = false;
							AppLog.logDebug(
									"packin",
									"登录失败了~艹艹艹,先是504再是403，尼玛的服务器啊!哥再登录一次试试!");
						}
					}
				} else if (StringUtils.isNotEmpty(loginEvent.errorCode)
						&& loginEvent.errorCode.equals("401")) {

					isContinue = true;

					service.businessCore.postCommand(connection,
							8, false,
							0L);
				} else {

					isContinue = true;
					isFirstLogin = false;
				}
				// A withheld result sends nothing, yet the event still counts as handled.
				if (isContinue) {
					arguments.putBoolean("ok", loginEvent.success);
					arguments.putString("code", (loginEvent.errorCode));
					service.sendResult(6, arguments);
					return true;
				}
				break;
			case 122:
				// A 404 sets hasSession, so the next startLogin treats the session as pending and
				// later code-2 replies just post command 8.
				if (StringUtils
						.nullToEmpty(((EventLoginRequest) event).errorCode)
						.equals("404")) {
					LoginState.hasSession = true;
					return true;
				}
				break;
			case 65615:
				AppLog.logWarn("-------addinitdata do other over!-------");
				return true;
			case 65601:
				AppLog.logWarn("-------login do other over!-------");
				return true;
			default:
				return false;
			}
			handled = true;
		}
		return handled;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState event, TaskExecutor listener) {
		if (super.handleFailure(event, listener)) {
			return true;
		}
		event.getRetryCount();
		return false;
	}

	@Override
	public final boolean isActive() {
		return LoginState.hasSession || LoginState.hasUpdate;
	}

	@Override
	public final int getLevel() {
		return 2;
	}

	private int failCount = 0;

	private boolean reported403 = false;
}
