package com.obtenex.android.pub.listener;

import com.obtenex.android.pub.bean.ShareInfo;

/**
 * <b>功能描述：分享结果回调接口</b></br>
 */
public interface OnSharedResultListener {

    /**
     * 功能描述：分享结果回调</br>
     *
     * @param shareType
     * @param isSuccessed
     * @param shareinfo
     */
    void setSharedResult(int shareType, boolean isSuccessed, ShareInfo shareinfo);
}
