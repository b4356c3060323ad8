/*
 * Handles the confirm button of the dialog where a phone number is typed for a mass-SMS recipient
 * list, reaching the MassSmsView through holder.view.
 */
package com.quavivex.android.ecp.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.ContactNumberType;

final class SmsConfirmListener implements DialogInterface.OnClickListener
{
  private final EditText input;
  private AddRecipientClickListener holder;

  SmsConfirmListener(AddRecipientClickListener recipientListener, EditText numberInput)
  {
	this.holder = recipientListener;
    this.input = numberInput;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    String phone = this.input.getText().toString();
    // The recipient limit is checked first; when it is reached only a short toast is shown.
    if (holder.view.isConnected())
    {
      // Input shorter than 7 characters is rejected with a format toast and nothing is added.
      if (this.input.getText().length() >= 7)
      {
        // A number that passes the check is added with the name it matched and the mobile label; any other
        // number is added with no name or label.
        if (MassSmsView.checkNumber(holder.view, phone))
        {
          holder.view.addInvitee(holder.view.lastResult, phone, ContactNumberType.mobile.getLabel());
        }
        else
        {
          holder.view.addInvitee(null, phone, "");
        }
        holder.view.refreshList();
      }
      else
      {
        CommonUtil.showToast(holder.view.context, R.string.alert_text_format_massSMS_false);
      }
    }
    else
    {
      Toast.makeText(this.holder.view.context, this.holder.view.context.getResources().getString(R.string.alert_text_prople_smslimited), Toast.LENGTH_SHORT).show();
    }
    // The keyboard is hidden in every branch, including when the limit is reached.
    CommonUtil.hideSoftKeyboard(this.holder.view.inputMethodManager, this.input);
  }
}
