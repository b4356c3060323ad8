/*
 * Forwards clicks on the panel's back button to the main activity's back handling and ignores
 * every other view id.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class BackButtonListener implements View.OnClickListener {
    final RecommendPanel2 page;

    BackButtonListener(RecommendPanel2 panel) {
        this.page = panel;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_back:
            ((MainFrontActivity)this.page.activity).onBackPressed();
            break;
        default:
            break;
        }
    }
}
