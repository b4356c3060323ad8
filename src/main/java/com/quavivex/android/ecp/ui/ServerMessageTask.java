/*
 * Runs a blocking HTTP GET for the stored message off the UI thread, then hands the response to
 * ParseLoginStringTask through runOnUiThread, so parsing touches views only on the main thread.
 */
package com.quavivex.android.ecp.ui;

import com.quavivex.android.base.http.HttpHelper;

/**
 * 后台请求服务器，并在界面线程处理返回结果
 */
final class ServerMessageTask implements Runnable {
    final  LoginActivity activity;
    private final String message;

    ServerMessageTask(LoginActivity loginActivity, String content) {
        this.activity = loginActivity;
        this.message = content;
    }

    public final void run() {
        String handlemessage = HttpHelper.get(this.message, "10.0.0.200");
        String logText = "handleECPEventMessage:" + handlemessage;
        this.activity.runOnUiThread(new ParseLoginStringTask(this, handlemessage));
    }

}
