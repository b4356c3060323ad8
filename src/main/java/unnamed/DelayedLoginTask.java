/*
 * Runs after the registration delay, adding the page's phone and generated password to the reply
 * bundle and dispatching it as message 6.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.MainFrontActivity;

final class DelayedLoginTask implements Runnable {
	final RegisterPage page;
	final Bundle	   args;

	DelayedLoginTask(RegisterPage page, Bundle args) {
		this.page = page;
		this.args = args;
	}

	@Override
	public final void run() {
		AppLog.logWarn("密码: ***");
		this.args.putString("account", this.page.phone);
		this.args.putString("password", this.page.password);
		((MainFrontActivity) this.page.activity).dispatchMessage(6, this.args);
		AppLog.logWarn("发送登录命令");
	}
}
