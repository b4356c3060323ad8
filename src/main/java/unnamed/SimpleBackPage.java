/*
 * Shows a titled page whose only extra control is a back button. The first bindView inflates
 * simple_back_button and runs initViews, which lets BaseTitlePage set the title and then finds
 * backBtn5. setListeners then makes the page the button's click listener, and onClick calls the
 * activity's onBackPressed. The other hooks return 0 or null or do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class SimpleBackPage extends BaseTitlePage {

    private static SimpleBackPage instance;

    private SimpleBackPage(BaseBusinessActivity context) {
        super(context);
    }

    private Button             backButton5;

    private View inflateView(Activity context, int type) {
        if (rootView == null) {

            rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(
                    R.layout.simple_back_button, null);

            initViews(R.string.global_msg_title, -1, -1, true);

            setListeners();
        }
        return rootView;
    }

    /**
     * The activity from the first call is kept; later arguments are ignored.
     */
    public static SimpleBackPage getInstance(BaseBusinessActivity context) {
        if (instance == null) {
            instance = new SimpleBackPage(context);
        }

        return instance;
    }

    @Override
    public int indexOf(ViewRow row) {
        return 0;
    }

    @Override
    public View createView(int type, AsyncTaskState state) {
        return null;
    }

    @Override
    public View bindView(Object target, int type) {
        // Runs only once; later calls return the same rootView, so listeners are not added twice.
        if (rootView == null) {

            rootView = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.simple_back_button, null);

            // initViews must run before setListeners, because setListeners uses backButton5, which
            // initViews assigns.
            initViews(R.string.global_msg_title, -1, -1, true);

            setListeners();
        }
        return rootView;
    }

    @Override
    public void setType(int state) {
    }

    /**
     * The superclass version runs first, then backButton5 is looked up in rootView, which must
     * already be inflated.
     */
    @Override
    public final void initViews(int titleResId, int messageResId, int primaryIconResId,
                            boolean showSecondaryButton) {
        super.initViews(titleResId, messageResId, primaryIconResId,
        		showSecondaryButton);

        backButton5 = (Button) rootView
                .findViewById(R.id.backBtn5);
    }

    @Override
    public void restoreState(int ret, Bundle result) {
    }

    @Override
    public void onActivityAttached(BaseBusinessActivity activity) {
    }

    @Override
    public int compare(ViewRow row) {
        return 0;
    }

    @Override
    public void setListeners() {
        super.setListeners();

        // The page itself is the listener, so clicks reach onClick below.
        backButton5.setOnClickListener(this);
    }

    @Override
    protected void onPrimaryAction() {

    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own views first; only backBtn5 is matched here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.backBtn5:
                ((BaseBusinessActivity)activity).onBackPressed();
                break;
        }
    }
}
