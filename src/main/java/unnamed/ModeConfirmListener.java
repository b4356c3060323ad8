/*
 * Applies the mode dialog's choice when Save is pressed. It first sends message 41 to the activity
 * with the account and ChatMode.ON or OFF. When unchecked, it then sends 144 and 89 (with the type
 * and the process id) and shows a progress dialog that cannot be cancelled. When checked, it calls
 * requestExit and finishes the activity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;

final class ModeConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final MoreMenuPage owner;
    final CheckBox checkBox;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String s;
        Bundle bundle;
        if (checkBox.isChecked())
            s = ChatMode.ON;
        else
            s = ChatMode.OFF;
        bundle = new Bundle();
        // The account is read from the login bundle, so a login bundle must exist when Save is
        // pressed.
        bundle.putString("account", LoginState.getLoginBundle().getString("account"));
        bundle.putString("reciveECPMode", s);
        ((MainFrontActivity)owner.activity).dispatchMessage(41, bundle);
        if (!checkBox.isChecked())
        {
            Bundle bundle1 = new Bundle();
            // ChatMode.ON must be a numeric string here, or parseInt throws
            // NumberFormatException.
            bundle1.putInt("type", Integer.parseInt(ChatMode.ON));
            int i = android.os.Process.myPid();
            // The current process id travels with message 89 alongside the type value.
            bundle1.putInt("pid", i);
            ((MainFrontActivity)owner.activity).dispatchMessage(144, null);
            ((MainFrontActivity)owner.activity).dispatchMessage(89, bundle1);
            AppLog.logError("\u7B49\u5F85\u670D\u52A1\u5668\u5173\u95ED\u524D\u53F0...");
            ProgressDialog progressdialog = CommonUtils.showProgressDialog(((MainFrontActivity)owner.activity).getString(R.string.close_server_ing, new Object[] {
                ((MainFrontActivity)owner.activity).getString(R.string.ecp_app_name)
            }), owner.activity);
            // Back presses and outside taps cannot close this progress dialog, so it stays up
            // while the shutdown is awaited.
            progressdialog.setCancelable(false);
        } else
        {
            ((MainFrontActivity)owner.activity).requestExit();
            ((MainFrontActivity)owner.activity).finish();
        }
    }

    ModeConfirmListener(MoreMenuPage morepage, CheckBox checkbox)
    {
        owner = morepage;
        checkBox = checkbox;
    }
}
