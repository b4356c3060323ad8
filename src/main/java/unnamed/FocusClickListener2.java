/*
 * Click handler that makes a row's value editor focusable, including in touch mode, and moves
 * focus to it; ContactEditPage2 attaches it to inputType 0 rows.
 */
package unnamed;

import android.view.View;

final class FocusClickListener2 implements View.OnClickListener
{
    final ContactEditPage2 page;
    final FieldRowView row;

    FocusClickListener2(ContactEditPage2 contactEditPage2, FieldRowView fieldRowView) {
        page = contactEditPage2;
        row = fieldRowView;
    }

    @Override
    public final void onClick(View view)
    {
        row.valueEdit.setFocusable(true);
        row.valueEdit.setFocusableInTouchMode(true);
        row.valueEdit.requestFocus();
    }
}
