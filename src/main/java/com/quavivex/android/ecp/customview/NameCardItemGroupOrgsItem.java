package com.quavivex.android.ecp.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import unnamed.GroupOrgCancelListener;
import unnamed.GroupOrgItemClickListener;

/**
 * One organization row of the name card editor: a type label that opens the list of types (the
 * custom entry asks for a label of one's own), the organization and a delete button. The row
 * reads and writes [value, type code, label, , ] with code 1, 2... for the listed types and 0 for
 * a custom label.
 */
public class NameCardItemGroupOrgsItem extends AbstractNameCardItem implements View.OnClickListener {
	private static final String CUSTOM = "\u81ea\u5b9a\u4e49";
	/** The type labels, in the order of the popup list. */
	public final String[] items;
	private final Context itemContext;
	private final String[] datas;
	private final NamecardEditItemOndeleteListener listener;
	private final TextView typeLabel;
	private final EditText valueEdit;
	private final EditText customEdit;
	private final PopupWindow popupWindow;
	private final AlertDialog customDialog;
	private final Button deleteButton;

	public NameCardItemGroupOrgsItem(Context context, int arrayId, String[] datas,
			NamecardEditItemOndeleteListener listener) {
		super(context);
		this.itemContext = context;
		this.datas = datas;
		this.listener = listener;
		items = context.getResources().getStringArray(arrayId);
		setOrientation(LinearLayout.HORIZONTAL);
		typeLabel = new TextView(context);
		typeLabel.setText(items.length > 0 ? items[0] : CUSTOM);
		typeLabel.setOnClickListener(this);
		valueEdit = new EditText(context);
		deleteButton = new Button(context);
		deleteButton.setText("\u5220\u9664");
		deleteButton.setOnClickListener(this);
		addView(typeLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(valueEdit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(deleteButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new GroupOrgItemClickListener(this));
		popupWindow = new PopupWindow(list, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		customEdit = new EditText(context);
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		customDialog = new AlertDialog.Builder(context).setTitle(CUSTOM).setView(customEdit)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						typeLabel.setText(customEdit.getText().toString().trim());
					}
				}).setNegativeButton(android.R.string.cancel, new GroupOrgCancelListener(this, inputManager))
				.create();
		bindContent();
	}

	@Override
	public void bindContent() {
		if (datas == null) {
			return;
		}
		valueEdit.setText(datas[0]);
		int code = datas.length > 1 && datas[1] != null ? Integer.parseInt(datas[1]) : 0;
		if (code > 0 && code <= items.length) {
			typeLabel.setText(items[code - 1]);
		} else if (datas.length > 2 && datas[2] != null) {
			typeLabel.setText(datas[2]);
		}
	}

	@Override
	public void resetState() {
		valueEdit.setText("");
	}

	/** The row as [value, type code, label, null, null]. */
	public String[] getValues() {
		String label = typeLabel.getText().toString();
		int index = -1;
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(label) && !CUSTOM.equals(label)) {
				index = i;
				break;
			}
		}
		return new String[] {valueEdit.getText().toString().trim(), String.valueOf(index + 1), label, null, null};
	}

	@Override
	public void onClick(View v) {
		if (v == typeLabel) {
			popupWindow.showAsDropDown(typeLabel);
		} else if (v == deleteButton && listener != null) {
			listener.onDelete(this);
		}
	}

	public static PopupWindow getPopupWindow(NameCardItemGroupOrgsItem item) {
		return item.popupWindow;
	}

	public static Context getItemContext(NameCardItemGroupOrgsItem item) {
		return item.itemContext;
	}

	public static EditText getEditText(NameCardItemGroupOrgsItem item) {
		return item.customEdit;
	}

	public static AlertDialog getCustomDialog(NameCardItemGroupOrgsItem item) {
		return item.customDialog;
	}

	public static TextView getTypeLabel(NameCardItemGroupOrgsItem item) {
		return item.typeLabel;
	}
}
