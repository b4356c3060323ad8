package unnamed;

import android.os.Bundle;
import android.view.View;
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
        // Cases that share a body give those views the same action.
        switch (view.getId())
        {
            case 2131230774:
                owner.finished = true;
                ((BaseBusinessActivity) owner.activity).onBackPressed();
                break;
            case 2131231179:
            case 2131231983:
                // The label popup opens only in mode 0. It is built once, full width and wrap
                // height, then reused at the bottom centre (81 is BOTTOM | CENTER_HORIZONTAL).
                if (owner.mode == 0)
                {
                    if (owner.popupWindow == null)
                        owner.popupWindow = new PopupWindow(owner.labelPopupView, -1, -2);
                    owner.popupWindow.showAtLocation(owner.fieldContainer, 81, 0, 0);
                }
                break;
            case 2131231182:
                owner.hideKeyboard();
                // Saves when something changed; otherwise the page is marked finished and left.
                if (owner.edited)
                {
                    owner.saveProfile();
                    break;
                }
                owner.finished = true;
                ((BaseBusinessActivity) owner.activity).onBackPressed();
                break;
            case 2131231988:
                owner.showLabelDialog();
                break;
            case 2131231991:
                if (owner.profile != null)
                {
                    // In mode 1 the delete goes out as message 131 and needs a data connection.
                    // Any other mode deletes locally. The request sends only the first member id.
                    if (owner.mode == 1)
                    {
                        if (NetworkUtil.isDataConnected(owner.context))
                        {
                            ContactCardPage.backPending = true;
                            // These are set before the message is dispatched, so they are in place
                            // when the reply comes back.
                            owner.deleteRequested = true;
                            owner.rawContactId = owner.profile.total;
                            Bundle bundle = new Bundle();
                            bundle.putString("account", LoginState.getLoginBundle().getString("account"));
                            bundle.putInt("contact_id", owner.profile.getContactId());
                            bundle.putString("mId", owner.profile.nameList[0]);
                            ((BaseBusinessActivity) owner.activity).dispatchMessage(131, bundle);
                            owner.progressDialog = CommonUtils.showProgressDialog(owner.context.getString(2131493948,
                                    owner.context.getString(2131494484)), owner.context);
                            break;
                        }
                        CommonUtils.makeToast(owner.context, owner.context.getString(2131494764)).show();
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
