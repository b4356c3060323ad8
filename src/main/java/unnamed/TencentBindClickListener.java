/*
 * Starts account binding for the page's platform when the view is clicked. Without a network it
 * shows a toast and only dismisses the dialog. Otherwise platform 1 opens a bind activity,
 * platform 0 starts binding in the page, and any other code shows an account-bind page. The dialog
 * is then dismissed, and the activity is finished unless the platform is 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.TencentBindActivity;

final class TencentBindClickListener implements android.view.View.OnClickListener {

	final HelpPage page;

	@Override
	public final void onClick(View v) {
		if (!NetworkUtil.isNetworkAvailable(page.context)) {
			Toast.makeText(page.context, R.string.util_net_no_connect_msg, Toast.LENGTH_SHORT).show();
			page.dialog.dismiss();
			return;
		}
		if (page.platform == 1) {
			Intent intent = new Intent();
			intent.setClass(page.activity, TencentBindActivity.class);
			((MessageMain) page.activity).startActivity(intent);
		} else if (page.platform == 0) {
			page.startWeiboBind();
		} else {
			MainFrontActivity.instance.showPage(OAuthAccountBindPage.getInstance(MainFrontActivity.instance, page.platform),
					0);
		}
		page.dialog.dismiss();
		if (page.platform != 0) {
			((MessageMain) page.activity).finish();
		}
	}

	TencentBindClickListener(HelpPage helpPage) {
		page = helpPage;
	}
}
