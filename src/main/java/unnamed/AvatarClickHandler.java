/*
 * Handles taps on a contact avatar. The tapped view's tag is read as a SearchInfo, and unless its
 * name equals one of three group labels from resources, a ContactDetailPage is built for that
 * contact and stored in the application object's helper field before SecondLeverPageActivity
 * starts. getInstance caches one handler per context. The dialog field is shared with
 * PageSwitchListener and DialogDismissListener2: showPrompt builds the dialog and gives those two
 * listeners to its buttons, and each of them dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.tina.external.contacts.serach.SearchInfo;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.EcpApp;
import com.quavivex.android.ecp.SecondLeverPageActivity;

public final class AvatarClickHandler implements View.OnClickListener {
	/**
	 * The cached handler, replaced whenever getInstance receives a context object other than the
	 * one it holds.
	 */
	private static AvatarClickHandler instance;

	public final Context context;
	/**
	 * Stays null until showPrompt builds the dialog; the two button listeners read this field
	 * directly when they dismiss it.
	 */
	Dialog dialog;

	/**
	 * A new handler is made whenever a different context is given. onClick casts it to
	 * BaseBusinessActivity.
	 */
	public static AvatarClickHandler getInstance(Context context) {
		AvatarClickHandler result;
		// The comparison is by reference, so any other Context object, even for the same screen,
		// replaces the cached handler and drops its dialog.
		if (instance == null || instance.context != context) {
			instance = new AvatarClickHandler(context);
		}
		result = instance;
		return result;
	}

	private AvatarClickHandler(Context context) {
		this.context = context;
	}

	private void showPrompt() {
		// The prompt appears only when a login bundle exists and queryWeiboAccount finds no record
		// for that bundle's account.
		if (LoginState.getLoginBundle() != null
				&& new WeiboUserProvider(context)
						.queryWeiboAccount(LoginState.getLoginBundle().getString(
								"account"), 0) == null) {
			dialog = new Dialog(context,
					R.style.alertdialog);
			// With cancel disabled, the back key cannot close the dialog, so only its two buttons
			// dismiss it.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.exit_dialog_layout);
			TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
			title.setText(R.string.like_to_guide);
			TextView message = (TextView) dialog
					.findViewById(R.id.exit_dialog_message);
			message.setText(R.string.goto_account_manager);
			Button confirmButton = (Button) dialog
					.findViewById(R.id.exit_dialog_confirm);
			confirmButton.setText(R.string.confirming);
			Button noPromptButton = (Button) dialog
					.findViewById(R.id.exit_dialog_noprompt_button);
			noPromptButton.setText(R.string.not_prompt);
			// Confirm opens the account bind page and then dismisses the dialog; the no-prompt
			// button only dismisses it.
			confirmButton.setOnClickListener(new PageSwitchListener(this));
			noPromptButton.setOnClickListener(new DialogDismissListener2(this));
			dialog.show();
		}
	}

	@Override
	public final void onClick(View v) {
		AppLog.logWtf("通讯录头像点击事件");
		// The view's tag must hold a SearchInfo; a null tag fails at si.name on the next line.
		SearchInfo si = (SearchInfo) v.getTag();
		if (!(context.getString(R.string.contact_group_all_email).equals(si.name)
				|| context.getString(R.string.contact_group_all_weixin)
						.equals(si.name) || context.getString(
				R.string.contact_group_all_weibo).equals(si.name))) {
			// The context must be a BaseBusinessActivity, or this cast throws.
			ContactDetailPage helper = new ContactDetailPage(
					(BaseBusinessActivity) context);
			((EcpApp) context.getApplicationContext()).helper = helper;
			helper.setContactInfo(si.contactId, si.phoneNum, si.name, "", true);
			Intent intent = new Intent();
			intent.setClass(context, SecondLeverPageActivity.class);
			context.startActivity(intent);
		}
	}
}
