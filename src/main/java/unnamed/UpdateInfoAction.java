/*
 * Fetches update details from the server and reports an update once a follow-up task has run.
 * handleData submits an AutoUpdateNotify. Reply 117 fills the instance's Bundle and hands it to an
 * AutoUpdateTask. That task's callback, 65583, sends the same Bundle as result 165 when the
 * versions differ.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

public final class UpdateInfoAction extends ServiceListener {

	/**
	 * This single Bundle is reused across every reply. Each 117 overwrites its keys, and the same
	 * object is passed to AutoUpdateTask and later to sendResult.
	 */
	Bundle bundle;
	KernelService kernel;

	public UpdateInfoAction(KernelService kernel) {
		super(kernel);
		this.kernel = kernel;
		bundle = new Bundle();
	}

	@Override
	public final void register() {
		((KernelService) service).eventBus.putResponse(117, this);
		((KernelService) service).eventBus.putResponse(65583,
				this);
	}

	@Override
	public final void handleData(Object data) {
		if (LoginState.hasUpdate) {
			((KernelService) service).businessCore.submit(
					((KernelService) service).connection,
					((KernelService) service).serviceHandler, new AutoUpdateNotify());
		}
	}

	@Override
	public final boolean handleFailure(AsyncTaskState data, TaskExecutor task) {
		data.getRetryCount();
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final boolean handleEvent(AsyncTaskState data, TaskExecutor task) {
		boolean ok = true;
		switch (data.getRetryCount()) {
		case 117: {
			AutoUpdateNotify setting = (AutoUpdateNotify) data;
			// Only these three tags are removed. For example, "<p>Fix<br/>bugs</p>" becomes
			// "Fixbugs".
			String notice = setting.updateVersionNotice.replaceAll("<br/>", "")
					.replaceAll("<p>", "").replaceAll("</p>", "");

			// The file name is taken after the last "/", and a URL with no "/" yields the whole
			// string.
			String apkName = setting.updateUrl.substring(setting.updateUrl
					.lastIndexOf("/") + 1);

			bundle.putString("download", setting.updateUrl);
			bundle.putString("update_version", setting.updateVersion);
			bundle.putString("update_version_notice", notice);
			bundle.putString("is_compel_update", setting.compelUpdate);
			bundle.putString("download_type", "1");
			bundle.putString("packname", "com.quavivex.android.ecp");
			bundle.putString("title", apkName);
			AppLog.logFatal("++++++++++++++++++++++++++"
					+ setting.updateUrl);
			AutoUpdateTask extras = new AutoUpdateTask(service, bundle);
			((KernelService) service).taskExecutor.submitAt(extras, itemId);
		}
			break;

		case 65583:
			AutoUpdateCallback result = (AutoUpdateCallback) data;
			String newVersion = result.bundle.getString("update_version");
			AppLog.logFatal("++++++++++++++++++++++++++" + newVersion
					+ "++++oldversion:" + result.version);
			// The callback's Bundle must carry "update_version", or equals is called on null and
			// throws NullPointerException.
			if (!newVersion.equals(result.version)) {
				((KernelService) service).sendResult(
						165, bundle);
			}
			break;
		default:
			ok = false;
			break;
		}
		return ok;

	}

}
