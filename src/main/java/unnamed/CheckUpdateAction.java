/*
 * Checks the server for a newer app version, either automatically at most once a day or on an
 * explicit request. handleData picks the account from the current user (null data) or from the
 * Bundle, then submits an AutoUpdateRequest. The reply comes to handleEvent under 134. A
 * successful check records the time and sends result 108, with the download details when an update
 * exists. The morechoiceupdate flag is kept on the instance between the request and its reply.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

import logic.extenal.android.bean.User;

public final class CheckUpdateAction extends ServiceListener {
	/**
	 * The product is 86,400,000, which is computed in int arithmetic and still fits below the int
	 * limit.
	 */
	private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
	final CommonInfoStore settingStore;
	final UserDao userStore;
	private boolean moreChoiceUpdate = false;

	public CheckUpdateAction(KernelService kernel) {
		super(kernel);
		settingStore = new CommonInfoStore(kernel);
		userStore = new UserDao(kernel);
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(134, this);
	}

	@Override
	public final void handleData(Object data) {
		String account = null;
		if (data == null) {
			// checked at most once a day
			String value = settingStore.getValue(null, SyncKey.CHECKUPDATE);
			// A missing or non-numeric stored value counts as never checked. For example, a value
			// of 1000 blocks checks until the clock reaches 86,401,000.
			if (StringUtils.isNotEmpty(value) && StringUtils.isNumeric(value)) {
				long time = Long.parseLong(value);
				if (System.currentTimeMillis() - time < ONE_DAY_MILLIS) {
					return;
				}
			}
			User user = userStore.getCurrentUser();
			account = user!=null?user.account:null;
			moreChoiceUpdate = false;
		} else if (data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			account = bundle.getString("account");
			// Kept on the instance and echoed in the reply. Automatic checks set it back to
			// false.
			moreChoiceUpdate = bundle.getBoolean("morechoiceupdate");
		}

		// When hasUpdate is false the caller is told through result 108 that there is no
		// connection, whatever the account is. When it is true but the account is empty, nothing
		// is submitted and nothing is reported.
		if (LoginState.hasUpdate) {
			if (StringUtils.isNotEmpty(account)) {
				AutoUpdateRequest request = new AutoUpdateRequest(account);
				((KernelService) service).businessCore.submit(
						((KernelService) service).connection,
						((KernelService) service).serviceHandler, request);
			}
		} else {
			notifyApNotConnected(108, null);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public final boolean handleEvent(AsyncTaskState data, TaskExecutor task) {
		boolean ok = true;
		switch (data.getRetryCount()) {
		case 134:

			AutoUpdateRequest setting = (AutoUpdateRequest) data;
			if (setting.success) {
				// The timestamp is written only after a successful reply, so a failed check lets
				// the next automatic call try again straight away.
				settingStore.setValue(SyncKey.CHECKUPDATE, null, String
						.valueOf(System.currentTimeMillis()));
				// No update is answered too, so that an explicit check can say so.
				if (!setting.hasUpdate) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("morechoiceupdate", moreChoiceUpdate);
					((KernelService) service).sendResult(108, bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putBoolean("ok", setting.success);
					// the update's download in the form UpdateInfoAction gives it: the address, this
					// app's package and the file name after the address's last "/"
					bundle.putString("download", setting.url);
					bundle.putString("download_type", "1");
					bundle.putString("packname", "com.quavivex.android.ecp");
					// For "a/b/app.apk" this gives "app.apk". A URL with no "/" gives the whole
					// string, because lastIndexOf returns -1 and adding 1 gives 0.
					bundle.putString("title", setting.url.substring(setting.url.lastIndexOf("/") + 1));
					bundle.putString("update_flag", setting.updateFlag);
					bundle.putString("update_version", setting.version);
					bundle
							.putString("update_version_notice",
									setting.versionNotice);
					bundle
							.putString("is_compel_update",
									setting.compelUpdate);
					bundle.putBoolean("morechoiceupdate", moreChoiceUpdate);
					bundle.putBoolean("isHaveUpdate", true);
					((KernelService) service).sendResult(
							108, bundle);
				}
			}

			break;
		default:
			ok = false;
			break;
		}
		return ok;
	}

	@Override
	public final boolean handleFailure(AsyncTaskState data, TaskExecutor task) {
		return false;
	}
}
