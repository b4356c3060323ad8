/*
 * Callbacks marking the start and end of one contact load.
 */
package com.quavivex.android.base.contact;

public interface ContactLoadListener {
    
    /**
     * 开始加载
     */
    void onLoadStarted();
    
    /**
     * 加载结束
     */
    void onLoadFinished();

}
