/*
 * Runs a group chat screen on top of GroupBaseIMActivity: its messages use the gpim channel, and
 * once the service is bound it shows the group avatar and a member button handled by
 * ClusterInfoClickListener.
 */
package com.quavivex.android.ecp.ui.message;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.model.ChannelType;

/**
 * 群会话窗体
 */
public class GPIMActivity extends GroupBaseIMActivity{

    @Override
    protected final ChannelType getChannelType() {
        return ChannelType.gpim;
    }

    @Override
    protected final void onServiceBound2(ComponentName name, IBinder service) {
        super.onServiceBound2(name, service);
        avatarBadge.setImageResource(R.drawable.ic_roster_group_bg);
        ImageButton rightButton1 = (ImageButton)findViewById(R.id.right_btn1);
        rightButton1.setVisibility(View.VISIBLE);
        rightButton1.setImageResource(R.drawable.btn_group_member);
        rightButton1.setOnClickListener(new ClusterInfoClickListener(this));
    }

    /**
     * 处理其余消息
     */
    @Override
    protected final void dispatchMessage(Message msg) {
        // Adds no handling of its own, so every message is processed by the superclass.
        super.dispatchMessage(msg);
    }


}
