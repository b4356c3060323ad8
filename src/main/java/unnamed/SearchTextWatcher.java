/*
 * Swaps the owner's input buttons as the text changes: any text shows the send button and hides
 * the switch button, and empty text does the reverse, so exactly one of the two is visible.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher
    implements TextWatcher
{

    final BaseMessagePage owner;

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Only length counts: a single space " " shows send, and deleting back to "" shows switch.
        if (!TextUtils.isEmpty(editable.toString()))
        {
            owner.sendBtn.setVisibility(View.VISIBLE);
            owner.switchBtn.setVisibility(View.GONE);
        } else
        {
            owner.sendBtn.setVisibility(View.GONE);
            owner.switchBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    SearchTextWatcher(BaseMessagePage basemessagepage)
    {
        owner = basemessagepage;
    }
}
