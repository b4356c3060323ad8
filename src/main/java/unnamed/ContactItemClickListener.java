/*
 * Toggles a contact row's checkbox when tapped and records the new checked state for that row's
 * name in the selection adapter, then refreshes the list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.ContactSelectActivity;

public final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactSelectActivity activity;
    final String[] names;
    final ContactSelectAdapter listener;
    final SearchInfo info;

    public ContactItemClickListener(ContactSelectActivity activity, String[] names, ContactSelectAdapter listener, SearchInfo info) {
        this.activity = activity;
        this.names = names;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // names is indexed by list position, so it must hold at least as many entries as the list
        // has rows.
        String nn = names[pos];
        CheckBox cb = (CheckBox) view.findViewById(R.id.isRegister);
        // Rows whose name is blank are ignored: the checkbox is left unchanged and nothing is
        // recorded.
        if (StringUtils.isNotBlank(nn)) {
            cb.toggle();
            // The chooser dialog is closed before the new checked state is recorded.
            ContactSelectActivity.getAlertDialog(activity).cancel();
            listener.setItemChecked(nn, cb.isChecked(), info);
            ContactSelectActivity.getAdapter(activity).notifyDataSetChanged();
        }

    }

}
