/*
 * Shows one AppInfo2 entry as a contact: title is the account, url is the display name, icon is
 * the avatar, installed chooses between the message and add actions, and checked chooses between
 * the chat and add buttons. One shared instance exists; update creates it once, swaps in new data,
 * and refreshes the widgets in place if the view has already been built. bindView inflates the
 * view once through createView, which calls initViews and then setListeners; initViews reads data,
 * so update must run before the first bind. Button taps dispatch numbered requests to
 * MainFrontActivity, with timeout messages and progress dialogs. restoreState handles results by
 * type: 59 and 50 match the numbers given to sendTimeoutMessage for adding and sending, 35 carries
 * avatar bytes and 225 carries profile fields.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MainFrontActivity;
import com.quavivex.android.ecp.MessageMain;

import java.util.ArrayList;

public final class FriendDetailPage extends BaseTitlePage {
	private Button addButton;
	private Button chatButton;
	private ImageView avatarView;
	private ImageView genderIcon;
	private TextView nameText;
	private TextView remarkText;
	private TextView statusText;
	private ProgressDialog addProgress;
	private ProgressDialog sendProgress;

	/**
	 * Created by the first call to update and never replaced, so the activity passed to later
	 * calls is not used.
	 */
	private static FriendDetailPage instance;
	/**
	 * Set only by update; most methods here dereference it without a null check.
	 */
	private AppInfo2 data;

	private FriendDetailPage(MainFrontActivity activity) {
		super(activity);
	}

	private View createView(Activity activity, int i) {
		// The layout is inflated only once, and later binds return the same view.
		if (rootView == null) {
			rootView = LayoutInflater.from(activity).inflate(
					R.layout.friend_detail, null);
			// initViews must run before setListeners, because setListeners uses the buttons that
			// initViews finds.
			initViews(R.string.stranger_title, -1, -1, false);
			setListeners();
		}
		return rootView;
	}

	public static FriendDetailPage update(MainFrontActivity activity,
			AppInfo2 data) {
		FriendDetailPage friendDetailPage;
		if (instance == null) {
			instance = new FriendDetailPage(activity);
		}
		instance.data = data;
		// If the view has not been built yet, the widgets are skipped here, and initViews fills
		// them from data at the first bind.
		if (instance.rootView != null) {
			instance.avatarView.setImageResource(R.drawable.default_icon);
			instance.genderIcon.setVisibility(View.GONE);
			instance.nameText.setText(data.url);
			instance.remarkText.setText("");
			if (instance.data.icon != null) {
				instance.avatarView.setImageDrawable(instance.data.icon);
			} else {
				String title = instance.data.title;
			}
			// An installed entry gets the message label and the known status text; any other gets
			// the add label and the stranger status text.
			if (data.installed) {
				instance.addButton.setText(R.string.message);
				instance.setStatusText(false, data.title);
			} else {
				instance.addButton.setText(R.string.btn_add);
				instance.setStatusText(true, data.title);
			}
		}
		friendDetailPage = instance;
		return friendDetailPage;
	}

	private static void report(String string) {
	}

	/**
	 * Both format strings are filled with data.title, and activity must be a BaseBusinessActivity
	 * for the cast.
	 */
	private void setStatusText(boolean isStranger, String ecpAccount) {
		if (isStranger) {
			statusText
					.setText(((BaseBusinessActivity) activity).getString(
							R.string.stranger_status_str, data.title));
		} else {
			statusText
					.setText(((BaseBusinessActivity) activity).getString(
							R.string.known_status_str, data.title));
		}
	}

	@Override
	protected final void initViews(int title, int left, int right, boolean showHelp) {
		super.initViews(title, left, right, showHelp);
		this.addButton = (Button) this.rootView.findViewById(R.id.add_friend_btn);
		this.chatButton = (Button) this.rootView.findViewById(R.id.start_chat_btn);
		this.avatarView = (ImageView) this.rootView.findViewById(R.id.contact_pic);
		this.genderIcon = (ImageView) this.rootView.findViewById(R.id.gender_icon);
		this.nameText = (TextView) this.rootView.findViewById(R.id.contact_de_name);
		this.remarkText = (TextView) this.rootView.findViewById(R.id.contact_remark);
		this.statusText = (TextView) this.rootView.findViewById(R.id.contact_status_detail_tv);
		this.avatarView.setImageResource(R.drawable.default_icon);
		this.genderIcon.setVisibility(View.GONE);
		this.nameText.setText(this.data.url);
		this.remarkText.setText("");
		this.setStatusText(!this.data.installed, this.data.title);
		if (this.data.icon != null) {
			this.avatarView.setImageDrawable(this.data.icon);
		} else {
			String dataTitle = this.data.title;
		}
		// The early return keeps the message label from being overwritten by the add label.
		if (this.data.installed) {
			this.addButton.setText(R.string.message);
			return;
		}
		this.addButton.setText(R.string.btn_add);
	}

	@Override
	protected final void setListeners() {
		super.setListeners();
		addButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
	}

	@Override
	protected final void onPrimaryAction() {
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		// For the add button with non-null data: an installed entry is shared, the user's own
		// account gets a toast, and any other entry gets a friend request. A null data does
		// nothing.
		switch (v.getId()) {
		case R.id.add_friend_btn:
			if (data != null) {
				if (data.installed) {
					shareContact(data.title);
					break;
				} else if (LoginState.getLoginBundle() != null
						&& LoginState.getLoginBundle().getString("account")
								.equals(data.title)) {
					CommonUtils.showToast(activity, R.string.add_self_err);
					break;
				} else {
					addFriend();
					break;
				}
			}
			break;
		case R.id.start_chat_btn:
			openChat();
			break;
		}
	}

	private void shareContact(String ecpString) {
		if (LoginState.getLoginBundle() != null) {
			String imsg = ((BaseBusinessActivity) activity).getString(
					R.string.share_contacts_content, LoginState
							.getLoginBundle().getString("nickName"), LoginState
							.getLoginBundle().getString("account"));
			// The request for message 127 carries message_id -1, a one-item recipient list, the
			// sender's nickName and account, and the share text in file_url.
			Bundle bundle = new Bundle();
			bundle.putInt("message_id", -1);
			ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add(ecpString);
			bundle.putStringArrayList("ecpNumber_array", arrayList);
			bundle.putString("nickName", LoginState.getLoginBundle()
					.getString("nickName"));
			bundle.putString("account", LoginState.getLoginBundle().getString(
					"account"));
			bundle.putString("file_type", "message/sms");
			bundle.putString("file_id", "");
			bundle.putString("file_url", imsg);
			bundle.putBoolean("opr", true);
			// The timeout message gets a clone, so the timeout and the dispatch each hold their
			// own Bundle object.
			CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 50, (Bundle) bundle.clone());
			((MainFrontActivity) activity).dispatchMessage(127, bundle);
			// Kept in sendProgress so that restoreState case 50 can close it.
			sendProgress = CommonUtils.showProgressDialog(((BaseBusinessActivity) activity).getString(R.string.access_server_is_request_title,
					((BaseBusinessActivity) activity).getString(R.string.send_message)), activity);
		}
	}

	private void updateButtons() {
		if (data != null) {
			// A checked entry shows only the chat button; an unchecked one shows only the add
			// button.
			if (data.checked) {
				chatButton.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.GONE);
			} else {
				chatButton.setVisibility(View.GONE);
				addButton.setVisibility(View.VISIBLE);
			}
		}
	}

	private void addFriend() {
		if (LoginState.getLoginBundle() != null) {
			String selfAccount = LoginState.getLoginBundle().getString(
					"account");
			if (data.title.equals(selfAccount)) {
				CommonUtils.showToast(context, R.string.add_self_err);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("account", selfAccount);
				bundle.putString("arid", data.title);
				bundle.putString("type", "0");
				bundle.putString("ecp_account", data.title);
				CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 59, (Bundle) bundle.clone());
				((MainFrontActivity) activity).dispatchMessage(115, bundle);
				// Kept in addProgress so that restoreState case 59 can close it.
				addProgress = CommonUtils.showProgressDialog(
						context.getString(
								R.string.access_server_is_request_title,
								context.getString(R.string.add_friend)), context);
			}
		}
	}

	private void showVerifyDialog() {
		DialogBuilder dialogBuilder = new DialogBuilder(context);
		View milboxView = LayoutInflater.from(context).inflate(R.layout.mailbox_ly, null);
		EditText et = (EditText) milboxView.findViewById(R.id.edit_mailbox);
		// The keyboard opens before the dialog is built, and both dialog buttons hide it again
		// through the same InputMethodManager and EditText.
		InputMethodManager imm = CommonUtils.showSoftKeyboard(activity, et);
		dialogBuilder.setTitle("对方启用了朋友验证")
		.setView(milboxView)
		.setMessage("你需要发送验证申请，对方通过后你才能加其为好友")
		.setPositiveButtonResource(R.string.sure, new SendVerifyListener(this, imm, et))
		.setNegativeButtonResource(R.string.cancel, new DismissKeyboardListener(this, imm, et)).show();
	}

	private void openChat() {
		if (data != null) {
			// A chat opens only for a checked entry, and never with the user's own account, which
			// shows a toast instead.
			if (data.checked) {
				if (LoginState.getLoginBundle() != null) {
					if (LoginState.getLoginBundle().getString("account").equals(data.title)) {
						CommonUtils.showToast(activity, R.string.no_talk_with_urself);
						return;
					}
				}
				Intent intent = new Intent();
				intent.setClass(activity, MessageMain.class);
				intent.putExtra("page_code", 255);
				intent.putExtra("name", data.url);// 用户名称
				intent.putExtra("phone", data.title);// 要发送到的ECP号
				intent.putExtra("mode", 1);
				((BaseBusinessActivity) activity)
						.startActivity(intent);
			}
		}
	}

	@Override
	public final void restoreState(int type, Bundle bundle) {
		switch (type) {
		case 35:
			String account = bundle.getString("account");
			// Avatar bytes apply only if the result is ok and its account matches the entry shown
			// now; they are decoded at 48 by 48 and cropped to a circle.
			if (data.title.equals(account)
					&& bundle.getBoolean("ok")) {
				byte[] bts = bundle.getByteArray("img_blob_bt");
				if (bts != null) {
					Bitmap bitmap = CommonUtils.decodeSampledBytes(bts, 48,
							48);
					Bitmap bitmap2 = CommonUtils.cropToCircle(bitmap);
					BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap2);
					avatarView
							.setImageDrawable(bitmapDrawable);
				}
			}
			break;
		case 225:
			// Profile fields apply only if the result is ok and for the current account; the
			// remark is set through the emoji-aware helper.
			if (bundle.getBoolean("ok") && data.title.equals(bundle.getString("ecp_account"))) {
				String ecpAccount = bundle.getString("ecp_account");
				String remark = bundle.getString("remark");
				String gender = bundle.getString("sex");
				String nickName = bundle.getString("nickname");
				setStatusText(!data.installed, ecpAccount);
				nameText.setText(nickName);
				CommonUtils.setTextWithEmoji(context, remarkText, remark);
				// A sex value equal to F or M shows the matching icon, and any other value hides
				// it.
				if (GenderType.F.getValue().equals(gender)) {
					genderIcon.setVisibility(View.VISIBLE);
					genderIcon
							.setBackgroundResource(R.drawable.pic_contact_gril);
				} else if (GenderType.M.getValue().equals(gender)) {
					genderIcon.setVisibility(View.VISIBLE);
					genderIcon.setBackgroundResource(R.drawable.u_13);
				} else {
					genderIcon.setVisibility(View.GONE);
				}
			}
			break;
		case 59:
			// On success, the pending timeout is cancelled, checked is set so updateButtons swaps
			// to the chat button, and the contacts page reloads only if its view exists.
			if (bundle.getBoolean("ok")) {
				CommonUtils.cancelPendingTask();
				if (addProgress != null) {
					addProgress.dismiss();
				}
				CommonUtils.showToast(context, "好友添加成功");
				data.checked = true;
				updateButtons();
				YLAllContactsPage contactsPage = YLAllContactsPage
						.getInstence((MainFrontActivity) activity);
				// Only reload the contact list if its view has already been built
				if (contactsPage.getRootView() != null) {
					contactsPage.refresh(null, null, 59);
				}
			} else if (addProgress != null && addProgress.isShowing()) {
				addProgress.dismiss();
				if (!CommonUtils.checkTimeoutState(activity, bundle)) {
					// The code string must parse as an int, or parseInt throws; for example, "409"
					// shows the friend-limit toast and an unlisted code such as "500" shows the
					// generic failure toast.
					int code = Integer.parseInt(bundle.getString("code"));
					switch (code) {
					case 404:
						CommonUtils.showToast(context, "该好友不存在");
						break;
					case 409:
						CommonUtils.showToast(context, "好友已达到最大上限");
						break;
					case 408:
						CommonUtils.showToast(context, "好友添加超时失败");
						break;
					default:
						CommonUtils.showToast(context, "好友添加失败");
					}
				}
			}
			break;
		case 50:
			// Same pattern as case 59 for the share message, except that the progress dialog is
			// cancelled rather than dismissed.
			if (bundle.getBoolean("ok")) {
				CommonUtils.cancelPendingTask();
				if (sendProgress != null) {
					sendProgress.cancel();
				}
				CommonUtils.showToast(activity, R.string.message_send_ok);
			} else if (sendProgress != null && sendProgress.isShowing()) {
				sendProgress.cancel();
				if (!CommonUtils.checkTimeoutState(activity, bundle)) {
					CommonUtils
							.showToast(activity, ((BaseBusinessActivity) activity).getString(R.string.access_server_failed,
									((BaseBusinessActivity) activity).getString(R.string.send_message)));
				}
			}
			break;
		}
	}

	@Override
	public final View createView(int pos, AsyncTaskState e) {
		return null;
	}

	@Override
	public final int compare(ViewRow BRow) {
		return 0;
	}

	/**
	 * The object is cast to Activity and passed to the private createView; the position argument
	 * is not used.
	 */
	@Override
	public final View bindView(Object activity, int i) {
		return createView((Activity) activity, i);
	}

	@Override
	public final void onActivityAttached(BaseBusinessActivity activity) {
	}

	@Override
	public final int indexOf(ViewRow BRow) {
		// When logged in, request 48 is dispatched with the entry's account and the user's own
		// account; the buttons are then refreshed and 0 is returned in every case.
		if (LoginState.getLoginBundle() != null) {
			Bundle bundle = new Bundle();
			bundle.putString("ecp_account", data.title);
			bundle.putString("account", LoginState.getLoginBundle().getString(
					"account"));
			((MainFrontActivity) activity).dispatchMessage(48, bundle);
		}
		updateButtons();
		return 0;
	}

	@Override
	public final void setType(int fromPageId) {
	}

}
