package com.quavivex.android.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A label that opens a drop-down list of its adapter's rows when tapped. The nearest enclosing
 * DropViewCallback refreshes the rows before they open and is told which one was picked.
 */
public class DropView extends TextView implements View.OnClickListener {
	private BaseAdapter adapter;
	private PopupWindow popup;

	public DropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setText2(String text) {
		setText(text);
	}

	/**
	 * Closes the drop-down and hands the row to the callback.
	 */
	public void selectItem(int position) {
		if (popup != null) {
			popup.dismiss();
		}
		DropViewCallback callback = findCallback();
		if (callback != null) {
			callback.onCategorySelected(position);
		}
	}

	@Override
	public void onClick(View v) {
		DropViewCallback callback = findCallback();
		if (callback != null) {
			callback.loadContactCategories();
		}
		if (adapter == null) {
			return;
		}
		ListView list = new ListView(getContext());
		list.setAdapter(adapter);
		popup = new PopupWindow(list, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.showAsDropDown(this);
	}

	private DropViewCallback findCallback() {
		ViewParent parent = getParent();
		while (parent != null && !(parent instanceof DropViewCallback)) {
			parent = parent.getParent();
		}
		return (DropViewCallback) parent;
	}
}
