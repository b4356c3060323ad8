/*
 * Handler that UpdateNoticeDialog registers with its channel handler; every message goes to
 * Handler's default handleMessage, which does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler
{

    final UpdateNoticeDialog page;

    @Override
    public final void handleMessage(Message message){
    super.handleMessage(message);
}

UpdateHandler(UpdateNoticeDialog page1)
    {
        page = page1;
    }
}
