/*
 * Routes clicks from the more-menu page's views: a view whose id is R.id.moreMode opens the mode
 * dialog, and any other id is ignored.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.R;

final class ButtonClickListener implements View.OnClickListener
{

    final MoreMenuPage owner;

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.moreMode:
            owner.showModeDialog();
            break;

        default:
            break;
        }
    }

    ButtonClickListener(MoreMenuPage morepage)
    {
        owner = morepage;
    }
}
