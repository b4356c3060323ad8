/*
 * Reacts to a content change by choosing the current account, first from the login bundle and then
 * from local info, and passing it in a Bundle under "account" to the activity's call-log presenter
 * together with the activity.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;

import com.quavivex.android.ecp.MainFrontActivity;

public final class AccountObserver extends ContentObserver{
    final MainFrontActivity activity;

    public AccountObserver(MainFrontActivity mainFrontActivity, Handler handler) {
        super(null);
        this.activity = mainFrontActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        String account = "";
        if(LoginState.getLoginBundle() != null){
            account = LoginState.getLoginBundle().getString("account");
        }

        // Starting from "" lets this fallback cover both a missing login bundle and a bundle
        // without an account.
        if(StringUtils.isEmpty(account)){
            account = CommonUtils.getLocalInfo(activity);
        }

        Bundle b = new Bundle();
        b.putString("account", account);

        activity.callLogPresenter.execute(b, activity);
    }

}
