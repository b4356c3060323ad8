/*
 * A ListView that catches an IllegalStateException thrown while laying out its children and asks a
 * Refreshable to refresh instead of crashing. The default is a ListViewRefresher; setListener
 * ignores null, so a listener always exists.
 */
package com.quavivex.android.ecp.ui.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class EcpContactListView extends ListView {
	private Refreshable listener;
	
	public EcpContactListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		createListener();
	}

	public EcpContactListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		createListener();
	}

	private void createListener(){
		listener = new ListViewRefresher(this);
	}
	
	public final void setListener(Refreshable listener){
		if (listener != null){
			this.listener = listener;
		}
	}
	
	@Override
	protected void layoutChildren () {
		try {
			super.layoutChildren();
		} catch (IllegalStateException e) {
			if (listener != null){
				listener.refresh();
			}
		}
	}
}
