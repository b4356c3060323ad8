/*
 * Shows a feature-introduction pager and hands over to MainFrontActivity once the user swipes left
 * past the last screen or isVisible is called. The pager layout is inflated once and cached in
 * rootView, with a SplashFinishCallback attached so the swipe reaches launchMainPage.
 * launchMainPage marks the launcher shortcut, sets MainFrontActivity.currentPage, starts that
 * activity and finishes the current one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.obdenix.android.framework.page.splash.WorkSpace;
import com.quavivex.android.ecp.MainFrontActivity;

public final class SplashPage extends BasePage {
    private SplashPage(ActivityContext activityContext) {
        super(activityContext);
    }

    private View createContentView(Activity activity, int type) {
        if(this.rootView != null) {
            return this.rootView;
        }

        // The inflated root must be a WorkSpace, or the cast throws.
        WorkSpace space = (WorkSpace) LayoutInflater.from(this.context).inflate(R.layout.features_introduce, null);
        space.setOnLastScreenMoveLeftListener(new SplashFinishCallback(this));
        CommonUtils.isLauncherCreated(this.context);
        this.rootView = space;
        return this.rootView;
    }

    final void launchMainPage() {
        CommonUtils.markLauncherShortcut(this.activity, true);
        Intent intent = new Intent(this.context, MainFrontActivity.class);
        MainFrontActivity.currentPage = 0x10001;
        this.activity.startActivity(intent);
        // Finishing removes the splash host from the back stack.
        this.activity.finish();
    }

    @Override
    public final int indexOf(ViewRow row) {
        return 0;
    }

    @Override
    public final View createView(int position, AsyncTaskState event) {
        return null;
    }

    @Override
    public final View bindView(Object object, int type) {
        if(this.rootView != null) {
            return this.rootView;
        }

        WorkSpace space = (WorkSpace) LayoutInflater.from(this.context).inflate(R.layout.features_introduce, null);
        space.setOnLastScreenMoveLeftListener(new SplashFinishCallback(this));
        CommonUtils.isLauncherCreated(this.context);
        this.rootView = space;
        return this.rootView;
    }

    @Override
    public final void setType(int type) {
    }

    @Override
    public final void restoreState(int command, Bundle bundle) {
    }

    @Override
    public final int compare(ViewRow row) {
        return 0;
    }

    @Override
    public final boolean isVisible() {
        // Leaves the same way as the last-screen swipe, then returns true.
        this.launchMainPage();
        return true;
    }
}
