/*
 * Handles the positive button of a download dialog: it cancels the dialog, then copies the
 * bundle's app URL, name and package into ContentValues under the keys passed to the page's
 * startDownload.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obdenix.android.framework.page.digital.DigitalTabPage;

public final class DownloadClickListener implements DialogInterface.OnClickListener {

    private final DigitalTabPage page;
    private final Bundle info;

    public DownloadClickListener(DigitalTabPage page, Bundle info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        dialog.cancel();
        ContentValues values = new ContentValues();
        values.put("uri", info.getString("app_url"));
        values.put("title", info.getString("app_name"));
        values.put("notificationpackage", info.getString("packageName"));
        // The status passed is always have_update, whatever state the app is in.
        DigitalTabPage.startDownload(page, values, DownloadState.have_update.getValue());
    }
}
