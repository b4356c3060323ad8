/*
 * Shows the detail page for one app record: name, size, icon, install status and a single action
 * button whose text and effect follow app.remark, which holds a DownloadState value. bindView
 * builds the views, loads the icon from disk or asks AppPhotoAction for it, and asks the shared
 * DigitalTabPage.helper for the app data. Replies come back through restoreState by message type;
 * they refresh size and info, start an install or download, and track progress and network state.
 * getInstance keeps one page and swaps its record in. startDownload saves the old remark in
 * previousStatus and marks the record downloading, and UpdateClickListener puts the old remark
 * back on cancel.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdenix.android.framework.page.digital.DigitalTabPage;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.customview.BaseAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public final class AppItemPage extends BasePage implements View.OnClickListener {

    /**
     * Shared by the cancel button; it sends the cancel message and restores previousStatus into
     * app.remark.
     */
    private View.OnClickListener cancelListener = new UpdateClickListener(this);

    private BaseAlertDialog dialog;

    /**
     * Record being shown. Its remark drives the button, its title is used as the package name for
     * uninstall and launch, and retryCount mirrors the download percent.
     */
    MessageRecord app;

    TextView progressTextView;

    SeekBar progressBar;

    Button actionButton;

    ImageButton cancelButton;

    /**
     * Remark as it was when the last download started, so a cancel can return the record to it.
     */
    String previousStatus;

    private AppPhotoAction iconLoader;

    private ImageButton closeButton;

    private TextView appNameView;

    private TextView sizeView;

    private ImageView iconView;

    private TextView statusView;

    private TextView infoView;

    /**
     * Single page reused for every app opened through getInstance.
     */
    private static AppItemPage instance;

    /**
     * Static, so it is shared by all pages. bindView sets it from the current connection, message
     * 11 changes it, and startDownload refuses to start while it is false.
     */
    private static boolean networkOnline = true;

    /**
     * Last percent parsed from a 311 message; refreshButtonState redraws it when the record is
     * still downloading.
     */
    private int progress = 0;

    MainFrontActivity activity;

    /**
     * Time the last download started. It is 0 until then, so the first click always passes the
     * one-second guard in onClick.
     */
    private long lastClickTime;

    /**
     * Private; pages are obtained from getInstance.
     */
    private AppItemPage(MainFrontActivity activity, MessageRecord newData) {
        super(activity);
        this.activity = activity;
        this.app = newData;
    }

    @Override
    public final void setType(int type) {}

    @Override
    public final int indexOf(ViewRow row) {
        return 0;
    }

    @Override
    public final View createView(int pos, AsyncTaskState type) {
        return null;
    }

    @Override
    public final int compare(ViewRow another) {
        return 0;
    }

    /*
     * Installed apps are uninstalled. For apps to download or update the
     * app data is requested from the network first. While downloading
     * nothing is done.
     */
    @Override
    public final void onClick(View v) {
        // The not-installed and not-downloaded states only re-request the app data here; the 271
        // reply then reaches handleAppAction, which installs or downloads.
        if (DownloadState.not_new.getValue().equals(app.remark)
                || DownloadState.uninstall.getValue().equals(app.remark)
                || DownloadState.notdownload.getValue().equals(app.remark)) {
            // Clicks within 1000 ms of the last download start are dropped.
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                Log.d("TAG", "onitem click\tpackname\t-\t-\t" + app.title);
                Bundle args = new Bundle();
                args.putInt("app_id", app.id);
                // The helper is created in bindView, so before any bind nothing is requested.
                if (DigitalTabPage.helper != null) {
                    DigitalTabPage.helper.onData(args);
                }
            }
        } else if (DownloadState.installed.getValue().equals(app.remark)) {
            // The record's title is used as the package name in the package: URI of the uninstall
            // request.
            Uri packageURI = Uri.parse("package:" + app.title);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            context.startActivity(uninstallIntent);
        } else if (DownloadState.have_update.getValue().equals(app.remark)) {
            // Same data request as above but without the one-second guard. A downloading or
            // unknown remark falls through, and the click does nothing.
            Bundle args = new Bundle();
            args.putInt("app_id", app.id);
            if (DigitalTabPage.helper != null) {
                DigitalTabPage.helper.onData(args);
            }
        }
    }

    private View setupView(Activity hostActivityArg, int pos) {
        rootView = LayoutInflater.from(context).inflate(R.layout.app_item_content, null);
        appNameView = (TextView) rootView.findViewById(R.id.app_item_name_textview);
        sizeView = (TextView) rootView.findViewById(R.id.app_item_size_textview);
        progressTextView = (TextView) rootView.findViewById(R.id.progress_text_view);
        statusView = (TextView) rootView.findViewById(R.id.app_item_update_status_textview);
        infoView = (TextView) rootView.findViewById(R.id.app_item_update_info_textView);
        actionButton = (Button) rootView.findViewById(R.id.app_item_update_button);
        progressBar = (SeekBar) rootView.findViewById(R.id.app_item_progress_bar);
        cancelButton = (ImageButton) rootView.findViewById(R.id.app_item_cancel_button);
        closeButton = (ImageButton) rootView.findViewById(R.id.app_item_close_button);
        iconView = (ImageView) rootView.findViewById(R.id.app_item_icon_image);
        closeButton.setOnClickListener(new CloseClickListener(this));
        cancelButton.setOnClickListener(cancelListener);
        actionButton.setOnClickListener(this);
        appNameView.setText(app.sender);
        sizeView.setText(context.getString(R.string.app_size) + app.timestamp);
        progressTextView.setVisibility(View.GONE);
        String calculatedImagePath = CommonUtils.getImageDir(activity)
                + CommonUtils.getFileNameFromPath(app.type);
        if (calculatedImagePath == null || !(new File(calculatedImagePath)).exists()) {
            iconView.setTag(app.id);
            Bundle args = new Bundle();
            args.putString("filename", app.sender);
            args.putString("file_url", app.type);
            args.putInt("app_id", app.id);
            args.putString("app_icon", app.type);
            args.putString("version", app.path);
            iconLoader = new AppPhotoAction(
                    this.activity);
            iconLoader.onData(args);
        } else {
            Bitmap bm = BitmapFactory.decodeFile(calculatedImagePath);
            iconView.setImageBitmap(bm);
        }
        refreshButtonState();
		/* request the app data */

        if (DigitalTabPage.helper == null) {
            DigitalTabPage.helper = new AppInfoAction(
                    this.activity);
        }
        Bundle args = new Bundle();
        args.putInt("app_id", app.id);
        DigitalTabPage.helper.onData(args);
        networkOnline = NetworkUtil.isNetworkAvailable(context);
        progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        if (!NetworkUtil.isNetworkAvailable(context)) {
            CommonUtils.showAlertDialog(context.getString(R.string.net_is_error, context.getResources().getString(R.string.modify_email)), context, false);
        }
        return null;
    }

    /**
     * Builds the page from app and ignores both arguments; the inflated layout is kept in rootView
     * and null is returned. Each call inflates a new layout and rebinds every view field, so the
     * earlier views are dropped.
     */
    @Override
    public final View bindView(Object data, int type) {
        rootView = LayoutInflater.from(context).inflate(R.layout.app_item_content, null);
        appNameView = (TextView) rootView.findViewById(R.id.app_item_name_textview);
        sizeView = (TextView) rootView.findViewById(R.id.app_item_size_textview);
        progressTextView = (TextView) rootView.findViewById(R.id.progress_text_view);
        statusView = (TextView) rootView.findViewById(R.id.app_item_update_status_textview);
        infoView = (TextView) rootView.findViewById(R.id.app_item_update_info_textView);
        actionButton = (Button) rootView.findViewById(R.id.app_item_update_button);
        progressBar = (SeekBar) rootView.findViewById(R.id.app_item_progress_bar);
        cancelButton = (ImageButton) rootView.findViewById(R.id.app_item_cancel_button);
        closeButton = (ImageButton) rootView.findViewById(R.id.app_item_close_button);
        iconView = (ImageView) rootView.findViewById(R.id.app_item_icon_image);
        // Close goes back, cancel stops the download, and the action button is handled by this
        // page's onClick.
        closeButton.setOnClickListener(new CloseClickListener(this));
        cancelButton.setOnClickListener(cancelListener);
        actionButton.setOnClickListener(this);
        appNameView.setText(app.sender);
        // Until the data reply arrives, the size line shows app.timestamp after the label;
        // updateSizeAndInfo later replaces it with a megabyte figure.
        sizeView.setText(context.getString(R.string.app_size) + app.timestamp);
        progressTextView.setVisibility(View.GONE);
        // The icon file is named after the last part of the icon URL in app.type. If it is not on
        // disk, the download is requested and the image arrives later as message 270, with the
        // view tagged by app.id.
        String calculatedImagePath = CommonUtils.getImageDir(activity)
                + CommonUtils.getFileNameFromPath(app.type);
        if (calculatedImagePath == null || !(new File(calculatedImagePath)).exists()) {
            iconView.setTag(app.id);
            Bundle args = new Bundle();
            args.putString("filename", app.sender);
            args.putString("file_url", app.type);
            args.putInt("app_id", app.id);
            args.putString("app_icon", app.type);
            args.putString("version", app.path);
            this.iconLoader = new AppPhotoAction(
                    activity);
            this.iconLoader.onData(args);
        } else {
            Bitmap bm = BitmapFactory.decodeFile(calculatedImagePath);
            iconView.setImageBitmap(bm);
        }
        // Draws the button from the remark the record came with, before any reply updates it.
        refreshButtonState();
		/* request the app data */

        if (DigitalTabPage.helper == null) {
            DigitalTabPage.helper = new AppInfoAction(
                    activity);
        }
        Bundle args = new Bundle();
        args.putInt("app_id", app.id);
        DigitalTabPage.helper.onData(args);
        // Read again on every bind; afterwards only message 11 changes it.
        networkOnline = NetworkUtil.isNetworkAvailable(context);
        progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // An alert is shown when offline, but binding still completes.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            CommonUtils.showAlertDialog(context.getString(R.string.net_is_error, context.getResources().getString(R.string.modify_email)), context, false);
        }
        return null;
    }

    /**
     * Only the first call creates the page and keeps its activity; later calls only swap in the
     * new record. Views, progress, previousStatus and lastClickTime stay from the earlier app
     * until bindView runs again.
     */
    public static AppItemPage getInstance(MainFrontActivity activity,
                                             MessageRecord newData) {
        if (instance == null) {
            instance = new AppItemPage(activity, newData);
        } else {
            instance.app = newData;
        }
        return instance;
    }

    private static void doNothing() {}

    /**
     * Needs networkOnline; when offline it only shows an alert, and the remark stays as it was.
     * Otherwise it switches the row to progress mode at 0 and sends message 82 to the activity.
     * The message carries the ContentValues keys renamed (notificationpackage to packname, uri to
     * download) and download_type "2"; the method then saves the remark and marks the record
     * downloading.
     */
    private void startDownload(ContentValues values, String downloadAppStatus) {
        if (networkOnline) {
            actionButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressTextView.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            cancelButton.setVisibility(View.VISIBLE);
            progress = 0;
            Bundle args = new Bundle();
            args.putString("packname", values.getAsString("notificationpackage"));
            args.putString("download", values.getAsString("uri"));
            args.putString("title", values.getAsString("title"));
            args.putString("download_type", "2");
            args.putString("download_app_status", downloadAppStatus);
			/* call the download control */
            activity.dispatchMessage(
                    82, args);
            // Stamped after dispatch; onClick uses it for the one-second guard.
            lastClickTime = System.currentTimeMillis();
            previousStatus = app.remark;
            // From here on, 271 replies only refresh size and info unless they report installed.
            app.remark = DownloadState.downloading.getValue();
        } else {
            CommonUtils.showAlertDialog(context.getString(R.string.net_is_error,
                    context.getResources().getString(R.string.modify_email)), context, false);
        }
    }

    @Override
    public final void restoreState(int type, Bundle notification) {
        // Handles replies by message type: 271 is app data, 312 a request to re-fetch that data,
        // 311 download progress, 11 network state and 270 the icon.
        switch (type) {
            case 271:
                // While downloading, a data reply that does not report installed only refreshes
                // size and info, so it never starts a second download.
                if (app.remark.equals(DownloadState.downloading.getValue())
                        && !notification.getString("app_tag").equals(
                        DownloadState.installed.getValue())) {
                    updateSizeAndInfo(notification);
                } else if (!((context.getString(R.string.app_size) + 0).equals(sizeView
                        .getText().toString()))
                        && app.remark.equals(notification.getString("app_tag"))) {
                    handleAppAction(notification);
                } else {
                    // Otherwise the reply's tag is adopted. A matching tag changes nothing before
                    // the redraw, installed shows the uninstall style, and not_new leaves the
                    // page.
                    if (app.remark.equals(notification.getString("app_tag"))) {

                    } else if (DownloadState.installed.getValue().equals(
                            notification.getString("app_tag"))) {
                        actionButton.setBackgroundResource(R.drawable.common_long_red_btn_bg);
                        statusView.setText(R.string.installed);
                        actionButton.setText(R.string.uninstall_app);
                        statusView.setTextColor(context.getResources().getColor(R.color.installed_info));
                        try {
                            // Two back presses close pages before the new package is launched; a
                            // missing package only prints the NameNotFoundException.
                            activity.onBackPressed();
                            activity.onBackPressed();
                            launchApp(app.title);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (DownloadState.not_new.getValue().equals(
                            notification.getString("app_tag"))) {
                        activity.onBackPressed();
                    }
                    // The tag becomes the new remark before the redraw, so refreshButtonState
                    // shows the reported state.
                    app.remark = notification.getString("app_tag");
                    refreshButtonState();
                    updateSizeAndInfo(notification);
                }
                break;
            case 312:
                Bundle customargs = new Bundle();
                customargs.putInt("app_id", app.id);
                if (DigitalTabPage.helper != null) {
                    DigitalTabPage.helper.onData(customargs);
                }
                break;
            case 311:
                // A percent string such as "45%" loses its last character and parses to 45.
                // Strings of one character or less are ignored, and the fixed failure text is
                // handled in the branch below.
                String val = notification.getString("download_percent");
                if (!"下载失败".equals(val) && val.length() > 1) {
                    try {
                        progress = Integer.parseInt(val.substring(0, val.length() - 1));
                        // retryCount mirrors the percent; cancel resets it to 0.
                        app.retryCount = progress;
                        progressBar.setProgress(progress);
                        // At 100 the progress controls are hidden and the install button is shown;
                        // any open dialog is cancelled and dropped.
                        if (progress == 100) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                                dialog = null;
                            }
                            actionButton.setVisibility(View.VISIBLE);
                            actionButton.setText(R.string.install_app);
                            progressTextView.setVisibility(View.GONE);
                            cancelButton.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (NumberFormatException e) {
                        // not a percent value, ignore it
                    }
                } else if ("下载失败".equals(val)) {
					/* show the failure on the button */
                    actionButton.setBackgroundResource(R.drawable.common_long_red_btn_bg);
                    // The failure text itself becomes the button label, on the red background.
                    actionButton.setText(val);
                    actionButton.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                String v = notification.getString("netinfo");
                // Only the two ConnectionState values change the flag; any other netinfo leaves it
                // as it is.
                if (ConnectionState.OffLine.getValue().equals(v)) {
                    networkOnline = false;
                } else if (ConnectionState.OnLine.getValue().equals(v)) {
                    networkOnline = true;
                }
                break;
            case 270:
                Log.d("TAG", "notifyView UPDATE_GET_APPICON\t-\t-\t-\t");
                int getstatus = notification.getInt("http_status");
                // Only an http_status of 5 leads to photoByte being decoded and shown; any other
                // status leaves the icon unchanged.
                if (5 == getstatus) {
					/* show the downloaded icon */
                    Bitmap iconBitmap = StringUtils.decodeBitmap(notification
                            .getByteArray("photoByte"));
                    iconView.setImageBitmap(iconBitmap);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Converts app_size from bytes to megabytes with two decimals and picks the info text by tag.
     */
    private void updateSizeAndInfo(Bundle notification) {
        long size = notification.getLong("app_size");
        // The first division is on longs and drops the remainder: 5,300,000 bytes give 5175, then
        // 5.0537..., rounded to 5.05 and shown as the label plus "5.05M". A missing app_size reads
        // as 0 and shows "0.0M".
        double rounded_size = (size / 1024) / 1024.0;
        rounded_size = Math.round(rounded_size * 100) / 100.0;
        sizeView.setText(context.getString(R.string.app_size) + String.valueOf(rounded_size)
                + "M");
        // Apps with an update show update_info; every other tag shows app_info.
        if (DownloadState.have_update.getValue().equals(notification.getString("app_tag"))) {
            infoView.setText(notification.getString("update_info"));
        } else {
            infoView.setText(notification.getString("app_info"));
        }
    }

    private void uninstallPackage(String packagename) {
        Uri packageURI = Uri.parse("package:" + packagename);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    /**
     * Acts on a data reply using the reply's own tag; a null tag does nothing.
     */
    private void handleAppAction(Bundle notification) {
        String status = notification.getString("app_tag");
        if (status != null) {
            if (DownloadState.uninstall.getValue().equals(status)
                    || DownloadState.not_new.getValue().equals(status)) {
                // For uninstall and not_new, nothing happens without an apk_name. With one, an APK
                // already in the download folder is installed; otherwise it is downloaded.
                if (notification.getString("apk_name") != null) {
                    File f = downloadedApk(notification.getString("apk_name"));
                    if (f != null && f.exists()) {
                        installApk(f.getPath());
                    } else {
                        ContentValues t = new ContentValues();
                        t.put("uri", notification.getString("app_url"));
                        t.put("title", notification.getString("app_name"));
                        t.put("notificationpackage", notification.getString("packageName"));
                        String downloadAppStatus = status;
                        startDownload(t, downloadAppStatus);
                    }
                }
            } else if (DownloadState.notdownload.getValue().equals(status)) {
                // Not-downloaded apps are always downloaded, without looking for a local APK.
                ContentValues t = new ContentValues();
                t.put("uri", notification.getString("app_url"));
                t.put("title", notification.getString("app_name"));
                t.put("notificationpackage", notification.getString("packageName"));
                String downloadAppStatus = status;
                startDownload(t, downloadAppStatus);
            } else if (DownloadState.have_update.getValue().equals(status)) {
                String downloadAppStatus = DownloadState.downloading.getValue();
                // A null apk_name makes downloadedApk return null, so an update then goes straight
                // to download.
                File f = downloadedApk(notification.getString("apk_name"));
                if (f != null && f.exists()) {
                    installApk(f.getPath());
                } else {
                    ContentValues t = new ContentValues();
                    t.put("uri", notification.getString("app_url"));
                    t.put("title", notification.getString("app_name"));
                    t.put("notificationpackage", notification.getString("packageName"));
                    startDownload(t, notification.getString("app_tag"));
                }
            }
        }
    }

    /**
     * Returns the file for apkName inside the download folder under CommonUtils.sdcardDir. It
     * returns null when the name is null, cannot be resolved, or resolves outside that folder.
     */
    private static File downloadedApk(String apkName) {
        if (apkName == null) {
            return null;
        }
        File base = new File(CommonUtils.sdcardDir + "/download");
        File f = new File(base, apkName);
        try {
            String basePath = base.getCanonicalPath();
            String filePath = f.getCanonicalPath();
            // The separator is appended so that a sibling folder such as "download2" does not pass
            // as a prefix; a name like "../a.apk" resolves outside the folder and gives null.
            if (!filePath.startsWith(basePath.endsWith(File.separator)
                    ? basePath : basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return f;
    }

    private void installApk(String path) {
        // ACTION_VIEW on a file URI with the package-archive MIME type hands the APK to the system
        // installer.
        Intent appFileIntent = new Intent(Intent.ACTION_VIEW);
        Log.d("TAG", "setup app path\t-\t-\t-\t" + path);
        appFileIntent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        activity.startActivity(appFileIntent);
    }

    private void restoreAfterCancel(String packname) {
        Bundle args = new Bundle();
        args.putString("packname", packname);
        args.putString("download_type", "2");
        if ("com.quavivex.android.ecp".equals(packname)) {
            args.putString("is_compel_update", "1");
        }
        activity.dispatchMessage(
                83, args);
        cancelButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressTextView.setVisibility(View.GONE);
        actionButton.setText(R.string.install_app);
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.VISIBLE);
        app.remark = previousStatus;
        app.retryCount = 0;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed. Only the
     * first ACTION_MAIN/CATEGORY_DEFAULT activity of the package is started, and only while a
     * login bundle exists; otherwise nothing is launched.
     */
    private void launchApp(String name) throws PackageManager.NameNotFoundException {
        PackageManager manager = activity.getPackageManager();

        PackageInfo info = manager.getPackageInfo(name, 0);
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setPackage(info.packageName);

        Iterator<ResolveInfo> it = manager.queryIntentActivities(i, 0).iterator();
        if (it.hasNext()) {
            ResolveInfo ri = it.next();
            if (ri != null && LoginState.getLoginBundle() != null) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(ri.activityInfo.packageName,
                        ri.activityInfo.name));
                // The login details are passed under two key sets, ecp_ and plugin_, along with a
                // fixed channel value.
                intent.putExtra("ecp_account", LoginState.getLoginBundle().getString("account"));
                intent.putExtra("ecp_number", LoginState.getLoginBundle().getString("ecpnumber"));
                intent.putExtra("ecp_realname", LoginState.getLoginBundle().getString("realName"));
                intent.putExtra("ecp_nickname", LoginState.getLoginBundle().getString("nickName"));
                intent.putExtra("ecp_img", LoginState.getLoginBundle()
                        .getByteArray("img_blob_bt"));
                intent.putExtra("plugin_account", LoginState.getLoginBundle().getString("account"));
                intent.putExtra("plugin_ecp_number", LoginState.getLoginBundle().getString("ecpnumber"));
                intent.putExtra("plugin_ecp_name", LoginState.getLoginBundle().getString("nickName"));
                intent.putExtra("plugin_ecp_chanel", "BD052198");
				/* indicate the launch type */
                intent.putExtra("launch_type", PageType.Digital_center.getValue());
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Starts from the idle layout, with only the button visible, then styles it by remark;
     * uninstall and not_new look the same.
     */
    private void refreshButtonState() {
        progressBar.setVisibility(View.GONE);
        progressTextView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        if (DownloadState.uninstall.getValue().equals(app.remark)
                || DownloadState.not_new.getValue().equals(app.remark)) {
            actionButton.setBackgroundResource(R.drawable.common_long_green_btn_bg);
            statusView.setText(R.string.not_installed);
            actionButton.setText(R.string.install_app);
            statusView.setTextColor(context.getResources().getColor(R.color.not_install_info));
        } else if (DownloadState.installed.getValue().equals(app.remark)) {
            actionButton.setBackgroundResource(R.drawable.common_long_red_btn_bg);
            statusView.setText(R.string.installed);
            actionButton.setText(R.string.uninstall_app);
            statusView.setTextColor(context.getResources().getColor(R.color.installed_info));
        } else if (DownloadState.have_update.getValue().equals(app.remark)) {
            statusView.setText(R.string.have_update);
            actionButton.setBackgroundResource(R.drawable.common_long_green_btn_bg);
            actionButton.setText(R.string.update_app);
            statusView.setTextColor(context.getResources().getColor(R.color.installed_info));
        } else if (DownloadState.notdownload.getValue().equals(app.remark)) {
            actionButton.setBackgroundResource(R.drawable.common_long_green_btn_bg);
            statusView.setText(R.string.not_download);
            actionButton.setText(R.string.install_app);
            statusView.setTextColor(context.getResources().getColor(R.color.not_install_info));
        } else if (DownloadState.downloading.getValue().equals(app.remark)) {
            statusView.setText(R.string.not_installed);
            actionButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressTextView.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            cancelButton.setVisibility(View.VISIBLE);
            statusView.setTextColor(context.getResources().getColor(R.color.not_install_info));
        } else {
            statusView.setText(R.string.unknown);
            actionButton.setVisibility(View.GONE);
            statusView.setTextColor(context.getResources().getColor(R.color.not_install_info));
        }
    }

    private void loadIcon() {
        String calculatedImagePath = CommonUtils.getImageDir(activity)
                + CommonUtils.getFileNameFromPath(app.type);
        if (calculatedImagePath == null || !(new File(calculatedImagePath)).exists()) {
            iconView.setTag(app.id);
            Bundle args = new Bundle();
            args.putString("filename", app.sender);
            args.putString("file_url", app.type);
            args.putInt("app_id", app.id);
            args.putString("app_icon", app.type);
            args.putString("version", app.path);
            iconLoader = new AppPhotoAction(
                    activity);
            iconLoader.onData(args);
        } else {
            Bitmap bm = BitmapFactory.decodeFile(calculatedImagePath);
            iconView.setImageBitmap(bm);
        }
    }

}
