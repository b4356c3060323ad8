/*
 * Routes the two entry buttons of the start screen to a login screen. Each button first needs an
 * available network; without one it shows a toast and stays on this screen. With a telecom SIM
 * both buttons open the one-key login. Without one, the first opens manual login and the second
 * opens GLoginActivity. The entry activity is finished after each launch, so back does not return
 * to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.EnterActivity;
import com.quavivex.android.ecp.GLoginActivity;
import com.quavivex.android.ecp.LoginManualActivity;
import com.quavivex.android.ecp.LoginOneKeyAcivity;
import com.quavivex.android.ecp.R;

public final class EnterLoginClickListener implements View.OnClickListener {
	final EnterActivity activity;

	public EnterLoginClickListener(final EnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		// 一键式登陆
		case R.id.enter_button1: {
			// Break leaves the switch without starting any screen.
			if (!NetworkUtil.isNetworkAvailable(EnterActivity.getContext(this.activity))) {
				CommonUtils.showToast(EnterActivity.getContext(this.activity), "未检测到网络");
				break;
			}
			if (NetworkUtil.isTelecomSim(EnterActivity.getContext(this.activity))) {
				this.activity.startActivity(new Intent(this.activity, LoginOneKeyAcivity.class));
				this.activity.finish();
			} else {
				this.activity.startActivity(new Intent(this.activity, LoginManualActivity.class));
				this.activity.finish();
			}
			break;
		}
		// 注册登陆
		case R.id.enter_button2: {
			if (!NetworkUtil.isNetworkAvailable(EnterActivity.getContext(this.activity))) {
				CommonUtils.showToast(EnterActivity.getContext(this.activity), "未检测到网络");
				break;
			}
			if (NetworkUtil.isTelecomSim(EnterActivity.getContext(this.activity))) {
				this.activity.startActivity(new Intent(this.activity, LoginOneKeyAcivity.class));
				this.activity.finish();
			} else {
				this.activity.startActivity(new Intent(this.activity, GLoginActivity.class));
				this.activity.finish();
			}
			break;
		}
		}
	}
}
