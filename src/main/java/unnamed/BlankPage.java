/*
 * A page that shows only an inflated blank layout and does no other work. A single shared instance
 * lives in a static field, and refreshContent clears it so the next getInstance builds a fresh
 * page. The view is inflated once and then reused, and the remaining overrides return fixed values
 * or do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.MainFrontActivity;

public final class BlankPage extends BasePage {
    /**
     * The shared page keeps the activity from the first getInstance call until refreshContent sets
     * this field back to null.
     */
    private static BlankPage instance;

    private BlankPage(MainFrontActivity activity) {
        super(activity);
    }

    private View initView(Activity activity, int code) {
        View result;
        if (this.rootView != null) {
            result = this.rootView;
        } else {
            this.rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R2.layout.blank_page, null);
            result = this.rootView;
        }
        return result;
    }

    /**
     * Later calls return the cached page even when they pass a different activity.
     */
    private static BlankPage getInstance(MainFrontActivity activity) {
        if (instance == null) {
            instance = new BlankPage(activity);
        }
        return instance;
    }

    @Override
    public final int indexOf(ViewRow pageEvent) {
        return 0;
    }

    @Override
    public final View createView(int what, AsyncTaskState event) {
        return null;
    }

    @Override
    public final View bindView(Object activity, int backgroundRes) {
        View result;
        if (this.rootView != null) {
            result = this.rootView;
        } else {
            this.rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(R2.layout.blank_page, null);
            result = this.rootView;
        }
        return result;
    }

    @Override
    public final void setType(int type) {
    }

    @Override
    public final void restoreState(int what, Bundle data) {
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        instance = null;
    }

    @Override
    public final int compare(ViewRow pageEvent) {
        return 0;
    }
}
