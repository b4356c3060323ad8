/*
 * Inserts a symbol, picked from a dialog list, into the remark field of EditUserRemarkActivity.
 * The clicked position indexes EditUserRemarkActivity.symbols. The symbol either replaces the
 * current selection, rebuilt as a new string, or is inserted at the cursor. The dialog is
 * dismissed after either path.
 */
package com.quavivex.android.ecp.ui;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class SymbolClickListener
  implements AdapterView.OnItemClickListener
{
  private EditUserRemarkActivity activity;
  private final AlertDialog dialog;

  SymbolClickListener(EditUserRemarkActivity paramEditUserRemarkActivity, AlertDialog paramAlertDialog)
  {
    this.activity = paramEditUserRemarkActivity;
    this.dialog = paramAlertDialog;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      // With no selection, start and end are both the cursor offset, which the insert path below
      // uses.
      int i = this.activity.signEdit.getSelectionStart();
      int j = this.activity.signEdit.getSelectionEnd();
      Editable localEditable = this.activity.signEdit.getText();
      String str = localEditable.toString();
      CharSequence localCharSequence = EditUserRemarkActivity.smileyTexts[paramInt];
      // A selected range is replaced by the symbol; otherwise it is inserted at the cursor.
      if (this.activity.signEdit.hasSelection())
      {
        if (i > 0)
        {
          // Example: text "abcdef" with range 2..4 selected and symbol "X" gives prefix "ab" and
          // suffix "ef", so the result is "abXef".
          String str2 = str.substring(0, i);
          if (j < str.length())
          {
            String str3 = str.substring(j, str.length());
            str = new StringBuilder(String.valueOf(str2)).append(localCharSequence).append(str3).toString();
          }
          else if (j == str.length())
          {
            str = new StringBuilder(String.valueOf(str2)).append(localCharSequence).toString();
          }
        }
        else if (i == 0)
        {
          if (j < str.length())
          {
            String str1 = str.substring(j, str.length());
            str = localCharSequence + str1;
          }
          else
          {
            str = localCharSequence.toString();
          }
        }
        // Replacing the whole text puts the cursor at offset 0, so the next line moves it to the
        // end, offset 5 in the example.
        this.activity.signEdit.setText(str);
        Selection.setSelection(this.activity.signEdit.getText(), this.activity.signEdit.getText().length());
      }
      else
      {
        // Editing the Editable in place keeps the cursor just after the inserted symbol.
        localEditable.insert(i, localCharSequence);
      }
      // If any step throws, the catch below logs the error and dismisses the dialog.
      this.dialog.dismiss();
      return;
    }
    catch (Exception localException)
    {
      Log.e("SymbolClickListener", "Could not insert symbol into remark", localException);
      this.dialog.dismiss();
    }
  }
}
