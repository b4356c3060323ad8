package com.quavivex.android.ecp.customview;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * One row of a multi-value name card field (phone, e-mail, address): a type chooser, the value
 * and a delete button. The row reads and writes [value, type code, label].
 */
public class NameCardItemView extends AbstractNameCardItem implements View.OnClickListener {
	private final ArrayList combos;
	private final String[] labels;
	private final NamecardEditItemOndeleteListener listener;
	private final String[] value;
	private final Spinner typeSpinner;
	private final EditText valueEdit;

	/**
	 * combos holds the type codes in the order of the labels of the array labelArrayId; a code
	 * without a label of its own is shown as defaultOutput.
	 */
	public NameCardItemView(Context context, String key, ArrayList combos, int labelArrayId,
			String defaultOutput, NamecardEditItemOndeleteListener listener, String[] value) {
		super(context);
		this.combos = combos;
		this.listener = listener;
		this.value = value;
		String[] names = context.getResources().getStringArray(labelArrayId);
		labels = new String[combos.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = i < names.length ? names[i] : defaultOutput;
		}
		setOrientation(LinearLayout.HORIZONTAL);
		typeSpinner = new Spinner(context);
		typeSpinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_item, labels));
		valueEdit = new EditText(context);
		valueEdit.setHint(key);
		Button deleteButton = new Button(context);
		deleteButton.setText("\u5220\u9664");
		deleteButton.setOnClickListener(this);
		addView(typeSpinner, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(valueEdit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(deleteButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bindContent();
	}

	@Override
	public void bindContent() {
		if (value == null) {
			return;
		}
		valueEdit.setText(value[0]);
		if (value.length > 1 && value[1] != null) {
			int index = combos.indexOf(Integer.valueOf(value[1]));
			if (index >= 0) {
				typeSpinner.setSelection(index);
			}
		}
	}

	@Override
	public void resetState() {
		valueEdit.setText("");
		typeSpinner.setSelection(0);
	}

	/** The row as [value, type code, label]. */
	public String[] getValues() {
		int index = typeSpinner.getSelectedItemPosition();
		if (index < 0) {
			index = 0;
		}
		return new String[] {valueEdit.getText().toString().trim(), String.valueOf(combos.get(index)), labels[index]};
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onDelete(this);
		}
	}
}
