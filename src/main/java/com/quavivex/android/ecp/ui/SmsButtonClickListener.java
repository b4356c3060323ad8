/*
 * Click handler for the whole call-log row. It takes the same routes as the call button: terminal
 * setup when no terminal number is set, SubmitCallActivity for an unreadCount of 1, and otherwise
 * a time-gated DialSubmitCallActivity or a no_permission toast.
 */
package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.model.ConversationEntry;
import com.quavivex.android.ecp.model.CallRecord;

import java.util.Iterator;
import java.util.List;

final class SmsButtonClickListener implements View.OnClickListener {
    private CallLogAdapter adapter;
    private final ConversationEntry item;

    SmsButtonClickListener(CallLogAdapter adapter, final ConversationEntry item) {
        this.adapter=adapter;
        this.item=item;
    }

    public final void onClick(View paramView) {
        // A null or empty terminal number opens the terminal setting dialog instead of any call
        // screen.
        if (!(TextUtils.isEmpty(this.adapter.view.appClient.getUser().bindPhone))) {
            int i = this.item.unreadCount;
            if (i != 0) {
                if (i == 1) {
                    List<CallRecord> listItem2 = this.item.items;
                    Iterator iterator = listItem2.iterator();
                    // Every item is added through CallLogView.addInvitedPerson. All-digit bodies
                    // get a null first argument and an empty type; others pass the body first with
                    // the mobile label.
                    while (iterator.hasNext()) {
                        CallRecord conversationItem2 =  (CallRecord) iterator.next();
                        if (CommonUtil.isAllDigits(conversationItem2.receiverName))
                            this.adapter.view.addRecord(null, conversationItem2.receiverId, "");
                        else
                            this.adapter.view.addRecord(conversationItem2.receiverName, conversationItem2.receiverId,
                                    ContactNumberType.mobile.getLabel());
                    }

                    // Unlike the call button, only invitedPeopleArrayList and totalSmsPhoneNum are
                    // sent, not totalSmsPhoneName; FLAG_ACTIVITY_NEW_TASK lets a
                    // non-Activity context start it.
                    Intent localSubmitCall = new Intent(this.adapter.view.context, SubmitCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localSubmitCall.putExtra("invitedPeopleArrayList", this.adapter.view.names);
                    localSubmitCall.putExtra("totalSmsPhoneNum", this.adapter.view.numbers);
                    this.adapter.view.context.startActivity(localSubmitCall);
                } else if (CommonUtil.isCurrentTimeInRange(0)) {
                    Intent localDialSubmitCall2 = new Intent(this.adapter.view.context, DialSubmitCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localDialSubmitCall2.putExtra("strName", this.item.title);
                    localDialSubmitCall2.putExtra("phoneNum", this.item.summary);
                    this.adapter.view.context.startActivity(localDialSubmitCall2);
                } else {
                    CommonUtil.showToast(this.adapter.view.context, R.string.no_permission);
                }
            } else if (CommonUtil.isCurrentTimeInRange(0)) {
                Intent localDialSubmitCall3 = new Intent(this.adapter.view.context, DialSubmitCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localDialSubmitCall3.putExtra("strName", this.item.title);
                localDialSubmitCall3.putExtra("phoneNum", this.item.summary);
                this.adapter.view.context.startActivity(localDialSubmitCall3);
            } else {
                CommonUtil.showToast(this.adapter.view.context, R.string.no_permission);
            }
        } else {
            CommonUtil.buildTerminalSettingDialog(this.adapter.view.context).show();
        }
    }


}
