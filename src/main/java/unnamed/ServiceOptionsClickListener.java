/*
 * Handles clicks on ServiceOptionsPage's three views, choosing by view id. With a login bundle,
 * the call button dispatches message 92 with the phone number, type 4 and useWhich 1, then shows
 * VerifyCodePage. The verify button shows the shared BackButtonPage, and backBtn4 calls
 * onBackPressed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class ServiceOptionsClickListener implements View.OnClickListener {

    final ServiceOptionsPage page;

    ServiceOptionsClickListener(ServiceOptionsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_button:
                if (LoginState.getLoginBundle() != null) {
                    Bundle args = new Bundle();
                    String phone = LoginState.getLoginBundle().getString("ecpnumber");
                    
                    // A blank ecpnumber falls back to the bound phone of the current user stored
                    // through UserDao.
                    if (StringUtils.isBlank(phone))
                        phone = new UserDao(page.context).getCurrentUser().bindPhone;
                    
                    args.putString("phone", phone);
                    args.putInt("type", 4);
                    args.putInt("useWhich", 1);
                    VerifyCodePage verifyCode = VerifyCodePage.getInstance((BaseBusinessActivity)page.activity);
                    
                    ((BaseBusinessActivity)page.activity).dispatchMessage(92, args);
                    ((BaseBusinessActivity)page.activity).showPage(verifyCode, 0);
                }
                break;
            case R.id.verify_button: {
                    BaseBusinessActivity activity = (BaseBusinessActivity) page.activity;
                    // BackButtonPage.getInstance is private, so the static field is filled here;
                    // this path and getInstance share one instance.
                    if (BackButtonPage.instance == null) {
                        BackButtonPage.instance = new BackButtonPage(activity);
                    }
                    BackButtonPage backButtonPage = BackButtonPage.instance;
                    
                    ((BaseBusinessActivity)page.activity).showPage(backButtonPage, 0);
                break;
            }
            case R.id.backBtn4:
                
                ((BaseBusinessActivity)page.activity).onBackPressed();
                break;
        }
    }
}
