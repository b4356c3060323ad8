/*
 * Handles the confirm button of the create-group dialog. It hides the soft keyboard, trims the
 * typed name and checks it in order: network availability, then an empty name, then a name equal
 * to the item's id, then a name the page reports as a duplicate. The first failing check shows an
 * alert or a toast and stops. Only when every check passes and a login bundle exists does it send
 * the request and store a progress dialog on the page.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;

//创建联系人组
public final class CreateGroupDialogListener implements android.content.DialogInterface.OnClickListener
{

    final InputMethodManager inputMethodManager;
    final EditText nameInput;
    final ContactItem groupInfo;
    final YLAllContactsPage page;

    public CreateGroupDialogListener(YLAllContactsPage page, InputMethodManager manager, EditText text, ContactItem item)
    {
        this.page = page;
        inputMethodManager = manager;
        nameInput = text;
        groupInfo = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        CommonUtils.hideSoftKeyboard(inputMethodManager, nameInput);
        // Because of the trim, a name made only of spaces counts as empty and gets the empty-name
        // hint.
        String s = nameInput.getText().toString().trim();
        if(!NetworkUtil.isNetworkAvailable(YLAllContactsPage.getActivity(page)))
        {
            String s2 = YLAllContactsPage.getActivity(page).getString(com.quavivex.android.ecp.R.string.network_error, new Object[] {
                YLAllContactsPage.getActivity(page).getResources().getString(com.quavivex.android.ecp.R.string.network_info)
            });
            CommonUtils.showAlertDialog(s2, YLAllContactsPage.getActivity(page), false);
        } else
        if(TextUtils.isEmpty(s))
            //不能为空
            CommonUtils.showToast(YLAllContactsPage.getActivity(page), com.quavivex.android.ecp.R.string.group_name_empty_hint);
        else
        if(s.equals(groupInfo.id))
            CommonUtils.showToast(YLAllContactsPage.getActivity(page), com.quavivex.android.ecp.R.string.same_group_name_hint);
        else
        if(YLAllContactsPage.hasDuplicateName(page, s))
            CommonUtils.showToast(YLAllContactsPage.getActivity(page), com.quavivex.android.ecp.R.string.same_group_name_hint);
        else
        if(NetworkUtil.isNetworkAvailable(YLAllContactsPage.getActivity(page)) && LoginState.getLoginBundle() != null)
        {
            Bundle bundle = new Bundle();
            // The account comes from the login bundle, which the enclosing condition has just
            // confirmed is non-null.
            bundle.putString("account", LoginState.getLoginBundle().getString("account"));
            bundle.putString("gname", s);
            bundle.putString("gid", groupInfo.name);
            bundle.putString("etag", groupInfo.avatarUrl);
            // The timeout message under code 175 gets a clone, so it and the bundle dispatched
            // next are separate objects.
            CommonUtils.sendTimeoutMessage((BaseBusinessActivity)YLAllContactsPage.getActivity(page), 175, (Bundle)bundle.clone());
            YLAllContactsPage.getActivity(page).dispatchMessage(119, bundle);
            YLAllContactsPage.setProgressDialog(page, CommonUtils.showProgressDialog(YLAllContactsPage.getActivity(page).getString(com.quavivex.android.ecp.R.string.creating_friends), YLAllContactsPage.getActivity(page)));
        }
    }

}
