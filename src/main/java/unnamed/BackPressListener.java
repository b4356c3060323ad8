/*
 * Click listener that sends a back press to the activity of the AppManagerPage it holds.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class BackPressListener implements View.OnClickListener {

    final AppManagerPage page;

    BackPressListener(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.activity.onBackPressed();
    }
}
