/*
 * Builds the "more" menu panel: it inflates a layout of option rows into itself, keeps a reference
 * to each row and registers itself as the click listener for every row except debugShowView.
 * onClick dispatches on the clicked view's id. Most rows start an activity, but contact upload,
 * account switching and exit call into MainActivity, so the context must be a MainActivity for
 * those rows. The update check reads upgrade data from the static ECPService.currentUser, and one
 * row opens a fixed web address through ACTION_VIEW.
 */
package com.quavivex.android.ecp.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.base.upgrade.UpgradeInfo;
import com.quavivex.android.base.upgrade.UpgradeDialog;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.a.TrafficStatsHelper;
import com.quavivex.android.ecp.system.ECPService;

public class MoreChoice extends LinearLayout implements View.OnClickListener {
	private View rootView;
	/**
	 * Used in onClick both to start activities and to cast to MainActivity.
	 */
	Context context;
	
	// 名片
	private View businessCardView;
	// ctc
	private View ctcCallView;
	// 群发短信
	private View massSmsView;
	// 上传通信录
	private View uploadContactView;
	// 系统设置
	private View systemSettingView;
	// 问题答复
	private View questionRespondView;
	// 切换账号
	private View switchAccountView;
	// 流量统计
	private View trafficCountView;	
	// 关于无话通信
	private View aboutSurfingView;
	// 升级检查
	private View updateCheckView;
	// 无话通信网址
	private View surfingComView;
	// 注销
	private TextView exitButton;
	// 注销账号
	private View destroyAccountView;
	// 权限检测
	private View permissionCheckView;
	// 调试显示
	private View debugShowView;
	// 是否按下了切换账号
	private boolean switchingAccount;
	
	/**
	 * Each row is looked up in the inflated tree; debugShowView is found but gets no listener.
	 */
	public MoreChoice(Context context){
		super(context);
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.more_choice, this);
		businessCardView = rootView.findViewById(R.id.business_card_view);
		ctcCallView = rootView.findViewById(R.id.ctc_call_view);
		massSmsView = rootView.findViewById(R.id.mass_sms_view);
		uploadContactView = rootView.findViewById(R.id.upload_contact_view);
		systemSettingView = rootView.findViewById(R.id.system_setting_view);
		questionRespondView = rootView.findViewById(R.id.question_respond_view);
		switchAccountView = rootView.findViewById(R.id.switch_account_view);
		trafficCountView = rootView.findViewById(R.id.traffic_count_view);
		aboutSurfingView = rootView.findViewById(R.id.about_surfing_view);
		updateCheckView = rootView.findViewById(R.id.update_check_view);
		surfingComView = rootView.findViewById(R.id.surfing_com_view);
		exitButton = (TextView)rootView.findViewById(R.id.exit_btn);
		destroyAccountView = rootView.findViewById(R.id.destory_account_view);
		permissionCheckView = rootView.findViewById(R.id.permission_check_view);
		debugShowView = rootView.findViewById(R.id.debug_show_view);
		switchingAccount = false;

    	businessCardView.setOnClickListener(this);
    	ctcCallView.setOnClickListener(this);
    	massSmsView.setOnClickListener(this);
    	uploadContactView.setOnClickListener(this);
    	systemSettingView.setOnClickListener(this);
    	questionRespondView.setOnClickListener(this);
    	
    	// switchingAccount was set false just above, so this check always passes and the row is
    	// wired.
    	if (!switchingAccount){
    		switchAccountView.setOnClickListener(this);
    	}
    	
    	trafficCountView.setOnClickListener(this);
    	aboutSurfingView.setOnClickListener(this);
    	updateCheckView.setOnClickListener(this);
    	surfingComView.setOnClickListener(this);
    	exitButton.setOnClickListener(this);
    	destroyAccountView.setOnClickListener(this);
    	permissionCheckView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 我的名片
		case R.id.business_card_view:
			Intent intent = new Intent(context, UserCenterActivity.class);
			context.startActivity(intent);
			break;
		// Ctc电话
		case R.id.ctc_call_view:
			Intent intent2 = new Intent(context, CtcActivity.class);
			context.startActivity(intent2);
			break;
		// 群发短信
		case R.id.mass_sms_view:
            Intent intent1 = new Intent(context, MassSmsActivity.class);
            context.startActivity(intent1);
			break;
			
		// 上传通信录
		case R.id.upload_contact_view:
			((MainActivity)context).fetchContacts();
			break;
			
		// 系统设置
		case R.id.system_setting_view:
			Intent intent5 = new Intent(context, SystemSettingActivity.class);
			context.startActivity(intent5);
			break;
			
		// 问题答复
		case R.id.question_respond_view:
			Intent intent6 = new Intent(context, SendSuggestionActivity.class);
			context.startActivity(intent6);
			break;
			
		// 切换帐号
		case R.id.switch_account_view:
			// The flag is set first; this class reads it only in the constructor.
			switchingAccount = true;
			MainActivity mainActivity = ((MainActivity)context);
			mainActivity.logout();
			mainActivity.returnToLogin();
			break;
		// 流量分析
		case R.id.traffic_count_view:
			// Stats are shown for the account of the static ECPService.currentUser.
			TrafficStatsHelper.showStatsDialog(context, ECPService.currentUser.account);
			break;
		// 关于无话通信
		case R.id.about_surfing_view:
			Intent intent8 = new Intent(context, AboutSurfingCcActivity.class);
			context.startActivity(intent8);
			break;
		// 升级检查
		case R.id.update_check_view:
			// Without network only a toast is shown. With network the dialog opens even without
			// upgrade data, and in that case it gets null data and no cancel listener.
			if (!ProxyConfig.isNetworkAvailable(context)){
				CommonUtil.showToast(context, R.string.check_upgrade_error);
			}else{
				UpgradeInfo upgradeInfo=null;
				// When there is no current user, upgradeInfo stays null.
				if(ECPService.currentUser!=null){
					upgradeInfo = ECPService.currentUser.upgradeInfo;
				}
				if (upgradeInfo!=null) {
					UpgradeDialog.show(context, upgradeInfo,new MoreChoiceCancelListener(this));
				}else{
					UpgradeDialog.show(context,upgradeInfo, null);
				}
			}
		
			break;
		// 无话通信网址
		case R.id.surfing_com_view:	
			// The fixed address opens in whichever app handles ACTION_VIEW for it.
			Uri uri  =  Uri.parse("http://portal.example"); 
			Intent intent9 = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent9);
			break;
			
		// 注销帐号
		case R.id.destory_account_view:			
			Intent intent10 = new Intent(context, DestoryAccountActivity.class);
			context.startActivity(intent10);
			break;
			
		case R.id.permission_check_view:
			Intent intent11 = new Intent(context, PermisstionActivity.class);
			context.startActivity(intent11);
			break;	
			
		case R.id.exit_btn:
			// 退出按钮
			((MainActivity)context).clearSession();
			break;	
			
		}
	}

}
