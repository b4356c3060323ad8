/*
 * Toggles a row's check box when a list item is tapped and records the new state in the shared
 * CheckableListAdapter, keyed by the string at the same position in names.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

final class AudioOptionClickListener implements AdapterView.OnItemClickListener {
    final ConferenceMemberPicker panel;
    final String[] names;
    final CheckableListAdapter selectionHandler;

    AudioOptionClickListener(ConferenceMemberPicker pickConferenceMemberPanel, String[] names,
            CheckableListAdapter selection) {
        this.panel = pickConferenceMemberPanel;
        this.names = names;
        this.selectionHandler = selection;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        final String number = names[position];
        CheckBox cb = (CheckBox) view.findViewById(R.id.audiooption_cb);
        // A row whose entry is null or empty is ignored, so its check box never changes and
        // nothing is recorded for it.
        if (StringUtils.isNotEmpty(number)) {
            cb.toggle();
            selectionHandler.setItemChecked(number, cb.isChecked());
        }
    }
}
