/*
 * Closes the legacy-style rename dialog. Then, if a callback is set, it passes result code 1 and
 * the input field's current text.
 */
package com.quavivex.android.ecp.ui.callback;

import android.content.DialogInterface;

final class LegacyNegativeClickListener implements DialogInterface.OnClickListener {

  private RenameDialog owner;

  LegacyNegativeClickListener(RenameDialog renameDialog) {
	this.owner = renameDialog;
  }

  public final void onClick(DialogInterface dialog, int which){
      dialog.dismiss();
      if (owner.resultCallback != null) {
        owner.resultCallback.onResult(1, owner.input.getText().toString());
      }
    }
}
