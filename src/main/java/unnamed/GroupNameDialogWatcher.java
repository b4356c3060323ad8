package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

final class GroupNameDialogWatcher
  implements TextWatcher
{
  GroupNameDialogWatcher(GroupNameEditDialog paramGroupNameEditDialog)
  {
    this.host = paramGroupNameEditDialog;
  }
  public void afterTextChanged(Editable paramEditable) {
    
  }
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3){

  }
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
   AppLog.logError("mEditTextCircleName.getText().toString()=" + this.host.nameInput.getText().toString());
    String str1 = this.host.nameInput.getText().toString().trim();
    // Longer text is replaced by its trimmed first 10 characters. The setText inside re-enters
    // this watcher, which then sees at most 10 characters and does not loop.
    if (str1.length() > 10)
    {
      str1 = str1.substring(0, 10);
      CommonUtils.showToast(this.host.activity, R.string.circle_name_too_long);
      
      this.host.nameInput.setText(str1);
      Editable localEditable = this.host.nameInput.getText();
      if (localEditable != null)
        Selection.setSelection(localEditable, localEditable.length());
    }
    // The clear button shows only for non-blank text.
    this.host.clearButton.setVisibility(StringUtils.isNotBlank(str1) ? View.VISIBLE : View.GONE);
  }
  final GroupNameEditDialog host;
}
