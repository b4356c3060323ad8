/*
 * Clears the activity's search field on click by setting its text to the empty string, which in
 * turn notifies the field's text watchers.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.ContactSelectActivity;

/**
 * 搜索文本框右侧『清空内容』
 * 
 */
public final class ClearSearchListener implements View.OnClickListener {

	final ContactSelectActivity activity;
	
	public ClearSearchListener (ContactSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.getSearchEdit(activity).setText("");
	}

}
