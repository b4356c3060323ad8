/*
 * Timer task that checks whether the transition_three view is still shown. If it is, it posts the
 * timeout id to the handler and cancels its timer so it never fires again.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;

import com.quavivex.android.ecp.R;

import java.util.Timer;
import java.util.TimerTask;

/***
 * 登录超时任务
 */
final class LoginTimeoutTask extends TimerTask {
    private LoginActivity activity;
    private final Handler handler;
    private final Timer   timer;

    LoginTimeoutTask(LoginActivity activity, Handler handler, Timer timer) {
        this.activity = activity;
        this.handler = handler;
        this.timer = timer;
    }

    public final void run() {
        // Runs on the Timer thread, so the UI reaction is left to the handler.
        if (this.activity.findViewById(R.id.transition_three).isShown()) {
            this.handler.sendEmptyMessage(this.activity.timeoutMessageId);
            this.timer.cancel();
        }
    }
}
