/*
 * Routes clicks from the contact edit page's header and action views by view id. Back marks the
 * page finished and goes back. The portrait views open the label popup, built once and reused,
 * only in mode 0. Save hides the keyboard, then either saves when something was edited or finishes
 * and goes back. Add-more opens the label dialog, and delete either sends a remote request in mode
 * 1 or deletes directly in any other mode.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavivex.android.ecp.BaseBusinessActivity;

final class ToolbarClickListener implements View.OnClickListener {

    final ContactEditPage owner;

    ToolbarClickListener(ContactEditPage contactedit)
    {
        this.owner = contactedit;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.contact_info_back:
                owner.finished = true;
                ((BaseBusinessActivity) owner.activity).onBackPressed();
                break;
            case R.id.namecard_portrait_info:
            case R.id.namecard_portrait_info_samll:
                if (owner.mode == 0)
                {
                    if (owner.popupWindow == null)
                        owner.popupWindow = new PopupWindow(owner.labelPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    owner.popupWindow.showAtLocation(owner.fieldContainer, 81, 0, 0);
                }
                break;
            case R.id.edit_contact_btn:
                owner.hideKeyboard();
                // When edited is set, saveProfile runs and finished is left unchanged, so this
                // path does not go back here.
                if (owner.edited)
                {
                    owner.saveProfile();
                    break;
                }
                owner.finished = true;
                ((BaseBusinessActivity) owner.activity).onBackPressed();
                break;
            case R.id.namecard_edit_add_more:
                owner.showLabelDialog();
                break;
            case R.id.namecard_edit_delete_contact:
                // Without a profile, a delete click does nothing.
                if (owner.profile != null)
                {
                    if (owner.mode == 1)
                    {
                        // With no data connection, only the network_fail toast is shown and no
                        // delete is attempted.
                        if (NetworkUtil.isDataConnected(owner.context))
                        {
                            // Sets back-pending and deleteRequested and stores profile.total as
                            // rawContactId. It then dispatches message 131 with the account, the
                            // contact id and the first nameList entry (so nameList must be
                            // non-empty), and keeps the progress dialog on the page.
                            ContactCardPage.backPending = true;
                            owner.deleteRequested = true;
                            owner.rawContactId = owner.profile.total;
                            Bundle bundle = new Bundle();
                            bundle.putString("account", LoginState.getLoginBundle().getString("account"));
                            bundle.putInt("contact_id", owner.profile.getContactId());
                            bundle.putString("mId", owner.profile.nameList[0]);
                            ((BaseBusinessActivity) owner.activity).dispatchMessage(131, bundle);
                            owner.progressDialog = CommonUtils.showProgressDialog(owner.context.getString(R.string.in_process_of_please_wait,
                                    owner.context.getString(R.string.namecard_edit_edit_contact)), owner.context);
                            break;
                        }
                        CommonUtils.makeToast(owner.context, owner.context.getString(R.string.network_fail)).show();
                        break;
                    }
                    owner.deleteContact();
                }
                break;
            default:
                break;
        }
    }
}
