/*
 * Decides whether a context, or this app's current top activity, is one of six login,
 * registration, help, disclaimer and check-number screens. isAuthActivity tests the object's type,
 * so subclasses also match. isTopAuthActivity asks ActivityManager for running tasks and compares
 * the top activity's class name exactly, so subclasses do not match there.
 */
package com.quavivex.android.ecp.a;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

import com.quavivex.android.ecp.ui.DisclaimerActivity;
import com.quavivex.android.ecp.ui.HelpOrUpdateActivity;
import com.quavivex.android.ecp.ui.InputCheckNumberActivity;
import com.quavivex.android.ecp.ui.LoginActivity;
import com.quavivex.android.ecp.ui.RegisterActivity;
import com.quavivex.android.ecp.ui.RegisterBySMSActivity;

import java.util.List;

/**
 * 对登录、注册等认证相关Activity的特殊处理
 *
 */
public final class AuthActivityUtil {

	/**
	 * 检查Context是否为登录、注册等认证相关的Activity
	 */
	public static boolean isAuthActivity(Context context){
		// instanceof also accepts subclasses of these activities and is false for a null context.
		if(context instanceof LoginActivity
				|| context instanceof RegisterActivity
				|| context instanceof RegisterBySMSActivity
				|| context instanceof HelpOrUpdateActivity
				|| context instanceof DisclaimerActivity
				|| context instanceof InputCheckNumberActivity){
			return true;
		}
		return false;
	}
	
	/**
	 * 检查本应用顶层的Activity是否为认证相关的Activity，找不到本应用的任务时返回true
	 */
	public static boolean isTopAuthActivity(Context context) {
		// Only the five most recent tasks are inspected; if this app's task is further back, the
		// loop finds nothing and true is reported.
		int MAX = 5;
		boolean result = true;
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// The list comes most recent first, so the first task whose top activity is in this
		// package decides the result.
		List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(MAX);
		for(RunningTaskInfo taskInfo : runningTaskInfos){
			// A task is matched by the package of its top activity, so a task topped by another
			// app's activity is skipped.
			if(context.getPackageName().equals(taskInfo.topActivity.getPackageName())){
				String activityName = taskInfo.topActivity.getClassName();
				result = activityName.equals(LoginActivity.class.getName()) 
						|| activityName.equals(RegisterActivity.class.getName())
						|| activityName.equals(RegisterBySMSActivity.class.getName())
						|| activityName.equals(HelpOrUpdateActivity.class.getName())
						|| activityName.equals(DisclaimerActivity.class.getName())
						|| activityName.equals(InputCheckNumberActivity.class.getName());
				return result;
			}			
		}
		// Reached only when no inspected task is topped by this package, giving the default true.
		return result;
	}
}
