/*
 * A BasePage whose overrides return null or 0 or do nothing, so it supplies no view and keeps no
 * state.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

final class PlaceholderPage extends BasePage {
	private PlaceholderPage(ActivityContext activity) {
		super(activity);
	}

	@Override
	public int indexOf(ViewRow row) {
		return 0;
	}

	@Override
	public View createView(int pageIndex, AsyncTaskState state) {
		return null;
	}

	@Override
	public View bindView(Object holder, int pageIndex) {
		// bindView gives null, so a caller that shows the returned view must handle that case.
		return null;
	}

	@Override
	public int compare(ViewRow another) {
		return 0;
	}

	@Override
	public void setType(int type) {

	}

	@Override
	public void restoreState(int resultCode, Bundle data) {

	}

	private static View createEmptyView(Activity activity, int pageIndex) {
		return null;
	}
}
