/*
 * Handles the relogin button of the forced-offline dialog. It dispatches message 7 with no data,
 * then message 124 carrying this process's pid. It then has the MoreMenuPage instance create its
 * view for the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

final class ReloginClickListener
        implements DialogInterface.OnClickListener {

    final MainFrontHandler handler;

    ReloginClickListener(MainFrontHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.activity.dispatchMessage(7,
                null);
        Bundle bundle = new Bundle();
        int pid = android.os.Process.myPid();      //获得自己的pid
        bundle.putInt("pid", pid);
        handler.activity.dispatchMessage(124, bundle);
        MoreMenuPage.getInstance(handler.activity).createView(
                handler.activity, 0);
    }
}
