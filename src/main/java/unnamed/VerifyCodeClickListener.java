/*
 * Handles the buttons of the verify-code screen. The login button checks that a code was typed and
 * that the network is up, then shows loading and requests authentication with the typed code and
 * the cached code. The re-get button shows loading and asks for a new phone verification, and the
 * change-account button opens LoginManualActivity and closes this screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.ecp.LoginManualActivity;
import com.quavivex.android.ecp.VerifyCodeActivity;

public final class VerifyCodeClickListener implements View.OnClickListener {
    public VerifyCodeClickListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    final VerifyCodeActivity activity;

  @Override
  public final void onClick(View v) {
      switch (v.getId()) {
          default:
              return;

          case R.id.verify_login_btn:
              // An empty input shows a prompt toast and stops before the network check.
              if (VerifyCodeActivity.getCodeInput(activity).getText().toString() == null || VerifyCodeActivity.getCodeInput(activity).getText().toString().length() <= 0) {
                  CommonUtils.showToast(VerifyCodeActivity.getContext(activity), "\u8BF7\u8F93\u5165\u60A8\u6536\u5230\u7684\u9A8C\u8BC1\u7801");
                  return;
              }
              if (!VerifyCodeActivity.isNetworkAvailableFor(activity)) {
                  CommonUtils.showToast(VerifyCodeActivity.getContext(activity), R.string.connent_mode_unavailable);
                  return;
              } else {
                  VerifyCodeActivity.showLoadingFor(activity);
                  VerifyCodeActivity.requestAuthCodeFor(activity, VerifyCodeActivity.getCodeInput(activity).getText().toString(), VerifyCodeActivity.sCachedCode);
                  return;
              }

          case R.id.reget_verify_btn:
              VerifyCodeActivity.showLoadingFor(activity);
              LoginHelper.sendPhoneVerify(activity.requestManager, VerifyCodeActivity.sCachedCode, null);
              return;

          case R.id.change_account_btn:
              Intent intent1 = new Intent(activity, LoginManualActivity.class);
              activity.startActivity(intent1);
              // Finishing removes the verify screen so that Back does not return to it.
              activity.finish();
              return;
      }
  }
}
