package com.obtenex.android.pub.listener;

import android.content.Context;

import com.obtenex.android.pub.bean.ShareInfo;

/**
 * <b>功能描述：分享回调接口</b></br>
 */
public interface OnBusinessListener {

    /**
     * 功能描述：分享回调接口</br>
     *
     * @param context
     * @param onSharedResultListener
     * @param shareType
     * @param shareScene
     * @param shareinfo
     */
    void onShare(Context context, OnSharedResultListener onSharedResultListener, int shareType, int shareScene, ShareInfo shareinfo);
}
