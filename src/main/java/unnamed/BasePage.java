package unnamed;

import android.content.Context;
import android.view.View;

public abstract class BasePage implements ViewRow {

	/**
	 * The same values as the first two codes in TaskResult2.
	 */
	protected static final int CODE_65536 = 65536;
	protected static final int CODE_65537 = 65537;

	protected View rootView;
	protected Context context;
	protected ActivityContext activity;

	public BasePage(ActivityContext activity) {
		setActivity(activity);
	}

	/**
	 * One object fills both activity and context, so ActivityContext has to be usable as a
	 * Context. Returns this so calls can be chained.
	 */
	public BasePage setActivity(final ActivityContext activity) {
		this.activity = activity;
		context = activity;
		return this;
	}

	/**
	 * Drops only the view reference; getRootView returns null until view is set again.
	 */
	@Override
	public void clearView() {
		rootView = null;
	}
	@Override
	public boolean isSelected() {
		return true;
	}
	@Override
	public boolean isVisible() {
		return false;
	}
	@Override
	public View getRootView() {
		return rootView;
	}
	@Override
	public boolean isEnabled() {
		return true;
	}
	/**
	 * ContentController's pair is "released?" / "release" (as for tasks and listener tasks): a
	 * page is not released by default.
	 */
	@Override
	public boolean hasContent() {
		return false;
	}

	/**
	 * Releases what the page holds; the base page holds nothing beyond its view.
	 */
	@Override
	public void refreshContent() {
	}
}
