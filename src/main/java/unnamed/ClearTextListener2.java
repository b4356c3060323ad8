/*
 * Click handler for a field row's clear icon that empties the row's value editor; where a
 * ClearButtonWatcher2 is attached, that watcher then hides the icon.
 */
package unnamed;

import android.view.View;

final class ClearTextListener2 implements View.OnClickListener
{
    final ContactEditPage2 page;
    final FieldRowView row;

    ClearTextListener2(ContactEditPage2 contactEditPage2, FieldRowView fieldRowView) {
        page = contactEditPage2;
        row = fieldRowView;
    }

    @Override
    public final void onClick(View view)
    {
        row.valueEdit.setText("");
    }
}
