/*
 * Handles a tap on a call log row by adding recipients to the CtcActivityView stored as the tab
 * host's tag, then switching to the first tab. A row whose unreadCount is not 1 adds one recipient
 * from its title and summary. A row whose unreadCount is 1 adds one recipient per item, from the
 * item's body and subject.
 */
package com.quavivex.android.ecp.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.model.ContactNumberType;
import com.quavivex.android.ecp.model.ConversationEntry;
import com.quavivex.android.ecp.model.CallRecord;

final class CallLogItemClickListener implements AdapterView.OnItemClickListener {
    private CallLogView view;
    
    CallLogItemClickListener(CallLogView view){
    	this.view = view;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        final CtcActivityView ctc = (CtcActivityView) this.view.tabHost.getTag();
        if (((ConversationEntry) this.view.callLogs.get(position)).unreadCount != 1) {
            // A title made only of digits is sent with a null name and an empty label, e.g.
            // "12345". A title such as "Ann" is sent as the name with the mobile label.
            if (!CommonUtil.isAllDigits(((ConversationEntry) this.view.callLogs.get(position)).title)) {
                ctc.validate(((ConversationEntry) this.view.callLogs.get(position)).title,
                        ((ConversationEntry) this.view.callLogs.get(position)).summary, ContactNumberType.mobile.getLabel(), "");
            } else {
                ctc.validate(null, ((ConversationEntry) this.view.callLogs.get(position)).summary, "", "");
            }
        } else {
            for (CallRecord items : (ArrayList<CallRecord>) ((ConversationEntry) this.view.callLogs.get(position)).items) {
                // Items follow the same rule as titles, with body in the name position and subject
                // in the summary position.
                if (!CommonUtil.isAllDigits(items.receiverName)) {
                    ctc.validate(items.receiverName, items.receiverId, ContactNumberType.mobile.getLabel(), "");
                } else {
                    ctc.validate(null, items.receiverId, "", "");
                }
            }
        }
        this.view.tabHost.setCurrentTab(0);
    }
}
