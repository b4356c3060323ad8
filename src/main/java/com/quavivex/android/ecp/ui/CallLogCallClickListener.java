/*
 * Call button handler for a call-log row. Without a configured terminal number it opens the
 * terminal setting dialog. Otherwise unreadCount decides: 1 goes to SubmitCallActivity with the
 * entry's people, and any other value goes to DialSubmitCallActivity with one name and number when
 * CommonUtil.isCurrentTimeInRange(0) allows.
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

/**
 * 通话记录拨号按钮点击事件：多人记录跳转多方通话页面，其余跳转拨号页面
 */
final class CallLogCallClickListener implements View.OnClickListener {
    private CallLogAdapter adapter;
    private final ConversationEntry item;

    CallLogCallClickListener(CallLogAdapter adapter, final ConversationEntry item) {
        this.adapter = adapter;
        this.item=item;
    }

    public final void onClick(View paramView) {
        // TextUtils.isEmpty treats null and "" alike, so either value sends the user to terminal
        // setup before any call path.
        if (!(TextUtils.isEmpty(this.adapter.view.appClient.getUser().bindPhone))) {
            int unreadCount = this.item.unreadCount;
            if (unreadCount != 0) {
                // Only an unreadCount of 1 builds a party list; 0 and every other value share the
                // dial-or-refuse path.
                if (unreadCount == 1) {
                    List<CallRecord> listItem2 = this.item.items;
                    Iterator iterator = listItem2.iterator();

                    while (iterator.hasNext()) {
                        CallRecord conversationItem2 =  (CallRecord) iterator.next();
                        // All-digit bodies give a null first argument and an empty type, others
                        // pass the body first with the mobile label; the subject is always the
                        // second argument.
                        if (CommonUtil.isAllDigits(conversationItem2.receiverName))
                            this.adapter.view.addRecord(null, conversationItem2.receiverId, "");
                        else
                            this.adapter.view.addRecord(conversationItem2.receiverName, conversationItem2.receiverId,
                                    ContactNumberType.mobile.getLabel());
                    }

                    // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
                    // start it; the extras are read after the loop, so they include the people
                    // just added.
                    Intent localSubmitCall = new Intent(this.adapter.view.context, SubmitCallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localSubmitCall.putExtra("invitedPeopleArrayList", this.adapter.view.names);
                    localSubmitCall.putExtra("totalSmsPhoneNum", this.adapter.view.numbers);
                    localSubmitCall.putExtra("totalSmsPhoneName", this.adapter.view.displayNames);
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
