package unnamed;

import com.quavivex.android.ecp.MainFrontActivity;

/**
 * Handles no events and registers nothing. Every handler returns false, and it can be built only
 * from inside this class.
 */
public final class FrontPageAction extends ListenerTask {
    ContactViewDao frontActivityHelper;

    private FrontPageAction(MainFrontActivity frontActivity) {
        super(frontActivity);
        this.frontActivityHelper = new ContactViewDao(frontActivity);
    }

    @Override
    public final void onData(Object data) {
    }

    @Override
    public final boolean handleEvent(AsyncTaskState task, TaskExecutor executor) {
        return false;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState task, TaskExecutor executor) {
        return false;
    }

    @Override
    public final void registerHandlers() {
    }
}
