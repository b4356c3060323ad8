/*
 * Click handler that makes an input row's edit box focusable, including in touch mode, and then
 * requests focus for it, so a tap on the row starts editing.
 */
package unnamed;

import android.view.View;

final class FocusClickListener implements View.OnClickListener {

  private InputRowView holder;
  final ContactEditPage outer;

  FocusClickListener(ContactEditPage contactedit,
      InputRowView inputrowview) {
    this.outer = contactedit;
    this.holder = inputrowview;
  }

  @Override
  public final void onClick(View view) {
    this.holder.editText.setFocusable(true);
    this.holder.editText.setFocusableInTouchMode(true);
    this.holder.editText.requestFocus();
  }
}
