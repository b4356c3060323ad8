/*
 * Hides the soft keyboard for the field's window when the group name field loses focus, using the
 * page's shared InputMethodManager.
 */
package unnamed;

import android.view.View;

final class GroupNameFocusListener
        implements View.OnFocusChangeListener {
    final CreateGroupPage page;

    GroupNameFocusListener(CreateGroupPage createGroupPage) {
        page = createGroupPage;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            page.inputMethodManager.hideSoftInputFromWindow(
                    v.getWindowToken(), 0);
        }
    }
}
