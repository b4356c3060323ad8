/*
 * Opens an installed app from a dialog button by launching, through the page, the package named in
 * the bundle.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obdenix.android.framework.page.digital.DigitalTabPage;

/**
 * 打开APK 对话框监听
 */
public final class InstallPackageListener implements DialogInterface.OnClickListener {

    private final DigitalTabPage page;
    private final Bundle info;

    public InstallPackageListener(DigitalTabPage page, Bundle info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        try {
            // If the package cannot be found, only its stack trace is printed; the dialog is not
            // closed here.
            DigitalTabPage.launchPluginApp(page, info.getString("packageName"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
