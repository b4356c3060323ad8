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

  SuggestionTextWatcher(SendSuggestionActivity paramSendSuggestionActivity)
  {
    this.activity = paramSendSuggestionActivity;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // Runs after every edit, so clearing the field disables sending again.
    if (TextUtils.isEmpty(paramEditable.toString()))
    {
      this.activity.sureButton.setEnabled(false);
      return;
    }
    this.activity.sureButton.setEnabled(true);
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Equality, not greater-than, so the toast fires on each edit that leaves exactly 200
    // characters.
    if (this.activity.suggestionEdit.getText().length() == 200)
      CommonUtil.showToast(this.activity, R.string.out_limit);
  }
}
