/*
 * Routes clicks on the member picker's buttons by view id: clearing the search box, adding the
 * typed text as a member, submitting the selection, going back, and confirming the call.
 * Confirmation depends on pendingText. When it is empty, a BindPhonePanel is opened so a phone can
 * be bound first. Otherwise a CallConfirmPage receives the selected members.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.quavivex.android.ecp.MainFrontActivity;

import com.obdenix.android.framework.page.contactselector.SelectOthreThird;

import java.util.ArrayList;

import logic.extenal.android.bean.System_tmp;

final class PickerClickListener implements View.OnClickListener {
    final ConferenceMemberPicker panel;

    PickerClickListener(ConferenceMemberPicker pickConferenceMemberPanel) {
        this.panel = pickConferenceMemberPanel;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.contact_search_box_main_clearsearch:
                // Setting the text to empty also sends the search watcher down its empty-text
                // path.
                panel.hideKeyboard();
                panel.searchInput.setText("");
                panel.contactsIcon.setVisibility(View.GONE);
                break;
            case R.id.im_newmessage_add_this_num:
                final String value = panel.searchInput.getText().toString().trim();
                // The typed text serves as both name and phone, so "12345" becomes a member whose
                // name and phone are both "12345"; no contact index is set.
                System_tmp tmp = new System_tmp();
                tmp.name = value;
                tmp.phone = value;
                panel.selectMember(tmp);
                panel.searchInput.setText("");
                panel.confirmButton.setVisibility(View.GONE);
                panel.hideKeyboard();
                break;
            case R.id.conference_next_bt:
                // Submitting with no members does nothing. Otherwise a TempSystemAction receives
                // the member list and a command bundle.
                if (panel.selectedMembers != null && panel.selectedMembers.size() > 0) {
                    TempSystemAction action = new TempSystemAction((MainFrontActivity) panel.activity);
                    action.setItems(panel.selectedMembers);
                    Bundle bundle = new Bundle();
                    bundle.putInt("cmd_int", 219);
                    action.onData(bundle);
                }
                break;
            case R.id.contact_info_back:
                ((MainFrontActivity) panel.activity).onBackPressed();
                break;
            case R.id.im_newmessage_sure:
                if (panel.selectedMembers.size() > 0) {
                    // The bind page is opened with finishOnBind true, so after a successful bind
                    // it goes back to this picker instead of opening a new one.
                    if (StringUtils.isEmpty(panel.pendingText)) {
                        BindPhonePanel bPhonePanel = new BindPhonePanel((MainFrontActivity) panel.activity, true);
                        ((MainFrontActivity) panel.activity).showPage(bPhonePanel, 0);
                    } else {
                        // This local named panel shadows the field, which is why the picker is
                        // reached through this.panel on the following lines.
                        CallConfirmPage panel = new CallConfirmPage((MainFrontActivity) this.panel.activity,
                                this.panel.pendingText);
                        // the confirm page calls the members it is handed
                        ArrayList members = new ArrayList();
                        // Each selected System_tmp becomes a SelectOthreThird with only its name
                        // and phone filled.
                        for (Object member : this.panel.selectedMembers) {
                            members.add(new SelectOthreThird(((System_tmp) member).name, ((System_tmp) member).phone,
                                    null, 0, null));
                        }
                        panel.setContacts(members);
                        ((MainFrontActivity) this.panel.activity).showPage(panel, 0);
                    }
                } else {
                    Toast.makeText(panel.activity, "还未选择联系人通话对象", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
