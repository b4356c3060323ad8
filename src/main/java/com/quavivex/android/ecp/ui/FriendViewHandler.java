/*
 * Handler that routes RelativeFriendView messages on its looper's thread: MSG_REFRESH calls
 * refreshList and MSG_UPDATE calls update. Any other code is ignored, and separate ifs run both
 * calls if the constants were equal.
 */
package com.quavivex.android.ecp.ui;

import android.os.Handler;
import android.os.Message;

final class FriendViewHandler extends Handler
{
    
    private RelativeFriendView friendView;
    
    FriendViewHandler(RelativeFriendView view)
    {
        this.friendView = view;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        int width = msg.what;
        if (width == RelativeFriendView.MSG_REFRESH)
        {
            this.friendView.refreshList();
        }
        if (width == RelativeFriendView.MSG_UPDATE)
        {
            this.friendView.update();
        }
    }
}
