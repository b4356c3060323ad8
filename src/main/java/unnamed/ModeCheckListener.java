/*
 * Toggles the dialog's checkbox when its surrounding row is clicked and saves the new checked
 * state through setReceiverEcpMsgPublic. For example, a checked box becomes unchecked and saves
 * false.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

final class ModeCheckListener
    implements android.view.View.OnClickListener
{

    final MoreMenuPage owner;
    final CheckBox checkBox;

    @Override
    public final void onClick(View view)
    {
        if (checkBox.isChecked())
        {
            owner.preferences.setReceiverEcpMsgPublic(false);
            checkBox.setChecked(false);
        } else
        {
            owner.preferences.setReceiverEcpMsgPublic(true);
            checkBox.setChecked(true);
        }
    }

    ModeCheckListener(MoreMenuPage morepage, CheckBox checkbox)
    {
        owner = morepage;
        checkBox = checkbox;
    }
}
