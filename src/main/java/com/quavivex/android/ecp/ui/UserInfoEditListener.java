/*
 * Dialog button listener that checks one edited UserInformation field and submits it through
 * ecpSession.modifyUser. For user_mobile_number_one the text must be 11 characters and pass
 * isValidMobileNumber, and it goes in as modifyUser's third argument. For user_email_address it
 * must pass isValidEmail and goes in as the fourth. A valid value first shows waitDialog, an
 * invalid one shows a format toast, and any other field id does nothing.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class UserInfoEditListener implements DialogInterface.OnClickListener
{
    
    /** The edit text. */
    private final EditText input;
    /**
     * Resource id of the field being edited, fixed at construction and matched against R.id values
     * in onClick.
     */
    private final int fild;
    private UserInformation activity;
    
    UserInfoEditListener(UserInformation host, EditText editText, int field)
    {
        this.activity = host;
        this.input = editText;
        this.fild = field;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String txt = input.getText().toString();
        // "input_method" is the Context.INPUT_METHOD_SERVICE key, so the cast yields the system
        // keyboard manager.
        InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
        if (this.fild == R.id.user_mobile_number_one)
        {
            // The length test runs first, so a 10-character entry is rejected without calling
            // isValidMobileNumber.
            if ((txt.length() == 11) && (CommonUtil.isValidMobileNumber(txt)))
            {
                activity.waitDialog.show();
                activity.ecpSession.modifyUser(null, null, txt, null);
            }
            else
            {
                CommonUtil.showToast(activity, R.string.illegal_format_mobile);
            }
            
            // The keyboard is hidden after both valid and invalid input. It is skipped when the
            // input has no window token, that is, when it is not attached to a window.
            if (input.getWindowToken() != null)
            {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
        else if (this.fild == R.id.user_email_address)
        {
            if (CommonUtil.isValidEmail(txt))
            {
                activity.waitDialog.show();
                activity.ecpSession.modifyUser(null, null, null, txt);
            }
            else
            {
                CommonUtil.showToast(activity, R.string.illegal_format_email);
            }
            
            if (input.getWindowToken() != null)
            {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
    }
}
