/*
 * Handles the confirm button of the add-friend dialog for a ContactCardPage. With the network up,
 * it rejects the logged-in user's own account, otherwise sends message 115 to the hosting activity
 * and shows a progress dialog; offline it only shows a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quavivex.android.ecp.BaseBusinessActivity;

/**
 * When add friend dialog's confirm
 * button is pressed.
 *
 */
final class AddFriendDialogListener implements DialogInterface.OnClickListener {
    final ContactCardPage owner;
    final String account;

    public final void onClick(DialogInterface dialog, int which) {
        // Stays null when there is no login bundle, and the request is then still sent with a null
        // account value.
        String id = null;
        if (NetworkUtil.isNetworkAvailable(owner.context)) {
            if (LoginState.getLoginBundle() != null) {
                id = LoginState.getLoginBundle().getString("account");
                // Adding your own account shows a toast and returns before any message is
                // dispatched.
                if (account.equals(id)) {
                    CommonUtils.showToast(owner.context, R.string.user_card_add_self);
                    return;
                }
            }

            // The logged-in id goes under "account" and the card's account under "arid".
            Bundle data = new Bundle();
            data.putString("account", id);
            data.putString("arid", account);
            ((BaseBusinessActivity) owner.activity).dispatchMessage(115, data);
            // Kept in owner.progressDialog, replacing any earlier reference held there.
            owner.progressDialog = CommonUtils.showProgressDialog(owner.context.getString(R.string.arrange_progress_prompt
                , owner.context.getString(R.string.contacts_add_friend_title_view)), owner.context);
        } else {
            CommonUtils.showToast(owner.context, R.string.user_card_offline);
        }
    }

    AddFriendDialogListener(ContactCardPage owner, String account) {
        this.owner = owner;
        this.account = account;
    }
}
