/*
 * Shows a menu of three entries: an about screen, an update check, and opening a portal address in
 * an external viewer. The update check needs network access and passes the signed-in user's
 * upgrade info to UpgradeDialog. It attaches a HelpCancelListener only when that info exists.
 * onDialogCancel exits the application when the cancelled upgrade is marked as forced.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.quavivex.android.base.upgrade.UpgradeDialog;
import com.quavivex.android.base.upgrade.UpgradeInfo;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.system.ECPService;

/**
 * 帮助或更新activity，其中包括 1、关于 2、检查更新 3、官网
 * 
 * 
 */
public class HelpOrUpdateActivity extends BaseECPServiceActivity implements
		OnClickListener {

	private View aboutView;
	private View checkUpdateView;
	private View ccComView;

	@Override
	protected final void onServiceBound(ComponentName name, IBinder service) {

	}

	@Override
	protected final void onTaskDone() {

	}

	@Override
    protected final void dispatchMessage(Message msg) {

	}

	/** The upgrade dialog was cancelled: declining a forced upgrade ends the application. */
	final void onDialogCancel() {
		// Reads the user again at cancel time rather than keeping the info from when the dialog
		// was opened.
		UpgradeInfo info = ECPService.currentUser == null ? null : ECPService.currentUser.upgradeInfo;
		if (info != null && info.forceUpdate) {
			exitApplication();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_or_update);
		aboutView = findViewById(R.id.about_surfingcc);
		checkUpdateView = findViewById(R.id.check_update);
		ccComView = findViewById(R.id.cc_com);

		aboutView.setOnClickListener(this);
		checkUpdateView.setOnClickListener(this);
		ccComView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_surfingcc://关于
			Intent intent = new Intent(this,
					AboutSurfingCcActivity.class);
			startActivity(intent);
			break;
		case R.id.check_update://版本更新
			// Without network the check stops here with a toast, and no dialog is shown.
			if(!ProxyConfig.isNetworkAvailable(this)){
				CommonUtil.showToast(this, R.string.check_upgrade_error);
				break;
			}
			// info is null when nobody is signed in, and the upgrade dialog receives that null.
			UpgradeInfo info = ECPService.currentUser==null?null:ECPService.currentUser.upgradeInfo;
			if(info!=null){
				UpgradeDialog.show(this, info, new HelpCancelListener(this));
			}else {
				UpgradeDialog.show(this, info ,null);
			}
			break;
		case R.id.cc_com:
			Uri uri = Uri
					.parse("http://wap.portal.example");
			// ACTION_VIEW lets the system choose an app that handles the address, usually a
			// browser.
			Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(mIntent);
			break;
		}
	}
}
