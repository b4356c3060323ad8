/*
 * Lazily creates one instance over the private preferences file ECPPrefsFile and reads or writes a
 * single boolean flag for showing network traffic.
 */
package com.quavivex.android.ecp.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录网络流量相关设置的工具类
 *
 */
public final class NetFlowPrefs {
	private static final String PREF_FILE_NAME = "ECPPrefsFile";
	
	private static final String PREF_IS_SHOW_NET_FLOW = "is_show_net_flow";
	
	/**
	 * Created on the first getInstance call without synchronization; contexts passed on later
	 * calls are ignored.
	 */
	private static NetFlowPrefs instance;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	private NetFlowPrefs(Context context) {
		prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	/**
	 * 获取实例
	 * @param context 上下文对象
	 */
	public static NetFlowPrefs getInstance(Context context){
		if(instance == null){
			instance = new NetFlowPrefs(context);
		}
		return instance;
	}
	
	/**
	 * 设置是否显示网络流量
	 * @param show
	 */
	public void setShowNetFlow(boolean show){
		editor.putBoolean(PREF_IS_SHOW_NET_FLOW, show);
		// commit writes to disk synchronously and blocks the caller until it finishes.
		editor.commit();
	}
	
	/**
	 * 是否显示网络流量
	 * @return 默认值是true
	 */
	public boolean isShowNetFlow(){
		// A missing key reads as true, so traffic shows until it is explicitly turned off.
		return prefs.getBoolean(PREF_IS_SHOW_NET_FLOW, true);
	}
}
