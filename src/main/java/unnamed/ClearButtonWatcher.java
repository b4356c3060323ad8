/*
 * Text watcher bound to one input row that shows the row's clear button while its edit box holds
 * any text and hides it once the box is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class ClearButtonWatcher implements TextWatcher {

  private InputRowView holder;
  final ContactEditPage owner;

  public ClearButtonWatcher(ContactEditPage contactedit,
      InputRowView inputrowview) {
    this.owner = contactedit;
    this.holder = inputrowview;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }

  @Override
  public final void beforeTextChanged(CharSequence text,
      int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
	  // Reads the edit box's current text instead of the changed text passed in. GONE, unlike
	  // INVISIBLE, makes the hidden button take no layout space.
	  String s = this.holder.editText.getText().toString();
	    if (s != null && s.length() != 0) {
	       this.holder.clearButton.setVisibility(View.VISIBLE);
	       return;
	     } else {
	       this.holder.clearButton.setVisibility(View.GONE);
	       return;
	     }
	
  }
}
