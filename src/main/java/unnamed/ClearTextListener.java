/*
 * Click handler for an input row's clear button that empties the row's edit box; this setText also
 * fires any text watchers attached to the box.
 */
package unnamed;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {

  private InputRowView holder;
  final ContactEditPage outer;

  ClearTextListener(ContactEditPage contactedit, InputRowView inputrowview) {
    this.outer = contactedit;
    this.holder = inputrowview;
  }

  @Override
  public void onClick(View view) {
    this.holder.editText.setText("");
  }
}
