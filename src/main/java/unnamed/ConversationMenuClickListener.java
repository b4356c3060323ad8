/*
 * View click listener for a ConversationPage menu, where the action code picks the step. Action 2
 * shows the OAuth account bind page, 1 starts TencentBindActivity and 0 calls initAnalytics. With
 * no network it shows an error toast and closes the dialog without acting; otherwise the dialog is
 * dismissed after the action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obdenix.android.framework.page.message.ConversationPage;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.TencentBindActivity;

public final class ConversationMenuClickListener implements View.OnClickListener {

	final ConversationPage page;
	/**
	 * Values other than 0, 1 and 2 only dismiss the dialog.
	 */
	final int action;

	public ConversationMenuClickListener(ConversationPage conversationpage,
			int i) {
		super();
		this.page = conversationpage;
		this.action = i;
	}

	// 帐号关联、QQ登录、初始化分析统计
	public void onClick(View view) {
		if (!NetworkUtil.isNetworkAvailable(ConversationPage
				.getContext(page))) {
			Toast.makeText(ConversationPage.getAppContext(page),
					R.string.net_is_error, Toast.LENGTH_SHORT).show();
			ConversationPage.getDialog(page).dismiss();
			return;
		}
		if (action == 2) {
			((MainFrontActivity) ConversationPage.getHost(page))
					.showPage(OAuthAccountBindPage
							.getInstance(
									(MainFrontActivity) ConversationPage
											.getPageContext(page),
									0), 0);
			ConversationPage.getDialog(page).dismiss();
		} else if (action == 1) {
			Intent intent = new Intent();
			intent.setClass(ConversationPage.getRootContext(page),
					TencentBindActivity.class);
			ConversationPage.getMessageContext(page)
					.startActivity(intent);
		} else if (action == 0) {
			page.initAnalytics();
		}
		// 常规操作：关闭弹出框
		ConversationPage.getDialog(page).dismiss();
	}

}
