/*
 * Handles the confirm button of the add-friend dialog. It first checks the network and that the
 * target is not the signed-in account. It then packs the request with the groups in the page's
 * selectedGroups and sends it through the activity as message 115. Last, it stores a progress
 * dialog on the page, which restoreState dismisses when message 59 arrives.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quavivex.android.ecp.MainFrontActivity;

import java.util.ArrayList;
import java.util.Iterator;

final class AddFriendConfirmListener implements DialogInterface.OnClickListener
{
    final AddFriendPage page;
    final String friendAccount;

    AddFriendConfirmListener(AddFriendPage page, String friendAccount)
    {
        this.page = page;
        this.friendAccount = friendAccount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (!NetworkUtil.isNetworkAvailable(this.page.context))
        {
            CommonUtils.showToast(this.page.context, R.string.network_disconnect);
            return;
        }
        // Stays null when no one is signed in, so the request then carries a null account and the
        // self-check is skipped.
        String str = null;
        if (LoginState.getLoginBundle() != null)
        {
            str = LoginState.getLoginBundle().getString("account");
            if (friendAccount.equals(str))
            {
                CommonUtils.showToast(this.page.context, R.string.can_not_addSelf_tofriends);
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("account", str);
        bundle.putString("arid", friendAccount);
        bundle.putString("type", "0");
        bundle.putString("ecp_account", friendAccount);
        ArrayList array1 = new ArrayList();
        ArrayList array2 = new ArrayList();
        for (Iterator iterator = this.page.selectedGroups.iterator(); iterator.hasNext(); )
        {
            ContactItem group = (ContactItem) iterator.next();
            array1.add(group.name);
            array2.add(group.id);
        }
        // The group lists are attached only when at least one group was picked; with none, the
        // request matches the one addRoster sends.
        if (array1.size() > 0)
        {
            bundle.putStringArrayList("groupIdAddArray", array1);
            bundle.putStringArrayList("groupnames_array", array2);
        }
        ((MainFrontActivity) this.page.activity).dispatchMessage(115, bundle);
        this.page.addFriendDialog = CommonUtils.showProgressDialog(this.page.context.getString(R.string.upload_hint,
                this.page.context.getString(R.string.str_operation_add_friends)), this.page.context);
    }
}
