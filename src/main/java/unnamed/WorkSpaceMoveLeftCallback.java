package unnamed;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;

/**
 * Opens the dial page when the last work-space screen is swiped left.
 */
final class WorkSpaceMoveLeftCallback implements OnLastScreenMoveLeftListener {
	final MainWorkSpacePage page;

	WorkSpaceMoveLeftCallback(MainWorkSpacePage page) {
		this.page = page;
	}

	@Override
	public void onLastScreenMoveLeft() {
		CommonUtils.markLauncherShortcut(page.activity, true);
		// With no page on screen, only the shortcut mark is set and no page is shown.
		if (((MainFrontActivity)page.activity).activePage != null) {
			DialMainPage instence = DialMainPage.getInstence((MainFrontActivity) page.activity);
			((MainFrontActivity)page.activity).showPage(instence, -1);
		}
	}
}
