/*
 * A singleton, held per hosting activity, for the page that edits the user's remark (signature).
 * The text goes into an EditText, and emoji picked from a toggled panel are inserted at the
 * cursor. getInstance stores the remark and refreshes the widgets only once bindView has inflated
 * them. On submit, the page sends message 32 with the new remark and arms a timeout under item id
 * 184. The reply comes back through restoreState with that same id, which closes the progress
 * dialog and either leaves the page or shows a failure toast.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.SecondLeverPageActivity;
import com.quavivex.android.ecp.customview.EmojiView;
import com.quavivex.android.ecp.customview.ScrollLayout;
import com.quavivex.android.ecp.impl.IEmojiSelectedListener;

/**
 * 修改签名
 */
public final class RemarkEditPage extends BaseTitlePage implements IEmojiSelectedListener {
	EditText inputText;
	private ImageButton emojiButton;
	private Button submitButton;
	TextView countText;
	private RelativeLayout emojiPanel;

	protected LinearLayout emojiContainer;
	protected ScrollLayout emojiScroll;

	private String remark;
	private ProgressDialog progressDialog;
	/**
	 * The watcher is created with the page itself; it is registered in initViews only after the
	 * first fill of the input.
	 */
	private TextWatcher textWatcher = new LengthLimitWatcher(this);
	/**
	 * One cached page is shared across calls; it is replaced whenever a different activity asks
	 * for it.
	 */
	private static RemarkEditPage instance;

	private RemarkEditPage(BaseBusinessActivity activity) {
		super(activity);
	}

	/**
	 * Reuses the cached page when the activity is the same and always overwrites its remark. The
	 * widgets are refreshed only when rootView exists, because before bindView the views are not
	 * yet looked up.
	 */
	public static RemarkEditPage getInstance(BaseBusinessActivity activity, String s) {
		if (instance == null || instance.activity != activity) {
			instance = new RemarkEditPage(activity);
		}
		instance.remark = s;
		if (instance.rootView != null) {
			instance.updateInput();
		}
		return instance;
	}

	@Override
	protected void initViews(int topTitleResID1, int topTitleResID2, int topTitleResID3, boolean showPrimaryAction) {
		super.initViews(topTitleResID1, topTitleResID2, topTitleResID3, showPrimaryAction);
		inputText = (EditText) rootView.findViewById(R.id.remark_input_text);
		emojiButton = (ImageButton) rootView.findViewById(R.id.edituserinfo_emoji_btn);
		submitButton = (Button) rootView.findViewById(R.id.edituserinfo_submit_btn);
		countText = (TextView) rootView.findViewById(R.id.edituserinfo_longwords_text);
		emojiPanel = (RelativeLayout) rootView.findViewById(R.id.edituserinfo_re_emoji);
		emojiContainer = (LinearLayout) rootView.findViewById(R.id.edituserinfo_emoji_container);
		emojiScroll = (ScrollLayout) rootView.findViewById(R.id.edituserinfo_emoji_scroll);

		// The text is filled before the watcher is added, so this initial fill is not seen by the
		// watcher.
		updateInput();
		inputText.addTextChangedListener(textWatcher);

		// Puts the cursor after the last character, so typing continues at the end of the loaded
		// remark.
		Editable edit = inputText.getText();
		if (edit instanceof Spannable) {
			Spannable normal = (Spannable) edit;
			Selection.setSelection(normal, normal.length());
		}
	}

	/**
	 * The counter shows how many characters remain of 64, so a 5-character remark shows 59. The
	 * remark must be non-null, because its length is read.
	 */
	private void updateInput() {
		CommonUtils.setTextWithEmoji(activity, inputText, remark);
		countText.setText(String.valueOf(64 - remark.length()));
	}

	/**
	 * Moves the shared input field into remark_inputRoot, focuses it and shows the keyboard. This
	 * is reached through indexOf.
	 */
	private void attachInput() {
		LinearLayout inputRoot = (LinearLayout) rootView.findViewById(R.id.remark_inputRoot);
		((ViewGroup) inputText.getParent()).removeAllViews();
		// A View can have only one parent, so the field is first detached from its current parent
		// (and that parent's other children go too). Only then can addView accept it.
		inputRoot.removeAllViews();
		inputRoot.addView(inputText);
		if (!inputText.hasFocus()) {
			inputText.requestFocus();
		}
		CommonUtils.showSoftKeyboard(activity, inputText);
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		emojiButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		inputText.setOnClickListener(this);
	}

	@Override
	protected void onPrimaryAction() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.remark_input_text:
			// Tapping the text field closes the emoji panel if it is open, and does nothing
			// otherwise.
			switch (emojiPanel.getVisibility()) {
			case View.VISIBLE:
				emojiPanel.setVisibility(View.GONE);
				break;
			}
			break;
		case R.id.edituserinfo_emoji_btn:
			switch (emojiPanel.getVisibility()) {
			case View.VISIBLE:
				emojiPanel.setVisibility(View.GONE);
				break;
			default:
				emojiPanel.setVisibility(View.VISIBLE);
				// Opening the panel fills the scroll and container with emoji and registers this
				// page as the selection listener. The keyboard is then hidden so the two do not
				// overlap.
				EmojiView.getInstance(context, this, emojiScroll, emojiContainer);
				// 关闭输入法
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
				break;
			}
			break;
		case R.id.edituserinfo_submit_btn:
			String input = inputText.getText().toString();
			// Only a changed remark is sent; an unchanged one gives a toast and leaves the page.
			if (input != null && !input.equals(remark)) {
				// Input beyond 64 characters is cut to its first 64, matching the counter limit.
				if (input.length() > 64) {
					input = input.substring(0, 64);
				}
				Bundle bundle = new Bundle();
				bundle.putString("account", LoginState.getLoginBundle().getString("account"));
				bundle.putString("ecpnumber", StringUtils.nullToEmpty(LoginState.getLoginBundle().getString("ecpnumber")));
				bundle.putString("remark", input);
				bundle.putString("email", UserInfoPage2.userInfo.email);
				// 关闭输入法
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
				if (!NetworkUtil.isNetworkAvailable(context)) {
					CommonUtils.showAlertDialog(context.getString(R.string.check_net, context.getResources().getString(R.string.app_name)), context, false);
				} else {
					progressDialog = CommonUtils.showProgressDialog(context.getString(R.string.remark_modify_progress), context);
					// The timeout message gets a clone, so it and the dispatched request hold
					// separate Bundle objects with equal contents.
					CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 184, (Bundle) bundle.clone());
					((SecondLeverPageActivity)activity).dispatchMessage(32, bundle);
				}
			} else if (input != null && input.equals(remark)) {
				CommonUtils.showToast(activity, R.string.remark_no_change);
				((BaseBusinessActivity) activity).onBackPressed();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void restoreState(int itemId, Bundle bundle) {
		switch (itemId) {
		case 184:
			// The current user is reloaded into UserInfoPage2.editedUser on every reply,
			// successful or not.
			UserDao ud = new UserDao(context);
			UserInfoPage2.editedUser = ud.getCurrentUser();
			if (bundle.getBoolean("ok")) {
				// On success, the pending timeout task is cancelled before the dialog closes and
				// the page goes back.
				CommonUtils.cancelPendingTask();
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				CommonUtils.showToast(activity, R.string.remark_modify_ok);
				((BaseBusinessActivity) activity).onBackPressed();
			} else {
				// A failure reply counts only while the progress dialog is still showing, so a
				// reply after it has closed is ignored. The failure toast is skipped when
				// checkTimeoutState returns true for the bundle.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
					if (!CommonUtils.checkTimeoutState(activity, bundle)) {
						CommonUtils.showToast(activity , R.string.remark_modify_fail);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onActivityAttached(BaseBusinessActivity activity) {

	}

	@Override
	public void setType(int state) {

	}

	@Override
	public View createView(int position, AsyncTaskState state) {
		return null;
	}

	@Override
	public int compare(ViewRow h) {
		return 0;
	}

	@Override
	public int indexOf(ViewRow h) {
		// Each call re-parents the input field and raises the keyboard; the 0 it returns is fixed.
		attachInput();
		return 0;
	}

	/**
	 * Inflates and wires the page once. The first call returns null, and every later call returns
	 * the cached rootView.
	 */
	private View createView(Activity activity, int position) {
		if (rootView != null) {
			return rootView;
		}

		rootView = LayoutInflater.from(context).inflate(R.layout.page_person_edit, null);
		initViews(R.string.remark_edit_title, -1, -1, false);
		setListeners();
		// 首次创建时返回 null
		return null;
	}

	@Override
	public View bindView(Object t, int flags) {
		return createView(activity, 0);
	}

	@Override
	public void onEmojiSelected(String key, int start, int end) {
		int insert = inputText.getSelectionStart();
		Editable et = inputText.getText();
		// "/DEL" deletes backwards from the cursor instead of inserting. If the text before the
		// cursor ends in an emoji code starting at its last "/", the whole code goes; otherwise
		// one character goes. With nothing before the cursor, the text is unchanged.
		if ("/DEL".equals(key)) {
			CharSequence newStr;
			String str = et.toString();
			String beforeStr = str.subSequence(0, inputText.getSelectionStart()).toString();
			String afterStr = str.subSequence(inputText.getSelectionStart(), et.length()).toString();
			if (StringUtils.isNotEmpty(beforeStr)) {
				String item = null;
				if (beforeStr.lastIndexOf("/") != -1) {
					item = beforeStr.substring(beforeStr.lastIndexOf("/"), beforeStr.length());
				}
				// 光标前是表情时整体删除，否则删除一个字符
				if (item == null || !CommonUtils.isEmojiCode(item)) {
					beforeStr = beforeStr.substring(0, beforeStr.length() - 1);
				} else {
					beforeStr = beforeStr.substring(0, beforeStr.length() - item.length());
				}
				newStr = beforeStr + afterStr;
			} else {
				newStr = str;
			}
			CommonUtils.setTextWithEmoji(context, inputText, newStr.toString());
			// The cursor lands where the deleted text began, which is 0 when there was nothing
			// before it.
			inputText.setSelection(beforeStr.length());
		} else {
			// An insert that would pass 64 characters is refused; it only moves the cursor to the
			// end. For example, 60 characters plus a 5-character key gives 65, so nothing is
			// inserted.
			if (et.length() + key.length() > 64) {
				Editable editable = inputText.getText();
				Selection.setSelection(editable, editable.length());
			} else {
				et.insert(insert, key);
				CommonUtils.setTextWithEmoji(activity, inputText, et.toString());
				Editable edit = inputText.getText();
				if (edit instanceof Spannable) {
					Spannable normal = (Spannable) edit;
					// At 63 characters or fewer, the cursor sits right after the inserted key;
					// otherwise it goes to the end of the text.
					if (edit.length() <= 63) {
						Selection.setSelection(normal, insert + key.length());
					} else {
						Selection.setSelection(normal, normal.length());
					}
				}
			}
		}
	}

}
