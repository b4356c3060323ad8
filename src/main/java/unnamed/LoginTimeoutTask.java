/*
 * Fallback for the SMS auto-login started in case 152 of LoginMessageHandler. When it runs and no
 * SMS code has set the auto-login flag, it shows a timeout toast, caches the current account in
 * VerifyCodeActivity.sCachedCode, opens that page and finishes the login activity; otherwise it
 * does nothing.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.quavivex.android.ecp.LoginOneKeyAcivity;
import com.quavivex.android.ecp.VerifyCodeActivity;

final class LoginTimeoutTask implements Runnable {
    final LoginMessageHandler handler;

    LoginTimeoutTask(LoginMessageHandler loginHandler) {
        this.handler = loginHandler;
    }

    @Override
    public final void run() {
        if (!LoginOneKeyAcivity.isAutoLoginDone(handler.loginActivity)) {

            Toast.makeText(LoginOneKeyAcivity.getContext(handler.loginActivity),
                    "获取短信验证码超时,请手动输入验证码!", Toast.LENGTH_SHORT)
                    .show();
            Intent i = new Intent(handler.loginActivity, VerifyCodeActivity.class);
            VerifyCodeActivity.sCachedCode = LoginOneKeyAcivity
                    .getCurrentAccount(handler.loginActivity);

            handler.loginActivity.startActivity(i);
            handler.loginActivity.finish();
        }
    }
}
