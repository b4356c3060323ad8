/*
 * Supplies the main work space page for MainFrontActivity: bindView inflates a WorkSpace once and
 * caches it as rootView, and the work space reports a leftward move past its last screen to
 * WorkSpaceMoveLeftCallback. One page is kept per activity; the remaining BasePage overrides
 * return fixed values or do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.obdenix.android.framework.page.splash.WorkSpace;
import com.quavivex.android.ecp.MainFrontActivity;

public final class MainWorkSpacePage extends BasePage {
	private static MainWorkSpacePage instance;

	private MainWorkSpacePage(MainFrontActivity activity) {
		super(activity);
	}

	/**
	 * A new page is created whenever a different activity is passed.
	 */
	public static MainWorkSpacePage getInstance(MainFrontActivity activity) {
		// Example: asking again with the same activity returns the cached page and its view; a new
		// activity replaces the page, so the new page inflates its own work space.
		if (instance == null || instance.activity != activity) {
			instance = new MainWorkSpacePage(activity);
		}

		return instance;
	}

	private View inflateWorkSpace(Activity activity, int pageIndex) {
		if (rootView != null) {
			return rootView;
		}
		
		WorkSpace workSpace = (WorkSpace) LayoutInflater.from(context).inflate(R.layout.row_work_space, null);
		// The listener is attached before the view is cached, so every later bindView returns a
		// work space already wired.
		workSpace.setOnLastScreenMoveLeftListener(new WorkSpaceMoveLeftCallback(this));
		
		CommonUtils.isLauncherCreated(activity);
		rootView = workSpace;
		return rootView;
	}

	/**
	 * Same steps as WorkSpaceMoveLeftCallback. The dial page is shown only once a page
	 * is on screen.
	 */
	private void showDialPage() {
		CommonUtils.markLauncherShortcut(activity, true);
		if (((MainFrontActivity)activity).activePage != null) {
			DialMainPage instence = DialMainPage.getInstence((MainFrontActivity) activity);
			((MainFrontActivity)activity).showPage(instence, -1);
		}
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
	public View bindView(Object activity, int pageIndex) {
		return inflateWorkSpace((Activity) activity, pageIndex);
	}

	@Override
	public int compare(ViewRow another) {
		return 0;
	}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void restoreState(int resultCode, Bundle data) {
	}

}
