package unnamed;

import android.view.View;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.BaseBusinessActivity;

final class DialOpenListener implements View.OnClickListener {
    final FrontListPage page;

    DialOpenListener(FrontListPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        // The page context must be a MainFrontActivity, which is also cast to BaseBusinessActivity.
        DialMainPage instence = DialMainPage.getInstence((MainFrontActivity) this.page.context);
        ((BaseBusinessActivity) this.page.context).showPage(instence, -1);
    }
}
