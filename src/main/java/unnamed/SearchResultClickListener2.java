/*
 * Handles a tap on a search result in the member picker. A contact whose phoneNum holds several
 * comma-separated numbers opens a number picker, with each number's checked state taken from the
 * numbers already selected. A single number is added at once and its row in the selector list is
 * marked. A contact with no number shows a toast and returns before the selected list is
 * refreshed.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import base.tina.external.contacts.serach.SearchInfo;

import java.util.ArrayList;
import java.util.HashMap;

import logic.extenal.android.bean.System_tmp;

final class SearchResultClickListener2 implements AdapterView.OnItemClickListener {
    final ConferenceMemberPicker panel;

    SearchResultClickListener2(ConferenceMemberPicker pickConferenceMemberPanel) {
        this.panel = pickConferenceMemberPanel;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        final SearchInfo info = (SearchInfo) panel.searchAdapter.getItem(position);
        panel.hideKeyboard();
        if (info != null && !TextUtils.isEmpty(info.phoneNum)) {
            if (info.phoneNum.indexOf(",") >= 0) {
                ArrayList selectedItems = panel.findSelectedNumbers(info);
                // Stays null when none of this contact's numbers is selected, and showNumberPicker
                // then receives null.
                HashMap checkedStates = null;
                final String phoneNums[] = info.phoneNum.split(",");
                if (selectedItems.size() > 0) {
                    checkedStates = new HashMap();
                    final int length = phoneNums.length;
                    for (int i = 0; i < length; i++) {
                        final String phoneNum = phoneNums[i];
                        // Each number is tested with contains against a System_tmp carrying the
                        // contact's id, name, index and that number. For example, "111,222" with
                        // only "222" found gives {111=false, 222=true}.
                        System_tmp tmp = new System_tmp();
                        tmp.contactId = String.valueOf(info.contactId);
                        tmp.name = info.name;
                        tmp.phone = phoneNum;
                        tmp.index = String.valueOf(info.index);
                        boolean isChecked = selectedItems.contains(tmp);
                        checkedStates.put(phoneNum, isChecked);
                    }
                }
                panel.showNumberPicker(info, phoneNums, checkedStates);
            } else {
                if (!TextUtils.isEmpty(info.phoneNum)) {
                    panel.addContact(info);
                    // info.index is used directly as a position in adapter.infos, so it must
                    // lie within that array.
                    panel.selectorPanel.adapter.infos[info.index].checked = true;
                } else {
                    CommonUtils.showToast(panel.activity, "该联系人没有号码");
                    return;
                }
            }
        } else {
            CommonUtils.showToast(panel.activity, "该联系人没有号码");
            return;
        }

        panel.refreshSelected();
    }
}
