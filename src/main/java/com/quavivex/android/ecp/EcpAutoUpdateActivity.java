/*
 * Shows an update prompt built from intent extras: the notice text, the title used as the APK file
 * name, and a flag where "0" means a recommended update and "1" a compulsory one. On confirm,
 * checkAndInstall first looks for the APK in the sdcard download folder and installs it if found.
 * Otherwise a recommended update downloads in the foreground with a progress dialog, and a
 * compulsory update is handed to the service as request 82. On cancel, a compulsory update sends
 * request 2; otherwise the exitOnDestroy flag is set so that onDestroy ends the process.
 */
package com.quavivex.android.ecp;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivex.android.ecp.customview.BaseAlertDialog;

import java.io.File;
import java.io.IOException;

import unnamed.UpdateHandler2;
import unnamed.UpdateCancelListener;
import unnamed.UpdateProgressListener;
import unnamed.DialogBuilder;
import unnamed.ActivityContext;
import unnamed.ServiceDelegate;
import unnamed.DownloadService2;
import unnamed.XmlUtil;
import unnamed.ChannelStateHandler;
import unnamed.CommonUtils;
import unnamed.AppLog;

/**
 * 自动更新界面图
 */
public class EcpAutoUpdateActivity extends ActivityContext implements View.OnClickListener {

	private TextView noticeText;
	private Button confirmButton;
	private Button cancelButton;
	private TextView titleText;
	private EcpApp app;
	private ChannelStateHandler serviceClient;
	private Bundle extras;
	private String notice;
	/**
	 * Only "0" and "1" start an update on confirm. Any other value, including null when the intent
	 * has no extras, shows the compulsory labels, and confirm then does nothing.
	 */
	private String compelFlag;
	private String title;
	private Context context;
	private ServiceDelegate updateState;
	// 进度条
	public ProgressBar progressBar;
	public TextView progressText;
	public TextView percentText;

	public BaseAlertDialog updateDialog;
	public DownloadService2 downloadTask;

	/**
	 * Set by the cancel button or by markExitOnDestroy. onDestroy reads it to decide whether to
	 * call System.exit(0).
	 */
	private boolean exitOnDestroy;

	/**
	 * Registered with the shared service client in onCreate so that service messages reach this
	 * screen.
	 */
	Handler handler = new UpdateHandler2(this);

	/**
	 * Integer percentage of cur over all. For example, all=200 and cur=50 gives 50*100/200 =
	 * "25%". If all is zero or negative, it returns an empty string instead of dividing.
	 */
	private static String formatProgress(long all, long cur) {
		if ((all <= 0)) {
			return "";
		}
		long percent = cur * 100 / all;
		return percent + "%";
	}

	/**
	 * Static form of the same calculation, with the same empty result when all <= 0.
	 */
	public static String formatActivityProgress(
			EcpAutoUpdateActivity self, long all, long cur) {
		if ((all <= 0)) {
			return "";
		}
		long percent = cur * 100 / all;
		return percent + "%";
	}

	/**
	 * If the service client is not ready, the request is dropped without notice.
	 */
	private void dispatchToService(int type, Bundle bundle) {
		if (serviceClient.isReady()) {
			serviceClient.sendRequest(type, bundle);
		}
	}

	/**
	 * Static entry point so code outside this class can trigger the private installApk.
	 */
	public static void installPackage(EcpAutoUpdateActivity self, String path) {
		self.installApk(path);
	}

	/**
	 * 显示下载进度对话框
	 * @param downloadID 待显示的下载任务ID
	 */
	private void showProgressDialog(final String downloadID) {
		// The dialog can only be closed by its cancel button, whose listener is given the download
		// key.
		final DialogBuilder builder = new DialogBuilder(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.download_layout, null);
		progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
		progressText = (TextView) layout.findViewById(R.id.progress_text);
		percentText = (TextView) layout.findViewById(R.id.percent);
		builder.setTitleResource(R.string.downloading);
		builder.setView(layout);
		builder.setCancelable(false);
		builder.setNegativeButtonResource(R.string.cancel, new UpdateCancelListener(this, downloadID)).setCancelable(false);
		updateDialog = builder.create();
		updateDialog.show();
	}

	/**
	 * 启动下载。
	 * @param param 参数。
	 * @return 返回包名。
	 */
	private String startDownload(Bundle param) {  
		// The "packname" value serves as the listener key, the download key, the package name and
		// the notification package. The caller uses the returned value to bind the cancel button
		// to the same key.
		String packageName = param.getString("packname");
		param.getString("download_type");
		param.getString("update_version_notice");
		param.getString("is_compel_update");
		downloadTask = new DownloadService2(context);
		downloadTask.addListener(packageName, new UpdateProgressListener(this, packageName));  //下载进度回调函数
		downloadTask.setDownloadKey(param.getString("packname"));
		downloadTask.setPackageName(param.getString("packname"));
		ContentValues values = new ContentValues();
		// The download URL comes from the "download" extra and the title from the "title" extra.
		values.put("uri", param.getString("download"));
		values.put("title", param.getString("title"));
		values.put("notificationpackage", param.getString("packname"));
		downloadTask.enqueue(values);
		return packageName;
	}

	/**
	 * 已下载则直接安装，否则开始下载。
	 * @param packName 包名。
	 * @param param 参数信息。
	 * @param isDelta 为 true 时在前台下载并显示进度，否则交给后台下载。
	 */
	private void checkAndInstall(String packName, Bundle param, boolean isDelta) {
		// The expected file is sdcardDir + "/download/" + packName. For example, packName
		// "app.apk" gives sdcardDir + "/download/app.apk".
		File downloadDir = new File(CommonUtils.sdcardDir + "/download");
		String apkPath = CommonUtils.sdcardDir + "/download" + File.separator + packName;
		File file = new File(apkPath);
		// The file is installed only if it exists and its canonical path lies inside the download
		// folder. A name such as "../x.apk" resolves outside the folder and is downloaded instead.
		if (file.exists() && isInsideFolder(downloadDir, file)) {
			installApk(apkPath);
			finish();
		} else {
			if (!isDelta) {
				//推到后台下载
				dispatchToService(82, param);
				finish();
			} else {
				// The dialog is keyed by the "packname" extra, not by packName, which callers fill
				// from the title extra.
				String packageName = startDownload(param);
				//显示进度条
				final DialogBuilder builder = new DialogBuilder(context);
				View layout = LayoutInflater.from(context).inflate(R.layout.download_layout, null);
				progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
				progressText = (TextView) layout.findViewById(R.id.progress_text);
				percentText = (TextView) layout.findViewById(R.id.percent);
				builder.setTitleResource(R.string.downloading);
				builder.setView(layout);
				builder.setCancelable(false);
				builder.setNegativeButtonResource(R.string.cancel, new UpdateCancelListener(this, packageName)).setCancelable(false);
				updateDialog = builder.create();
				updateDialog.show();
			}
		}
	}

	/**
	 * A separator is appended to the base path so that a sibling folder such as "download2" does
	 * not pass a plain prefix check. Any IOException counts as outside.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The back key is ignored, so the prompt can only be left through its buttons.
	 */
	@Override
	public void onBackPressed() {
		// 屏蔽返回键
	}

	private void bindViews() {
		noticeText = (TextView) findViewById(R.id.title_content);
		confirmButton = (Button) findViewById(R.id.button1);
		cancelButton = (Button) findViewById(R.id.button2);
		titleText = (TextView) findViewById(R.id.dialog_title);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		titleText.setTypeface(Typeface.DEFAULT_BOLD);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.logFatal("EcpAutoUpdateActivity onCreate IN");
		context = this;
		app = (EcpApp) getApplication();
		// The handler is registered before the layout is set, so service messages can arrive while
		// the views are still being bound.
		serviceClient = (ChannelStateHandler) app.getChannelStateHandler();
		serviceClient.register(handler);
		updateState = app.getServiceDelegate();
		setContentView(R.layout.auto_update_layout);


		noticeText = (TextView) findViewById(R.id.title_content);
		confirmButton = (Button) findViewById(R.id.button1);
		cancelButton = (Button) findViewById(R.id.button2);
		titleText = (TextView) findViewById(R.id.dialog_title);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		titleText.setTypeface(Typeface.DEFAULT_BOLD);
		extras = getIntent().getExtras();
		if (extras != null) {
			notice = extras.getString("update_version_notice");
			compelFlag = extras.getString("is_compel_update");
			title = extras.getString("title");
		}
		// "0" selects the recommended-update labels; every other value, null included, gets the
		// compulsory-update labels.
		if ("0".equals(compelFlag)) {
			titleText.setText(getResources().getString(R.string.upgrade_tips));
			confirmButton.setText(getResources().getString(R.string.upgrade_now));
			cancelButton.setText(getResources().getString(R.string.cancle));
		} else {
			confirmButton.setText(getResources().getString(R.string.has_new_version));
			cancelButton.setText(getResources().getString(R.string.exit_ecp));
			titleText.setText(getResources().getString(R.string.upgrade_fail));
		}
		// a link in the notice (<a ...>text</a>) is shown as its text
		if (notice != null && notice.contains("<a")) try {
			// For example, "see <a href='u'>here</a>" becomes "see here", taking the text from
			// XmlUtil. The tag is cut from "<a" through the first "a>". If "a>" is missing the cut
			// throws, and the catch leaves the notice unchanged.
			String ancherStr = XmlUtil.getValue(notice, "a");
			String tagStr = notice.subSequence(
					notice.indexOf("<a"), notice.indexOf("a>") + 2).toString();
			notice = notice.replace(tagStr, ancherStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any URLs left in the notice text become clickable links.
		noticeText.setAutoLinkMask(Linkify.WEB_URLS);
		noticeText.setText(notice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button1://立即更新或推荐更新
				if ("0".equals(compelFlag)) {//推荐更新，弹出进度条
					// The title extra is passed as the APK file name, and the extras bundle is
					// passed as the download parameters.
					checkAndInstall(title, extras, true);
				} else if ("1".equals(compelFlag)) {//强制更新的确认键
					AppLog.logFatal("!!!!!!!!点击安装更新!!!!!!!!");
					checkAndInstall(title, extras, false);
				}
				break;
			case R.id.button2://推荐更新的取消键或强制更新的退出键
				if ("1".equals(compelFlag)) {
					// A compulsory update cannot be skipped, so leaving goes through service
					// request 2 with no bundle.
					dispatchToService(2, null);  //强制更新退出则调用退出接口
				} else { //非强制更新，取消后退出进程
					exitOnDestroy = true;
				}
				// finish runs in both branches. onDestroy then ends the process if exitOnDestroy
				// was set.
				finish();
				break;
		}
	}

	private void installApk(String apkPath) {
		// An ACTION_VIEW intent with the APK MIME type hands the file to the system installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Log.d("TAG", "setup app path\t-\t-\t-\t" + apkPath);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	public final void markExitOnDestroy() {
		exitOnDestroy = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exitOnDestroy) {
			// The process ends only after super.onDestroy has finished the normal teardown.
			System.exit(0);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


}
