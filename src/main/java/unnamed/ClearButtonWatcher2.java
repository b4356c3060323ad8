/*
 * Keeps a field row's clear icon in step with its value: the icon is visible while the text is
 * non-empty and gone when it is empty. Only onTextChanged acts; the other two callbacks do
 * nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class ClearButtonWatcher2 implements TextWatcher
{
    final ContactEditPage2 page;
    private FieldRowView row;

    public ClearButtonWatcher2(ContactEditPage2 contactEditPage2, FieldRowView fieldRowView)
    {
        super();
        page = contactEditPage2;
        row = fieldRowView;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
        // Reads the row's EditText instead of the callback's sequence, so the check always uses
        // the editor's full current text.
        String text = row.valueEdit.getText().toString();
        if (text != null && text.length() != 0)
            row.clearIcon.setVisibility(View.VISIBLE);
        else
            row.clearIcon.setVisibility(View.GONE);
    }
}
