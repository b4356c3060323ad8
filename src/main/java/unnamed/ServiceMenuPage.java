/*
 * Builds a three-button menu page from the same menu_contact layout and ids that ContactsMenuPage
 * uses. It keeps the layout's own button text and routes clicks to ServiceMenuClickListener, which
 * sends service messages to the activity. The first bindView call inflates and wires the buttons;
 * later calls return the cached rootView. getInstance keeps one static instance, and the remaining
 * callbacks return fixed values or do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.quavivex.android.ecp.MainFrontActivity;

public final class ServiceMenuPage extends BasePage {
	/**
	 * Null until the first getInstance call.
	 */
	public static ServiceMenuPage instance;
	private Button serviceButton;
	private View.OnClickListener clickListener;
	private Button logButton;
	private Button syncButton;

        public ServiceMenuPage(MainFrontActivity mainFrontActivity) {
            super(mainFrontActivity);
            // Built once so all three buttons share one listener, which reaches back to this page
            // for its activity.
            this.clickListener = new ServiceMenuClickListener(this);
        }

        private View inflateView(Activity hostActivity, int type) {
            if (this.rootView != null) {
                return this.rootView;
            }

            // No setText calls here, so the labels are whatever menu_contact defines.
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.menu_contact, null);
            this.serviceButton = ((Button) this.rootView.findViewById(R.id.service));
            this.logButton = ((Button) this.rootView.findViewById(R.id.logPrint));
            this.syncButton = ((Button) this.rootView.findViewById(R.id.syncBtn));
            this.syncButton.setOnClickListener(this.clickListener);
            this.serviceButton.setOnClickListener(this.clickListener);
            this.logButton.setOnClickListener(this.clickListener);
            return this.rootView;
        }

        /**
         * Later calls ignore the activity passed in and return the page built on the first call.
         */
        private static ServiceMenuPage getInstance(MainFrontActivity mainFrontActivity) {
            if (instance == null) {
                instance = new ServiceMenuPage(mainFrontActivity);
            }
            return instance;
        }

        @Override
        public final int indexOf(ViewRow row) {
            return 0;
        }

        @Override
        public final View createView(int type, AsyncTaskState host) {
            return null;
        }

        @Override
        public final View bindView(Object target, int type) {
            // A cached rootView means the buttons are already wired; target and type are not read.
            if (this.rootView != null) {
                return this.rootView;
            }

            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.menu_contact, null);
            this.serviceButton = ((Button) this.rootView.findViewById(R.id.service));
            this.logButton = ((Button) this.rootView.findViewById(R.id.logPrint));
            this.syncButton = ((Button) this.rootView.findViewById(R.id.syncBtn));
            this.syncButton.setOnClickListener(this.clickListener);
            this.serviceButton.setOnClickListener(this.clickListener);
            this.logButton.setOnClickListener(this.clickListener);
            return this.rootView;
        }

        @Override
        public final void setType(int type) {
        }

        @Override
        public final void restoreState(int resId, Bundle state) {
        }

        @Override
        public final int compare(ViewRow row) {
            return 0;
        }

        @Override
        public final boolean hasContent() {
            // Always false for this page.
            return false;
        }
    }
