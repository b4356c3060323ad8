/*
 * Inserts the chosen smiley's text into the message input and closes the smiley dialog. The
 * clicked grid position indexes MessageActivity.smileyTexts, in the order
 * SmileyButtonClickListener used to fill the grid. A selected range is replaced by the smiley text
 * and the cursor moves to the end; with no selection the text is inserted at the cursor.
 */
package com.quavivex.android.ecp.ui.message;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;

/**
 * 设定表情的单击事件
 */
final class SmileyItemClickListener implements AdapterView.OnItemClickListener {

	private SmileyButtonClickListener parent;
	private final AlertDialog dialog;

	SmileyItemClickListener (SmileyButtonClickListener parent, final AlertDialog dialog) {
		super();
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id_) {
		int selectionStart = Math.min(this.parent.activity.inputEditText.getSelectionStart(), this.parent.activity.inputEditText.getSelectionEnd());
		int selectionEnd = Math.max(this.parent.activity.inputEditText.getSelectionStart(), this.parent.activity.inputEditText.getSelectionEnd());
		Editable editInput = this.parent.activity.inputEditText.getText();
		String inputStr = editInput.toString();
		CharSequence smileyStr_ = MessageActivity.smileyTexts[position];

		// Example: text "hello" with selection 1 to 3 gives prefix "h" and suffix "lo", so the
		// result is "h", then the smiley, then "lo".
		if (this.parent.activity.inputEditText.hasSelection()) {
			if (selectionStart > 0) {
				String inputStrPrefix = inputStr.substring(0, selectionStart);
				if (selectionEnd < inputStr.length()) {
					String inputStrSuffix = inputStr.substring(selectionEnd, inputStr.length());
					inputStr = inputStrPrefix + smileyStr_ + inputStrSuffix;
				} else if (selectionEnd == inputStr.length()) {
					inputStr = inputStrPrefix + smileyStr_;
				}
			} else if (selectionStart == 0) {
				if (selectionEnd < inputStr.length()) {
					String inputStrSuffix = inputStr.substring(selectionEnd, inputStr.length());
					inputStr = smileyStr_ + inputStrSuffix ;
				} else {
					inputStr = smileyStr_.toString();
				}
			}
			this.parent.activity.inputEditText.setText(inputStr);
			Editable editable = this.parent.activity.inputEditText.getText();
			// setText replaces the content and resets the cursor, so the cursor is placed after
			// the last character.
			Selection.setSelection(editable, this.parent.activity.inputEditText.getText().length());
		} else {
			editInput.insert(selectionStart, smileyStr_);
		}
		dialog.dismiss();
	}

}
