package unnamed;

import android.view.View;

import com.quavivex.android.ecp.ContactSelectActivity;

/**
 * The list footer: shows the activity's search result page.
 */
public final class SearchButtonListener implements View.OnClickListener {

	final ContactSelectActivity activity;
	
	public SearchButtonListener (ContactSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showSearchResultView();
	}


}
