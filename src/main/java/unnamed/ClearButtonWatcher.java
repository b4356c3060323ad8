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
    this.holder = (InputRowView) inputrowview;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable) {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence,
      int paramInt1, int paramInt2, int paramInt3) {
  }

  @Override
  public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	  // Reads the field rather than the callback text. The clear button shows only while the field
	  // holds text and is GONE, taking no space, when it is empty.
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
