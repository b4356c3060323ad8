/*
 * Forwards a contact-list join result to a plain Handler as message 230, with the joined value as
 * obj. setHandler must run before a 131101 event arrives, and refreshContent drops both the
 * handler and the context.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public final class TempHandlerAction extends BaseItem implements ContentController {
    Handler handler;
    Context context;

    private TempHandlerAction(Context context) {
        super();
        this.context = context;
    }

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean handleEvent(AsyncTaskState message, TaskExecutor executor) {
        boolean result = false;
        switch (message.getRetryCount()) {
            case 131101:
                Message msg = new Message();
                ContactListJoinResult event = (ContactListJoinResult) message;
                msg.what = 230;
                msg.obj = event.joined;
                this.handler.sendMessage(msg);
                result = true;
                break;
        }
        return result;
    }

    @Override
    public final void refreshContent() {
        // After this, another setHandler is needed before handleEvent can deliver a message.
        this.handler = null;
        this.context = null;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
        return false;
    }

    @Override
    public final boolean hasContent() {
        // Reports content only while the inherited enabled flag is false.
        return !this.enabled;
    }

}
