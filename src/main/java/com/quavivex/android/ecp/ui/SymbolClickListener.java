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

  SymbolClickListener(EditUserRemarkActivity remarkActivity, AlertDialog symbolDialog)
  {
    this.activity = remarkActivity;
    this.dialog = symbolDialog;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    try
    {
      // With no selection, start and end are both the cursor offset, which the insert path below
      // uses.
      int start = this.activity.signEdit.getSelectionStart();
      int end = this.activity.signEdit.getSelectionEnd();
      Editable editable = this.activity.signEdit.getText();
      String text = editable.toString();
      CharSequence symbol = EditUserRemarkActivity.smileyTexts[position];
      // A selected range is replaced by the symbol; otherwise it is inserted at the cursor.
      if (this.activity.signEdit.hasSelection())
      {
        if (start > 0)
        {
          // Example: text "abcdef" with range 2..4 selected and symbol "X" gives prefix "ab" and
          // suffix "ef", so the result is "abXef".
          String prefix = text.substring(0, start);
          if (end < text.length())
          {
            String suffix = text.substring(end, text.length());
            text = new StringBuilder(String.valueOf(prefix)).append(symbol).append(suffix).toString();
          }
          else if (end == text.length())
          {
            text = new StringBuilder(String.valueOf(prefix)).append(symbol).toString();
          }
        }
        else if (start == 0)
        {
          if (end < text.length())
          {
            String suffix = text.substring(end, text.length());
            text = symbol + suffix;
          }
          else
          {
            text = symbol.toString();
          }
        }
        // Replacing the whole text puts the cursor at offset 0, so the next line moves it to the
        // end, offset 5 in the example.
        this.activity.signEdit.setText(text);
        Selection.setSelection(this.activity.signEdit.getText(), this.activity.signEdit.getText().length());
      }
      else
      {
        // Editing the Editable in place keeps the cursor just after the inserted symbol.
        editable.insert(start, symbol);
      }
      // If any step throws, the catch below logs the error and dismisses the dialog.
      this.dialog.dismiss();
      return;
    }
    catch (Exception e)
    {
      Log.e("SymbolClickListener", "Could not insert symbol into remark", e);
      this.dialog.dismiss();
    }
  }
}
