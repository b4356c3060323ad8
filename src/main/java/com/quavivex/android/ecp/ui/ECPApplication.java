package com.quavivex.android.ecp.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;

import com.quavivex.android.base.system.BaseApplication;
import com.quavivex.android.base.util.CrashHandler;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.data.DataManager;
import com.quavivex.android.ecp.data.DataManagerImpl;
import com.quavivex.android.ecp.system.TimeTickReceiver;
import unnamed.ScreenConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ECPApplication extends BaseApplication {
	
	public DataManager dataEngine = new DataManagerImpl(this);
	/** Notification ids by key ("im" + sender, a group id, ...), so that a key keeps one notification. */
	public final HashMap notifiedIds = new HashMap();

	private TimeTickReceiver connectivityReceiver = null;
	private Intent connectivityIntent = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// 设置网路层优先走ipv4
		System.setProperty("java.net.preferIPv6Addresses", "false");
		// 启动时初始化数据引擎
		dataEngine.init();
		// 如果未注册则监听
		if (connectivityReceiver == null) {
			// 绑定程序监听网络状态变化
			connectivityReceiver = new TimeTickReceiver();
			// The receiver is registered once per process here and released in onTerminate.
			connectivityIntent = ECPApplication.this
					.registerReceiver(connectivityReceiver, new IntentFilter(
							ConnectivityManager.CONNECTIVITY_ACTION));
		}
		
		ScreenConfig.init(this);
		
		if (CommonUtil.isSdcardMounted()) {
			// The folder is named after the last package segment: for "com.quavivex.android.ecp" the
			// image path is <external storage>/ecp/image.
			String strPath = Environment.getExternalStorageDirectory() + File.separator + getPackageName().substring(getPackageName().lastIndexOf(".")+1) + File.separator;
			String pathString = strPath +"image";
			File file = new File(pathString);
			if(!file.exists()){
				file.mkdirs();
			}
			File audioFile = new File(strPath+"audio");
			if(!audioFile.exists()){
				audioFile.mkdirs();
			}
			// 摩托罗拉机型在audio目录下创建nomedia文件
			if(Build.MANUFACTURER.equals("motorola")){
				File whiteFile = new File(strPath +"audio" + File.separator+"nomedia");
				if(!whiteFile.exists()){
					try {
						// A failure is ignored, so startup continues without the file.
						whiteFile.createNewFile();
					} catch (IOException e) {
					}
				}
			}
			
			// 头像目录
			File avatarFile = new File(strPath+"avatar");
			if(!avatarFile.exists()){
				avatarFile.mkdirs();
			}
		}

		CrashHandler.getInstance(this);
		new Thread(new ApplicationStartupTask(this)).start();
	}
	@Override
	public void onTerminate() {
		// 注销监听
		if (connectivityReceiver != null && connectivityIntent != null) {
			// Exceptions are swallowed so that the data engine release and the
			// MainActivity.isActive reset below still run.
			try {
				unregisterReceiver(connectivityReceiver);
			} catch (Exception e) {
			}
		}
		dataEngine.closeDatabase();
		MainActivity.isActive = false;
		super.onTerminate();
	}

}
