package unnamed;

import android.view.View;

import com.quavivex.android.ecp.customview.NewMoreChoice;

/**
 * The back button of the settings menu.
 */
public final class MoreChoiceBackListener implements View.OnClickListener {
	final NewMoreChoice choice;

	public MoreChoiceBackListener(NewMoreChoice choice) {
		this.choice = choice;
	}

	@Override
	public void onClick(View view) {
		NewMoreChoice.getActivity(choice).onBackPressed();
	}
}
