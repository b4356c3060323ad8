/*
 * After a bind progress event, looks up the stored account of type 0 for the logged-in user and,
 * when one exists, shows a retrieve dialog on the UI thread; failures are ignored.
 */
package unnamed;

import android.app.Activity;

final class WeiboBindCallback implements ApiListener {
	
	final HelpPage page;
	
	WeiboBindCallback(HelpPage helpPage) {
		page = helpPage;
	}

	@Override
	public final void onProgress(int what, int arg1, int arg2, int arg3) {
		Activity activity = page.activity;
		ResourceTask account = new WeiboUserProvider(activity).queryWeiboAccount(LoginState.getLoginBundle().getString("account"), 0);
		if (account != null) {
			String.format("http://account.weibo.com/sguide/retrieve?from=%s", account.localPath);
			activity.runOnUiThread(new ShowRetrieveDialogTask(activity));
		}		
	}

	@Override
	public final void onFailure(int code, String message) {
		
	}
}
