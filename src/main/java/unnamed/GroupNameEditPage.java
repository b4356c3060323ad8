/*
 * Page for renaming the group held in a GroupInfo, using the same add_group layout as
 * GroupNameEditDialog. bindView inflates it once, looks up the views, and wires this page as click
 * listener plus a GroupNameWatcher on the input. indexOf moves the input into its container, opens
 * the keyboard and fills it with the group's name cut to ten characters. Confirming sends the new
 * name to the activity as message 254. restoreState handles the command-44 reply by closing the
 * progress dialog and, on success, storing the new name in group before going back.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.MessageMain;

import java.util.ArrayList;

/**
 * The Class Group name.
 */
public final class GroupNameEditPage extends BasePage implements View.OnClickListener {

	/** 确认按钮 */
	private Button confirmButton;
	/** 返回按钮 */
	private ImageButton backButton;
	/** 标题 */
	private TextView titleView;
	/** 副标题 */
	private TextView subtitleView;
	/** 群聊名编辑框 */
	EditText nameInput; // mEditTextCircleName
	/** 清空文本 */
	ImageView clearButton;
	/** 群信息 */
	private GroupInfo group;

	/** 最大字符 */
	private static final int MAX_NAME_LENGTH = 10;
	/** The watcher. */
	private TextWatcher watcher = new GroupNameWatcher(this);
	/** The input method manager. */
	private InputMethodManager inputMethodManager;

	public static ArrayList groupList = new ArrayList();

	/**
	 * Instantiates a new group_name.
	 * 
	 * @param hostContainer
	 *            the page container
	 * @param groupInfo
	 *            the group to rename
	 */
	private GroupNameEditPage(ActivityContext hostContainer, GroupInfo groupInfo) {
		super(hostContainer);

		group = groupInfo;
	}

	/**
	 * Inflates only while rootView is null; later calls return the cached view, so listeners are
	 * bound once.
	 */
	private View inflateView(Activity activity, int rowID) {
		View view;
		if (rootView != null) {
			view = rootView;
		} else {
			rootView = LayoutInflater.from(activity).inflate(
					R.layout.add_group, null);

			inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			backButton = (ImageButton) rootView
					.findViewById(R.id.add_circle_back_button);
			titleView = (TextView) rootView
					.findViewById(R.id.add_circle_title_view);
			subtitleView = (TextView) rootView
					.findViewById(R.id.add_circle_extra_button);
			confirmButton = (Button) rootView
					.findViewById(R.id.add_circle_confrim_button);
			nameInput = (EditText) rootView
					.findViewById(R.id.add_circle_edit_text);
			clearButton = (ImageView) rootView
					.findViewById(R.id.add_circle_name_clear);
			bindListeners();
			view = rootView;
		}
		return view;
	}
	
	/**
	 * Bind views.
	 */
	private void bindViews(int paramInt1, int paramInt2, boolean paramBoolean) {
		// Looks up the same six views as inflateView, and needs rootView to be inflated first.
		backButton = (ImageButton) rootView
				.findViewById(R.id.add_circle_back_button);
		titleView = (TextView) rootView
				.findViewById(R.id.add_circle_title_view);
		subtitleView = (TextView) rootView
				.findViewById(R.id.add_circle_extra_button);
		confirmButton = (Button) rootView
				.findViewById(R.id.add_circle_confrim_button);
		nameInput = (EditText) rootView
				.findViewById(R.id.add_circle_edit_text);
		clearButton = (ImageView) rootView
				.findViewById(R.id.add_circle_name_clear);
	}

	/**
	 * Bind listeners.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// The watcher is added rather than set, so each further call would add another copy;
		// inflateView calls this once.
		nameInput.addTextChangedListener(watcher);
	}
	/** The progress dialog. */
	private ProgressDialog progressDialog;

	/**
	 * Submit group_name.
	 */
	private void submitName() {
		String name = nameInput.getText().toString().trim();
		if (!NetworkUtil.isNetworkAvailable(context)) {
			CommonUtils.showAlertDialog(
					context.getString(
							R.string.dialog_title_network_disconnected, context
									.getResources().getString(
											R.string.submit_string)), context,
					false);
		} else if (StringUtils.isNotBlank(name)) {
			// shown is the trimmed first ten characters of the name, matching what indexOf puts in
			// the input; for example, submitting a twelve-character name's prefix unchanged counts
			// as no change and just goes back.
			String shown = group.groupName.length() > MAX_NAME_LENGTH
					? group.groupName.substring(0, MAX_NAME_LENGTH).trim()
					: group.groupName;
			if (name.equals(group.groupName) || name.equals(shown)) {
				activity.onBackPressed();
				return;
			}

			Bundle request = new Bundle();
			// getLoginBundle is read without a null check, so a logged-in state is required.
			request.putString("account", LoginState
					.getLoginBundle().getString("account"));
			request.putString("gid", group.groupId);
			request.putString("gname", name);
			((MessageMain) activity).dispatchMessage(
					254, request);
			return;
		} else {
			CommonUtils.showToast(activity, "群聊名不能为空");
			return;
		}
	}

	/**
	 * Layout name_et.
	 */
	private void layoutNameInput() {
		LinearLayout nameContainer = (LinearLayout) rootView
				.findViewById(R.id.add_circle_name);
		((ViewGroup) nameInput.getParent()).removeAllViews();
		nameContainer.removeAllViews();
		nameContainer.addView(nameInput);
		if (!nameInput.hasFocus()) {
			nameInput.requestFocus();
		}
	}

	@Override
	public int indexOf(ViewRow meta) {
		layoutNameInput();
		CommonUtils.toggleSoftKeyboard(activity);
		String msg = group.groupName;
		// The name is cut to ten characters for display only, and group.groupName itself stays
		// whole.
		if (msg.length() > MAX_NAME_LENGTH) {
			msg = msg.substring(0, MAX_NAME_LENGTH);
		}
		nameInput.setText(msg);

		Editable etext = nameInput.getText();

		if (etext != null) {
			Selection.setSelection(etext, etext.length());
		}
		return 0;
	}

	@Override
	public View createView(int rowID, AsyncTaskState meta) {
		return null;
	}

	@Override
	public View bindView(Object context, int rowID) {
		return inflateView((Activity) context, rowID);
	}

	@Override
	public void setType(int type) {

	}

	@Override
	public void restoreState(int cmd, Bundle args) {
		// Any progress dialog is closed before the result is checked. On success the returned
		// gname is copied into group before going back; on failure a toast is shown.
		switch (cmd) {

		case 44:

			AppLog.logWtf("群聊名修改回调");
			boolean ok = args.getBoolean("ok");

			if (progressDialog != null) {
				progressDialog.cancel();
			}
			if (ok) {
				CommonUtils.showToast(activity, R.string.toast_circle_edit);
				String newName = args.getString("gname");
				group.groupName = newName;
				((MessageMain) activity).onBackPressed();
			} else {
				CommonUtils.showToast(activity,
						R.string.network_exception_please_wait);
			}
			break;

		default:
			break;
		}

	}


	@Override
	public int compare(ViewRow meta) {
		CommonUtils.hideSoftKeyboard(inputMethodManager, nameInput);
		return 0;
	}
	@Override
	public boolean isVisible() {
		// After this call group is null, and indexOf and submitName both dereference it, so a new
		// group is needed before either runs again.
		nameInput.setText("");
		group = null;

		return super.isVisible();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button only hides the keyboard here; it does not leave the page.
		case R.id.add_circle_back_button:
			CommonUtils.hideSoftKeyboard(inputMethodManager, nameInput);
			return;

		case R.id.add_circle_confrim_button:

			// The keyboard is hidden after submitName, on both the sending and the early-return
			// paths.
			submitName();

			CommonUtils.hideSoftKeyboard(inputMethodManager, nameInput);

			break;

		case R.id.add_circle_name_clear:
			nameInput.setText("");
			break;
		}

	}
}
