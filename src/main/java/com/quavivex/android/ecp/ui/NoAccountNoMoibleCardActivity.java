/*
 * Shows a static card screen by inflating its layout in onCreate; the service, task, message and
 * click callbacks are all empty.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import com.quavivex.android.ecp.R;

/**
 * 描述 : 无账号无手机时跳转到名片详情时的界面
 */
public class NoAccountNoMoibleCardActivity extends BaseECPServiceActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_acc_no_card);
    }

    /**
     * Service binding, task completion and service messages are accepted but ignored, so nothing
     * on this screen changes after creation.
     */
    @Override
    protected final void onServiceBound(ComponentName name, IBinder service) {
    }

    @Override
    protected final void onTaskDone() {
    }

    @Override
    protected final void dispatchMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
    }
    
}
