/*
 * Text watcher for GroupNameEditDialog that keeps the trimmed name to at most ten characters and
 * shows the clear button only while that name is not blank.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

final class GroupNameDialogWatcher
  implements TextWatcher
{
  GroupNameDialogWatcher(GroupNameEditDialog dialog)
  {
    this.host = dialog;
  }
  public void afterTextChanged(Editable s) {
    
  }
  public void beforeTextChanged(CharSequence s, int start, int count, int after){

  }
  public void onTextChanged(CharSequence s, int start, int before, int count) {
   AppLog.logError("mEditTextCircleName.getText().toString()=" + this.host.nameInput.getText().toString());
    String name = this.host.nameInput.getText().toString().trim();
    // Over ten characters, the text is cut and set back, which fires this watcher again on the
    // shorter text; the cursor is then moved to the end.
    if (name.length() > 10)
    {
      name = name.substring(0, 10);
      CommonUtils.showToast(this.host.activity, R.string.circle_name_too_long);
      
      this.host.nameInput.setText(name);
      Editable text = this.host.nameInput.getText();
      if (text != null)
        Selection.setSelection(text, text.length());
    }
    this.host.clearButton.setVisibility(StringUtils.isNotBlank(name) ? View.VISIBLE : View.GONE);
  }
  final GroupNameEditDialog host;
}
