/*
 * Responds to package removed, added and replaced broadcasts. On removal it sets the skin column
 * of user rows to "-1": every row when the removed package is this app, and otherwise only rows
 * whose skin equals the removed package, which is also passed to a PackageHandler. Add and replace
 * pass the action to a PackageHandler. When the package name matches the literal name checked
 * below, they reset the stored update info and counters in ConfigDao, and replace also deletes the
 * downloaded update file. Every handled action ends by sending message 312 to MainFrontActivity's
 * handler when that instance and its handler exist; other actions do nothing.
 */
package com.quavivex.android.ecp;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import java.io.File;

import unnamed.CommonUtils;
import unnamed.PackageHandler;
import unnamed.ConfigDao;
import unnamed.PreferenceKey;
import unnamed.UserDao;

public class PackageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String dataString = intent.getDataString();
		// Package broadcasts carry data of the form "package:<name>"; "package:" is 8 characters,
		// so "package:org.sample.app" gives "org.sample.app".
		String packageName = dataString.substring(8);
		String action = intent.getAction();
		if(action.equals(Intent.ACTION_PACKAGE_REMOVED)){//卸载
			UserDao userDao = new UserDao(context);
			if(packageName.equals(context.getPackageName())){//说明卸载的是本应用，那么应用包中的所有换肤信息数据清空，不可保存
				ContentValues values = new ContentValues();
				values.put("skin", "-1");
				// With no selection the update applies to every row behind userUri.
				userDao.update(UserDao.userUri, values, null, null);
			}else{//如果是其他应用，只清空使用该包的换肤信息
				ContentValues values = new ContentValues();
				String[] args = {packageName};
				values.put("skin", "-1");
				// Only rows whose skin value equals the removed package name are reset.
				userDao.update(UserDao.userUri, values, "skin = ? ", args);
				PackageHandler packageHandler = new PackageHandler(context, packageName);
				packageHandler.handle(action);
			}

			Message msg = new Message();
			msg.what = 312;
			// Checked at send time, so with no live front activity or handler the notice is
			// dropped.
			if(MainFrontActivity.instance!=null && MainFrontActivity.instance.handler!=null){
				MainFrontActivity.instance.handler.sendMessage(msg);
			}
		} else if(action.equals(Intent.ACTION_PACKAGE_ADDED)){//安装
			PackageHandler packageHandler = new PackageHandler(context, packageName);
			packageHandler.handle(action);

			if(packageName.equals("com.quavivex.android.ecp")){
				ConfigDao dao=new ConfigDao(context);
				Bundle bundle=new Bundle();
				// The add branch also resets update_version to "0", which the replace branch
				// leaves as it is.
				bundle.putString("title","0");
				bundle.putString("download", "0");
				bundle.putString("update_version_notice", "0");
				bundle.putString("is_compel_update", "0");
				bundle.putString("download_type", "1");
				bundle.putString("packname","0");
				bundle.putString("update_version","0");
				try {
					// If saveUpdateInfo throws, the two setConfigValue calls after it in the same
					// try are skipped.
					dao.saveUpdateInfo(bundle);
					dao.setConfigValue(PreferenceKey.auto_update_propnum, "0");
					dao.setConfigValue(PreferenceKey.auto_update_default_choose, "0");
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (OperationApplicationException e) {
					e.printStackTrace();
				}
			}
			Message msg = new Message();
			msg.what = 312;
			if(MainFrontActivity.instance!=null && MainFrontActivity.instance.handler!=null){
				MainFrontActivity.instance.handler.sendMessage(msg);
			}
		}
		else if(action.equals(Intent.ACTION_PACKAGE_REPLACED)){//更新
			PackageHandler packageHandler = new PackageHandler(context, packageName);
			packageHandler.handle(action);
			if(packageName.equals("com.quavivex.android.ecp")){
				ConfigDao dao=new ConfigDao(context);
				String dbInfo = dao.getConfigValue(PreferenceKey.auto_update_dl_filename);
				String filename = "/download" + File.separator + dbInfo;
				// With a stored name "x.apk" the path becomes sdcardDir + "/download/x.apk". A
				// missing value gives a file named "null", which is usually absent, so nothing is
				// deleted.
				String filepath = CommonUtils.sdcardDir + filename;
				File file = new File(filepath);
				// The return value of delete is ignored; a failed delete leaves the file in place.
				if(file.exists()){
					file.delete();
				}
				Bundle bundle=new Bundle();
				bundle.putString("title","0");
				bundle.putString("download", "0");
				bundle.putString("update_version_notice", "0");
				bundle.putString("is_compel_update", "0");
				bundle.putString("download_type", "1");
				bundle.putString("packname","0");
				try {
					dao.saveUpdateInfo(bundle);
					dao.setConfigValue(PreferenceKey.auto_update_propnum, "0");
					dao.setConfigValue(PreferenceKey.auto_update_default_choose, "0");
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (OperationApplicationException e) {
					e.printStackTrace();
				}
			}
			Message msg = new Message();
			msg.what = 312;
			if(MainFrontActivity.instance!=null && MainFrontActivity.instance.handler!=null){
				MainFrontActivity.instance.handler.sendMessage(msg);
			}
		}
	}

}
