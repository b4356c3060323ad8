package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One row of a single-value name card field (a website, a group): the value and a delete button.
 */
public class NameCardItemGroupSingleView extends AbstractNameCardItem implements View.OnClickListener {
	private final String value;
	private final NamecardEditItemOndeleteListener listener;
	private final EditText valueEdit;

	/** hint shows while the row is empty; a row that is not editable only shows its value. */
	public NameCardItemGroupSingleView(Context context, String hint, String value,
			NamecardEditItemOndeleteListener listener, boolean editable) {
		super(context);
		this.value = value;
		this.listener = listener;
		setOrientation(LinearLayout.HORIZONTAL);
		valueEdit = new EditText(context);
		valueEdit.setHint(hint);
		valueEdit.setEnabled(editable);
		Button deleteButton = new Button(context);
		deleteButton.setText("\u5220\u9664");
		deleteButton.setOnClickListener(this);
		addView(valueEdit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(deleteButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bindContent();
	}

	@Override
	public void bindContent() {
		valueEdit.setText(value == null ? "" : value);
	}

	@Override
	public void resetState() {
		valueEdit.setText("");
	}

	/** The value of the row, trimmed. */
	public String getValue() {
		return valueEdit.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onDelete(this);
		}
	}
}
