/*
 * Handles a download dialog's button by installing an APK already in the download folder, or else
 * starting a download of it. The stored file is used only when it exists and its canonical path
 * lies inside that folder. Otherwise the bundle's URL, name and package go to the page's
 * startDownload with have_update status.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obdenix.android.framework.page.digital.DigitalTabPage;

import java.io.File;
import java.io.IOException;

/**
 * 下载APK事件监听
 */
public final class DownloadDialogListener implements DialogInterface.OnClickListener {

    private final DigitalTabPage page;
    private final Bundle info;

    public DownloadDialogListener(DigitalTabPage page, Bundle info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        dialog.cancel();
        File downloadDir = new File(CommonUtils.sdcardDir + "/" + "download");
        String saveFilePath = CommonUtils.sdcardDir + "/" + "download" + File.separator
                + info.getString("apk_name");
        File apkFile = new File(saveFilePath);
        // An apk_name such as "../x.apk" resolves outside the download folder, so that app is
        // downloaded again instead of installed.
        if (isInsideDir(downloadDir, apkFile) && apkFile.exists()) {
            DigitalTabPage.installApk(page, saveFilePath);
        } else {
            ContentValues values = new ContentValues();
            values.put("uri", info.getString("app_url"));
            values.put("title", info.getString("app_name"));
            values.put("notificationpackage", info.getString("packageName"));
            DigitalTabPage.startDownload(page, values, DownloadState.have_update.getValue());
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator keeps a sibling folder such as download2 from passing the
            // prefix test; any IOException counts as outside.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }
}
