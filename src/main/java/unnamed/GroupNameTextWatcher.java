/*
 * Toggles the page's buttons as the name changes. With non-blank trimmed text, clear and create
 * show and back hides; blank text reverses that.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class GroupNameTextWatcher implements TextWatcher {
    final CreateGroupPage page;

    GroupNameTextWatcher(CreateGroupPage createGroupPage) {
        page = createGroupPage;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself, trimmed, rather than s, so text of only spaces counts as empty,
        // e.g. "  " shows back only.
        String name = page.nameInput.getText().toString().trim();
        page.clearButton.setVisibility(StringUtils.isNotEmpty(name) ? View.VISIBLE
                : View.GONE);
        page.createButton.setVisibility(StringUtils.isNotEmpty(name) ? View.VISIBLE
                : View.GONE);
        page.backButton.setVisibility(!StringUtils.isNotEmpty(name) ? View.VISIBLE
                : View.GONE);
    }
}
