/*
 * Handles the confirm button of an add-friend dialog. It checks the network and that the target is
 * not the signed-in account, then dispatches message 115 with both accounts to the main activity.
 * While that runs, it shows a wait dialog stored on the panel.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quavivex.android.ecp.MainFrontActivity;

final class AddFriendConfirmClickListener implements DialogInterface.OnClickListener {
    final String accountId;
    final RecommendPanel2 page;

    AddFriendConfirmClickListener(RecommendPanel2 panel, String accountId) {
        this.page = panel;
        this.accountId = accountId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String loginArid = null;
        // Without a network only a toast appears and nothing is sent.
        if (!NetworkUtil.isNetworkAvailable(this.page.context)) {
            CommonUtils.showToast(this.page.context, R.string.network_err);
        } else {
            // With no login bundle the self-check is skipped and the request carries a null
            // account.
            if (LoginState.getLoginBundle() != null) {
                loginArid = LoginState.getLoginBundle().getString("account");
                if (this.accountId.equals(loginArid)) {
                    CommonUtils.showToast(this.page.context, R.string.can_t_add_yourself);
                    return;
                }
            }
            Bundle data = new Bundle();
            data.putString("account", loginArid);
            data.putString("arid", this.accountId);
            ((MainFrontActivity) this.page.activity).dispatchMessage(115, data);
            // Kept on the panel rather than here, so it outlives this listener.
            this.page.progressDialog = CommonUtils.showProgressDialog(this.page.context.getString(R.string.loading_with_wait, new Object[]{this.page.context.getString(R.string.add_friend)}), this.page.context);
        }
    }
}
