/*
 * Content observer that, while the edit page's saving flag is set, treats any change as task 297
 * by calling restoreState with a null bundle.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;

final class SettingsObserver extends ContentObserver {
  final ContactEditPage owner;

  SettingsObserver(ContactEditPage owner, Handler handler) {
    super(null);
    this.owner = owner;
  }

  @Override
  public final void onChange(boolean selfChange) {
    if (this.owner.saving)
      this.owner.restoreState(297, (Bundle) null);
  }
}
