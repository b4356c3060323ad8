package unnamed;

import com.quavivex.android.ecp.MainFrontActivity;

public abstract class  ExitConfirmPage  extends  BasePage {
    protected  MainFrontActivity activity;

    public ExitConfirmPage(MainFrontActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Rebinding a shared page to a new host (ConversationPage.getInstence, ...) also moves this
     * page's own MainFrontActivity field, which hides BasePage.activity.
     */
    @Override
    public BasePage setActivity(final ActivityContext activity) {
        super.setActivity(activity);
        this.activity = (MainFrontActivity) activity;
        return this;
    }

    /**
     * Back-press handler. It returns true to consume the press and show a toast, or false to let
     * the press through.
     */
    @Override
    public boolean isVisible() {
        AppLog.logError("按到返回键了");
        long now = System.currentTimeMillis();
        // A zero timestamp means there was no earlier press. For example, presses at 10000 and
        // 12500 ms differ by 2500, so the second press is let through.
        if(LoginState.lastUpdateTime == 0L) {
            CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.repressed_to_background));
            LoginState.lastUpdateTime = now;
        }
        else {
            // A second back press within three seconds is let through
            if(now - LoginState.lastUpdateTime <= 3000L) {
                return false;
            }
            CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.repressed_to_background));
            LoginState.lastUpdateTime = now;
        }

        return true;
    }
}
