/*
 * Close-button handler for AppItemPage: any click sends a back press to the page's activity.
 */
package unnamed;

import android.view.View;

import com.quavivex.android.ecp.MainFrontActivity;

final class CloseClickListener implements View.OnClickListener {
final AppItemPage owner;

CloseClickListener(AppItemPage owner) {
    this.owner = owner;
}
@Override
public final void onClick(View v) {
owner.activity.onBackPressed();
}
}
