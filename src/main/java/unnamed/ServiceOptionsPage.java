/*
 * Offers a call button, a verify button and a back image. The first bindView inflates
 * service_options_activity into rootView and gives all three views one
 * ServiceOptionsClickListener, which does the work. RecipientSelectPage opens it by storing the
 * instance in EcpApp.helper and starting SecondLeverPageActivity. Its other overrides return 0 or
 * null or do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class ServiceOptionsPage extends BaseTitlePage {

    private static ServiceOptionsPage instance;

    private ServiceOptionsPage(BaseBusinessActivity context) {
        super(context);
    }

    private Button             callButton;

    private Button             verifyButton;

    private ImageView          backButton4;

    /**
     * One listener serves all three views and tells them apart by view id, so the layout ids must
     * be call_button, verify_button and backBtn4.
     */
    private View.OnClickListener clickListener     = new ServiceOptionsClickListener(
                                                           this);


    private View inflateView(Activity context, int type) {
        if (rootView == null) {

            rootView = LinearLayout.inflate(activity,
                    R.layout.service_options_activity, null);

            callButton = (Button)
                    rootView.findViewById(R.id.call_button);
            verifyButton = (Button)
                    rootView.findViewById(R.id.verify_button);
            backButton4 = (ImageView)
                    rootView.findViewById(R.id.backBtn4);

            callButton.setOnClickListener(clickListener);
            verifyButton.setOnClickListener(clickListener);
            backButton4.setOnClickListener(clickListener);
        }
        return rootView;
    }

    /**
     * The activity passed on the first call stays with the instance; later calls ignore their
     * argument.
     */
    public static ServiceOptionsPage getInstance(BaseBusinessActivity context) {
        if (instance == null) {
            instance = new ServiceOptionsPage(context);
        }

        return instance;
    }

    @Override
    public int indexOf(ViewRow row) {
        return 0;
    }

    /**
     * Returns null; the page's view comes from bindView.
     */
    @Override
    public View createView(int type, AsyncTaskState state) {
        return null;
    }

    @Override
    public View bindView(Object data, int type) {
        // Inflates and wires the views only on the first call, so listeners are set once; the data
        // argument is not read.
        if (rootView == null) {

            rootView = LinearLayout.inflate(activity,
                    R.layout.service_options_activity, null);

            callButton = (Button)
                    rootView.findViewById(R.id.call_button);
            verifyButton = (Button)
                    rootView.findViewById(R.id.verify_button);
            backButton4 = (ImageView)
                    rootView.findViewById(R.id.backBtn4);

            callButton.setOnClickListener(clickListener);
            verifyButton.setOnClickListener(clickListener);
            backButton4.setOnClickListener(clickListener);
        }
        return rootView;
    }

    @Override
    public void setType(int state) {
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

    /**
     * Nothing happens here, unlike RecipientSelectPage, which opens the contact selector from this
     * hook.
     */
    @Override
    protected void onPrimaryAction() {
    }
}
