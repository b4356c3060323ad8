/*
 * Shows a page that holds only a back image button: the first bindView inflates the back_button_5
 * layout into rootView and gives backBtn4 a BackClickListener2, which calls the activity's
 * onBackPressed. One instance is kept in the static field, created by getInstance or directly by
 * ServiceOptionsClickListener. The other overrides return 0 or null or do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivex.android.ecp.BaseBusinessActivity;

public final class BackButtonPage extends
        BasePage {

	public BackButtonPage(BaseBusinessActivity context) {
		super(context);
	}

	/**
	 * Package-visible because getInstance is private; ServiceOptionsClickListener fills and reuses
	 * this field, so every caller gets the same page.
	 */
	static BackButtonPage instance;

	private ImageView backButton;

	private View.OnClickListener backClickListener = new BackClickListener2(this);

	@Override
	public int indexOf(ViewRow row) {
	    return 0;
	}

	private View inflateView(Activity context, int type) {
		if (rootView == null) {

			rootView = LinearLayout.inflate( activity,
					R.layout.back_button_5, null);
			backButton = (ImageView)rootView.findViewById(R.id.backBtn4);
			backButton.setOnClickListener(backClickListener);
		}
		return rootView;
	}

	private static BackButtonPage getInstance(BaseBusinessActivity context) {
		if (instance == null) {
			instance = new BackButtonPage(context);

		}
		return instance;
	}

	@Override
	public View createView(int type, AsyncTaskState state) {
		return null;
	}

	@Override
	public View bindView(Object host, int type) {
		// Inflates only on the first call; later calls return the same root view, so the listener
		// is attached once.
		if (rootView == null) {

			rootView = LinearLayout.inflate( activity,
					R.layout.back_button_5, null);
			backButton = (ImageView)rootView.findViewById(R.id.backBtn4);
			backButton.setOnClickListener(backClickListener);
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
	public int compare(ViewRow row) {
	    return 0;
	}


}
