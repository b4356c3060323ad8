package unnamed;

import android.view.View;

import com.quavivex.android.ecp.ContactSelectActivity;

/**
 * Forwards clicks to the activity's search button handler.
 */
public final class SearchButtonListener implements View.OnClickListener {

	final ContactSelectActivity activity;
	
	public SearchButtonListener (ContactSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.onSearchButtonClick(activity);
	}


}
