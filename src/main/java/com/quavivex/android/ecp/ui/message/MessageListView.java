/*
 * ListView that jumps to its last row whenever an adapter is set, so a conversation opens at the
 * newest messages.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MessageListView extends ListView {
	public MessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		setSelection(getCount());
	}

}
