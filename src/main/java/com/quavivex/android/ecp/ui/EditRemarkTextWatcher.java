/*
 * Enforces a 64-character limit on the remark field of EditUserRemarkActivity. beforeTextChanged
 * keeps the text, afterTextChanged cuts anything past 64 characters and clears withinLimit, and
 * the following onTextChanged callback turns that flag back into a single toast.
 */
package com.quavivex.android.ecp.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class EditRemarkTextWatcher
  implements TextWatcher
{
  private EditUserRemarkActivity activity;
  /**
   * Set in beforeTextChanged, so it always holds the text from just before the current edit when
   * afterTextChanged reads it.
   */
  private CharSequence lastText;
  /**
   * False only between a cut and the next onTextChanged, so each cut gives exactly one toast.
   */
  private boolean withinLimit;

  EditRemarkTextWatcher(EditUserRemarkActivity activity)
  {
    this.activity = activity;
    this.withinLimit = true;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    // Cut the remark back to 64 characters; the toast is shown on the next text change.
    if (this.lastText.length() > 64)
    {
      this.withinLimit = false;
      // Example: a paste leaves 70 characters, so characters 64 to 69 are deleted, leaving 64.
      editable.delete(64, this.lastText.length());
      // Setting the text again fires the watcher once more; that pass sees 64 characters, does
      // nothing, and its onTextChanged shows the toast.
      this.activity.signEdit.setText(editable);
      // The cursor moves to the end, because replacing the text would otherwise leave it at the
      // start.
      Selection.setSelection(this.activity.signEdit.getText(), this.activity.signEdit.getText().toString().length());
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    this.lastText = text;
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    if (!this.withinLimit)
    {
      this.withinLimit = true;
      CommonUtil.showToast(this.activity, R.string.out_limit);
    }
  }
}
