/*
 * Watches the suggestion field of SendSuggestionActivity. The send button is enabled only while
 * the text is non-empty, and a toast is shown when the length reaches exactly 200.
 */
package com.quavivex.android.ecp.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;

final class SuggestionTextWatcher
  implements TextWatcher
{
  private SendSuggestionActivity activity;

  SuggestionTextWatcher(SendSuggestionActivity suggestionActivity)
  {
    this.activity = suggestionActivity;
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
    // Runs after every edit, so clearing the field disables sending again.
    if (TextUtils.isEmpty(s.toString()))
    {
      this.activity.sureButton.setEnabled(false);
      return;
    }
    this.activity.sureButton.setEnabled(true);
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Equality, not greater-than, so the toast fires on each edit that leaves exactly 200
    // characters.
    if (this.activity.suggestionEdit.getText().length() == 200)
      CommonUtil.showToast(this.activity, R.string.out_limit);
  }
}
