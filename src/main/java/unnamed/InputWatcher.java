/*
 * Text watcher that calls the edit page's static markEdited with true on every text change of a
 * watched field. The before and after callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class InputWatcher implements TextWatcher {
  final ContactEditPage owner;

  InputWatcher(ContactEditPage owner) {
    this.owner = owner;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }

  @Override
  public final void beforeTextChanged(CharSequence text,
      int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence text,
      int start, int before, int count) {
    ContactEditPage.markEdited(this.owner, true);
  }
}
