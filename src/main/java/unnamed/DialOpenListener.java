package unnamed;

import android.view.View;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;

final class DialOpenListener implements View.OnClickListener {
    final FrontListPage page;

    DialOpenListener(FrontListPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        // The page context must be a MainFrontActivity, which is also cast to ActivityContext.
        DialMainPage instence = DialMainPage.getInstence((MainFrontActivity) this.page.context);
        ((ActivityContext) this.page.context).addPage(instence, -1);
    }
}
