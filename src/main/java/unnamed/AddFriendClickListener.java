/*
 * Handles the confirm button of the add-friend dialog. It checks connectivity, refuses to add the
 * logged-in account itself, and builds a request bundle from the target account and the groups
 * chosen on the owning page. The request goes to the activity as message 115. The progress dialog
 * is stored back on the page, so FriendListPage2.compare and restoreState can dismiss it later.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;

final class AddFriendClickListener implements DialogInterface.OnClickListener {

    AddFriendClickListener(FriendListPage2 owner, String account){
        this.owner = owner;
        this.account = account;
    }

    private final FriendListPage2 owner;
    private final String account;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // master stays null when no login bundle exists, and is then put into the request as null
        // under "account".
        String master = null;
        if (!NetworkUtil.isNetworkAvailable(this.owner.context)) {
            CommonUtils.showToast(this.owner.context,
                    R.string.common_network_disconnected);
        } else {
            // The self-add check runs only when a login bundle exists; with no bundle the request
            // is still sent.
            if (LoginState.getLoginBundle() != null) {
                master = LoginState.getLoginBundle().getString("account");
                if (this.account.equals(master)) {
                    CommonUtils.showToast(this.owner.context,
                            R.string.add_contact_toast_add_yourselt);
                    return;
                }
            }
            Bundle params = new Bundle();
            params.putString("account", master);
            params.putString("arid", this.account);
            params.putString("ecp_account", this.account);
            params.putString("type", "0");
            // 如果选择了分组
            ArrayList<String> displayNames = new ArrayList();
            ArrayList<String> ids = new ArrayList();
            // Groups come from owner.selectedGroups, which GroupItemClickListener6 fills and
            // ClearOnCancelListener4 empties when the dialog is cancelled.
            for (ContactItem info : this.owner.selectedGroups) {
                displayNames.add(info.name);
                ids.add(info.id);
            }
            // Both group keys are added only when at least one group was chosen. For example,
            // choosing two groups puts two-element lists under both keys.
            if (displayNames.size() > 0) {
                params.putStringArrayList("groupIdAddArray", displayNames);
                params.putStringArrayList("groupnames_array", ids);
            }
            ((MainFrontActivity) this.owner.activity).dispatchMessage(115,
                    params);
            this.owner.addFriendDialog = CommonUtils
                    .showProgressDialog(
                            this.owner.context.getString(R.string.common_dialog_up_loading_data,
                                    this.owner.context.getString(R.string.add_friend_upload_data)),
                            this.owner.context);
        }
    }
}
