/*
 * Returned by UploadAddressTask after the upload addresses are cached. It holds the task and the
 * original request bundle, which execute passes through unchanged. getRetryCount reports TASK_ID,
 * and refreshContent drops the bundle before the superclass cleanup.
 */
package unnamed;

import android.os.Bundle;

/**
 * 文件上传回调任务
 * 
 */
public final class UploadAddressCallback extends TaskResult2 {
    /** 任务识别码 */
    public static final int TASK_ID = 65605;
    public Bundle bundle;
    final UploadAddressTask owner;
    
    /**
     * 创建文件上传回调任务
     * 
     * @param owner
     *            上传地址同步任务
     * @param bundle
     */
    public UploadAddressCallback(UploadAddressTask owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }
    
    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return UploadAddressCallback.TASK_ID;
    }
    
    /** 释放绑定数据 */
    @Override
    public final void refreshContent() {
        bundle = null;
        super.refreshContent();
    }
    
}
