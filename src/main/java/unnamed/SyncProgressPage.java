/*
 * Shows a sync progress page with a bar and a message. The first call to getInstance creates the
 * single page, and later calls return it unchanged whatever activity they pass; bindView inflates
 * sync_progress once and caches its views, and restoreState then updates them from result codes.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivex.android.ecp.MainFrontActivity;

public final class SyncProgressPage extends BasePage {

	private static SyncProgressPage instance;

	ProgressBar progressBar;
	TextView messageView;

	private SyncProgressPage(MainFrontActivity activity) {
        super(activity);
	}

	private static SyncProgressPage getInstance(MainFrontActivity activity) {

		if (instance == null) {
			instance = new SyncProgressPage(activity);
		}

		return instance;
	}

	private View inflateView(Activity activity, int pageIndex) {
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(context).inflate(R.layout.sync_progress, null);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		messageView = (TextView) rootView.findViewById(R.id.message);
		return rootView;
	}

    private void bindViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        messageView = (TextView) rootView.findViewById(R.id.message);
    }

	@Override
	public int indexOf(ViewRow row) {
		return 0;
	}

	@Override
	public View createView(int pageIndex, AsyncTaskState state) {
		return null;
	}

	/**
	 * Inflates on the first call only; later calls return the cached rootView without looking up
	 * views again.
	 */
	@Override
	public View bindView(Object viewHolder, int pageIndex) {
		if (rootView != null) {
			return rootView;
		}
		rootView = LayoutInflater.from(context).inflate(R.layout.sync_progress, null);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		messageView = (TextView) rootView.findViewById(R.id.message);
		return rootView;
	}

	@Override
	public int compare(ViewRow another) {
		return 0;
	}

	@Override
	public void setType(int type) {
	}

	/**
	 * Needs bindView to have run, since it writes to progressBar and messageView, and data must
	 * not be null. Codes other than 84 and 85 are ignored.
	 */
	@Override
	public void restoreState(int resultCode, Bundle data) {
		int percent = data.getInt("percent");
		switch (resultCode) {
		case 84:
			progressBar.setProgress(data.getInt("percent"));
			messageView.setText("本地通讯录操作");
			// Example: percent 40 sets the bar to 40; percent 100 dispatches 111 to the activity
			// and then resets the bar to 0.
			if (percent == 100) {
				((MainFrontActivity) activity).dispatchMessage(111, null);
				progressBar.setProgress(0);
			}
			break;

			case 85:
				messageView.setText("下载与合并");
				break;
		}

	}
}
