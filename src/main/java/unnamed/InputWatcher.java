package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class InputWatcher implements TextWatcher {
  final ContactEditPage owner;

  InputWatcher(ContactEditPage owner) {
    this.owner = owner;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable) {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence,
      int paramInt1, int paramInt2, int paramInt3) {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence,
      int paramInt1, int paramInt2, int paramInt3) {
    // Any text change, including one made from code, marks the page edited, so the save button
    // saves instead of leaving.
    ContactEditPage.markEdited(this.owner, true);
  }
}
