package unnamed;

import android.content.Intent;

import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.NewMoreChoice;

/**
 * The rows of the settings menu (NewMoreChoice), by position: profile, account, messages, calls,
 * display, privacy, about. Each opens its page in the main activity; the profile opens in the
 * second-level activity, as from the me tab.
 */
public final class MoreChoiceItemListener implements TabSelectListener {
	final NewMoreChoice choice;

	public MoreChoiceItemListener(NewMoreChoice choice) {
		this.choice = choice;
	}

	@Override
	public void onTabSelected(int position) {
		MainFrontActivity activity = (MainFrontActivity) NewMoreChoice.getActivity(choice);
		BasePage page;
		switch (position) {
		case 0:
			((EcpApp) activity.getApplication()).helper = UserInfoPage2.getInstance(activity);
			activity.startActivity(new Intent(activity, SecondLeverPageActivity.class));
			return;
		case 1:
			page = AccountSettingsFragment.getInstance(activity);
			break;
		case 2:
			page = NotificationSettingPage.getInstance(activity);
			break;
		case 3:
			page = AccountSettingsPage.getInstance(activity);
			break;
		case 4:
			page = VersionPanel.getInstance(activity);
			break;
		case 5:
			page = SearchSettingPage.getInstance(activity);
			break;
		case 6:
			page = AboutPanel.getInstance(activity);
			break;
		default:
			return;
		}
		activity.showPage(page, 0);
	}
}
