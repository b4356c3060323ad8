/*
 * Handles the confirm button of a dialog that sets the user's display name within the group
 * currently held by GroupCardPage. It hides the keyboard, checks the entered name, then sends a
 * rename request with the group id, owner, new name and login account, and shows a progress dialog
 * on the page.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class GroupNicknameClickListener implements DialogInterface.OnClickListener {
    final GroupCardPage page;
    final InputMethodManager inputManager;
    final EditText nameEdit;
    final String originalName;

    GroupNicknameClickListener(GroupCardPage page, InputMethodManager inputManager, EditText nameEdit, String originalName) {
        this.page = page;
        this.inputManager = inputManager;
        this.nameEdit = nameEdit;
        this.originalName = originalName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommonUtils.hideSoftKeyboard(inputManager, nameEdit);
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast(page.context, "备注名不能为空");
            return;
        }
        if (name.equals(originalName)) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(page.context) || LoginState.getLoginBundle() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("gid", GroupCardPage.groupInfo.groupId);
        bundle.putString("gowner", StringUtils.nullToEmpty(GroupCardPage.groupInfo.owner));
        bundle.putString("nameInGroup", name);
        bundle.putString("account", LoginState.getLoginBundle().getString("account"));
        // The clone is registered for timeout under 336 and the original bundle is dispatched with
        // 134. The dialog is stored in the page's progressDialog field.
        CommonUtils.sendTimeoutMessage((BaseBusinessActivity) page.activity, 336, (Bundle) bundle.clone());
        ((BaseBusinessActivity) page.activity).dispatchMessage(134, bundle);
        page.progressDialog = CommonUtils.showProgressDialog(page.context.getString(R.string.circle_rename_wait), page.context);
    }
}
