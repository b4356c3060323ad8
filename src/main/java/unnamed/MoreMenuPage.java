/*
 * Holds the single page behind the "more" menu. getInstance builds it once and rebinds it to the
 * latest activity. createView lazily builds the NewMoreChoice view and wires the shared click
 * listener, and showModeDialog opens the receive-mode dialog, whose listeners write preferences
 * and notify the activity. refreshContent drops the cached instance, so the next getInstance
 * builds a fresh page.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.customview.BaseAlertDialog;
import com.quavivex.android.ecp.customview.NewMoreChoice;

import logic.extenal.android.bean.User;

public final class MoreMenuPage extends BasePage {

	/**
	 * Static, so it is shared by every instance; when it is null, the dialog checkbox keeps its
	 * layout default.
	 */
	public static ChatMode ecpMode;
	public static User currentUser;
	long timestamp;

	private static MoreMenuPage instance;
	private SystemSettingAction commandSender;
	private NewMoreChoice moreChoice;
	ContactPrefs preferences;
	BaseAlertDialog alertDialog;
	private View.OnClickListener clickListener;

	private MoreMenuPage(MainFrontActivity activity) {
		super(activity);
		// Preferences are opened under the key "aa", and ModeCheckListener writes through this
		// field.
		preferences = ContactPrefs.getInstance(context, "aa");
		clickListener = new ButtonClickListener(this);
	}

	public static MoreMenuPage getInstance(MainFrontActivity activity) {
		if (instance == null) {
			instance = new MoreMenuPage(activity);
		}
		// The activity is replaced on every call, so the cached page always refers to the most
		// recent caller's activity.
		instance.activity = activity;
		return instance;
	}

	private void bindClickListeners() {
		moreChoice.titleText.setOnClickListener(clickListener);
		moreChoice.confirmButton.setOnClickListener(clickListener);
	}

	public View createView(Activity activity, int type) {
		// rootView serves as the built flag: the view and the command sender are created once per
		// instance, and later calls return the same view whatever activity or type is passed.
		if (rootView == null) {
			commandSender = new SystemSettingAction((MainFrontActivity) super.activity);
			moreChoice = new NewMoreChoice((BaseBusinessActivity) super.activity);
			rootView = moreChoice;
			bindClickListeners();
		}
		return rootView;
	}

	@Override
	public View bindView(Object param, int scrollTarget) {
		return createView((Activity) param, scrollTarget);
	}

	@Override
	public View createView(int viewType, AsyncTaskState option) {
		return null;
	}

	@Override
	public View getRootView() {
		return super.getRootView();
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
		instance = null;
	}

	@Override
	public void restoreState(int pageCode, Bundle bundle) {
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public int indexOf(ViewRow row) {
		if (LoginState.getLoginBundle() != null) {
			Bundle bundle = new Bundle();
			bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			bundle.putInt("cmd_int", 91);
			// commandSender is assigned in createView, so this needs createView to have run first.
			commandSender.onData(bundle);
		}

		// Returns 0 whether or not a command was sent.
		return 0;
	}

	@Override
	public int compare(ViewRow options) {
		return 0;
	}

	public void showModeDialog() {
		DialogBuilder builder = new DialogBuilder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.news_advice_prefs, null);
		final CheckBox checkBox = (CheckBox) view.findViewById(R.id.news_advice_disable_chkbox);
		if (ecpMode != null) {
			// The box is checked only when the saved mode equals ChatMode.ON.
			checkBox.setChecked(ChatMode.ON.equals(ecpMode.receiverEcpMsg));
		}
		View ll = view.findViewById(R.id.news_advice_ll_checkbox);

		View.OnClickListener lstr = new ModeCheckListener(this, checkBox);
		ll.setOnClickListener(lstr);
		builder.setView(view);
		builder.setTitleResource(R.string.news_listen_pref_title);
		builder.params.iconId = R.drawable.tips_icon;
		DialogInterface.OnClickListener listener = new ModeConfirmListener(this, checkBox);
		builder.setPositiveButtonResource(R.string.btn_save_txt, listener).setNegativeButtonResource(R.string.collect_cancle_btn_txt, new EmptyDialogClickListener(this));
		builder.create().show();
	}

}
