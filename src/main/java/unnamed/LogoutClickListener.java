/*
 * Handles the logout button of the forced-offline dialog. It dispatches message 89 with type 1,
 * then 124 and 112 with no data, through the handler's activity. It then asks the activity to
 * exit, finishes it, and cancels and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final MainFrontHandler handler;

    LogoutClickListener(MainFrontHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        handler.activity.dispatchMessage(89, bundle);
        handler.activity.dispatchMessage(124, null);
        handler.activity.dispatchMessage(112, null);

        handler.activity.requestExit();
        handler.activity.finish();
        dialog.cancel();
        dialog.dismiss();
    }
}
