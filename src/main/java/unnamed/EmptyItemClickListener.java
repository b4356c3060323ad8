/*
 * Swallows item clicks: onItemClick has an empty body, so tapping a row of a list it is set on
 * does nothing, and the stored activity is not read.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.ecp.ContactSelectActivity;

/**
 * 不做任何处理的条目点击监听
 * 
 */
public final class EmptyItemClickListener implements AdapterView.OnItemClickListener {

	final ContactSelectActivity activity;
	
	public EmptyItemClickListener (ContactSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
