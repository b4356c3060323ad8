/*
 * Handles the update choice for an app. Every filtered record whose title equals the bundle's
 * package name is marked have_update, and the adapter is reset with the list. Message 83 then goes
 * to the activity with the package, download type "2" and the status, and the dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.quavivex.android.ecp.MainFrontActivity;

import obdenix.hessian.bean.enums.Isupdate_enum;

/**
 * 应用更新选择
 */
public final class DownloadUpdateDialogListener implements DialogInterface.OnClickListener {
    
    private final DigitalTabPage page;
    private final Bundle info;
    
    public DownloadUpdateDialogListener(DigitalTabPage page, Bundle info) {
        this.page = page;
        this.info = info;
    }
    @Override
    public void onClick(DialogInterface dialog, int witch) {
        Bundle data = new Bundle();
        data.putString("packname", info.getString("packageName"));
        data.putString("download_type", "2");
        data.putString("download_app_status", DownloadState.have_update.getValue());
        // The null and size checks skip marking when there is no filtered list. Records with an
        // empty title never match, and the adapter is reset once per match.
        if (DigitalTabPage.getFilteredApps(page) != null && DigitalTabPage.getFilteredApps(page).size() > 0) {
            for (int i = 0; i < DigitalTabPage.getFilteredApps(page).size(); i++) {
                if (!StringUtils.isEmpty(((MessageRecord) DigitalTabPage.getFilteredApps(page).get(i)).title)) {
                    if (((MessageRecord) DigitalTabPage.getFilteredApps(page).get(i)).title.equals(info.getString("packageName"))) {
                        ((MessageRecord) DigitalTabPage.getFilteredApps(page).get(i)).remark = DownloadState.have_update.getValue();
                        DigitalTabPage.getAppAdapter(page).setItems(DigitalTabPage.getFilteredApps(page));
                    }
                }
            }
        }
        // Only an app_isupdate equal to the MUST enum value adds is_compel_update "1"; otherwise
        // the key is absent.
        if (Isupdate_enum.MUST.getValue().equals(info.getString("app_isupdate"))) {
            data.putString("is_compel_update", "1");
        }
        page.activity.dispatchMessage(83, data);
        dialog.cancel();
    }
}
