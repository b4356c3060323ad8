/*
 * Shows a searched contact's card and lets the user add them as a friend, send an invitation SMS,
 * or open a chat. A single static instance is reused through obtain, which builds a new page only
 * for a different activity and otherwise refreshes the existing views for the new AppInfo2. Each
 * request is dispatched while a clone is registered with sendTimeoutMessage under the command
 * number that restoreState later handles: 59 for add, 50 for invite. indexOf starts a 334 roster
 * check whose reply sets friend.checked and sends a 48 request; restoreState also applies 225
 * profile replies and 35 avatar replies for the shown account.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdenix.android.framework.page.contacts.ui40.YLAllContactsPage;
import com.quavivex.android.ecp.BaseBusinessActivity;
import com.quavivex.android.ecp.MessageMain;
import com.quavivex.android.ecp.SecondLeverPageActivity;

import java.util.ArrayList;

public final class FriendDetailPage2 extends BaseTitlePage {

	/**
	 * The contact shown: title serves as the account number, url as the display name, installed
	 * picks invite over add, and checked shows the message button instead of add.
	 */
	private AppInfo2 friend;

	private ImageView avatarView;
	private ImageView sexView;
	private TextView nameView;
	private TextView remarkView;
	private TextView accountView;
	private Button addButton;
	private Button messageButton;

	/**
	 * Both dialogs are kept so the matching restoreState reply can close them.
	 */
	private ProgressDialog addProgress;
	private ProgressDialog inviteProgress;
	/**
	 * Runs the 334 roster check from indexOf; swapped in onActivityAttached.
	 */
	private RosterCheckHandler helper;

	/**
	 * Shared across obtain calls. The page is rebuilt when obtain is given a different activity;
	 * updateActivity only swaps the roster helper.
	 */
	private static FriendDetailPage2 instance;

	/**
	 * Returns null; the view is built through bindView.
	 */
	@Override
	public final View createView(int index, AsyncTaskState state) {
		return null;
	}

	/**
	 * Inflates once and caches rootView; later calls return it without re-reading friend, so
	 * obtain refreshes fields on reuse. The helper is built from this.activity, not the argument.
	 */
	private View createView(Activity activity, int index) {
		if (this.rootView != null) {
			return this.rootView;
		}
		this.rootView = LayoutInflater.from(activity).inflate(R.layout.contact_show_search_roster_card, null);
		this.helper = new RosterCheckHandler((BaseBusinessActivity) this.activity);
		// initViews dereferences friend, so obtain must have set it before the first bindView.
		initViews(R.string.business_card, -1, -1, false);
		// Must follow initViews, which looks up the buttons this registers on.
		setListeners();
		return this.rootView;
	}

	@Override
	public final View bindView(Object target, int style) {
		// target must be an Activity; style becomes the unused index.
		Activity act = (Activity) target;
		return createView(act, style);
	}

	@Override
	public final void setType(int type) {
	}

	private FriendDetailPage2(BaseBusinessActivity activity) {
		super(activity);
	}

	/**
	 * With the same activity and new info, only friend and the visible fields change; a different
	 * activity gets a new page with no views yet, filled later by bindView.
	 */
	public static FriendDetailPage2 obtain(BaseBusinessActivity activity, AppInfo2 info) {
		if (instance == null || instance.activity != activity) {
			instance = new FriendDetailPage2(activity);
		}
		instance.friend = info;

		// 刷新页面
		if (instance.rootView != null) {
			// Resets avatar, sex icon and remark so nothing from the previous contact stays
			// visible.
			instance.avatarView.setImageResource(R.drawable.ic_head_img);
			instance.sexView.setVisibility(View.GONE);
			instance.nameView.setText(info.url);
			instance.remarkView.setText("");
			instance.accountView.setText(activity.getString(R.string.contact_search_roster_account, info.title));

			if (instance.friend.icon != null) {
				instance.avatarView.setImageDrawable(info.icon);
			}

			// Same label rule as initViews; button visibility is left to refreshButtons.
			if (info.installed) {
				instance.addButton.setText(R.string.invite_friend);
			} else {
				instance.addButton.setText(R.string.add);
			}
		}

		return instance;
	}

	@Override
	protected final void initViews(int menu, int config, int actionType, boolean onSwipe) {
		super.initViews(menu, config, actionType, onSwipe);

		addButton = (Button) this.rootView.findViewById(R.id.btn_luo);
		messageButton = (Button) this.rootView.findViewById(R.id.btn_ca);

		avatarView = (ImageView) this.rootView.findViewById(R.id.iamgeview_touxiang);
		sexView = (ImageView) this.rootView.findViewById(R.id.img_friend_sex);
		nameView = (TextView) this.rootView.findViewById(R.id.tv_friend_name);
		remarkView = (TextView) this.rootView.findViewById(R.id.tv_friend_remark_name);
		accountView = (TextView) this.rootView.findViewById(R.id.tv_friend_account);

		avatarView.setImageResource(R.drawable.ic_head_img);
		sexView.setVisibility(View.GONE);
		nameView.setText(friend.url);
		remarkView.setText("");
		accountView.setText(((BaseBusinessActivity) this.activity).getString(R.string.contact_search_roster_account, friend.title));

		if (friend.icon != null) {
			avatarView.setImageDrawable(friend.icon);
		} else {
			String account = friend.title;
		}

		if (friend.installed) {
			addButton.setText(R.string.invite_friend);
		} else {
			addButton.setText(R.string.add);
		}
	}

	/**
	 * Does nothing without a login bundle. Builds a message/sms payload with message_id -1, the
	 * one recipient, the user's nickname and account, and puts the invitation text formatted with
	 * them into file_url.
	 */
	private void sendInviteSms(String friendUid) {
		Bundle loginInfo = LoginState.getLoginBundle();
		if (loginInfo != null) {
			Bundle payload = new Bundle();
			payload.putInt("message_id", -1);

			ArrayList<String> recipients = new ArrayList<String>();
			recipients.add(friendUid);
			payload.putStringArrayList("ecpNumber_array", recipients);
			payload.putString("nickName", loginInfo.getString("nickName"));
			payload.putString("account", loginInfo.getString("account"));

			String signature = ((BaseBusinessActivity) this.activity).getString(R.string.text_hope_invite_you2,
					loginInfo.getString("nickName"),
					loginInfo.getString("account"));

			payload.putString("file_type", "message/sms");
			payload.putString("file_id", "");
			payload.putString("file_url", signature);
			payload.putBoolean("opr", true);

			// The clone goes to the timeout tracker under 50, the original is dispatched as
			// command 127; the 50 reply in restoreState closes inviteProgress.
			CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 50, (Bundle) payload.clone());
			((SecondLeverPageActivity) this.activity).dispatchMessage(127, payload);

			String progressMsg = ((BaseBusinessActivity) this.activity).getString(R.string.in_process_of_please_wait,
					((BaseBusinessActivity) this.activity).getString(R.string.send_invited_message));
			inviteProgress = CommonUtils.showProgressDialog(progressMsg, this.activity);
		}
	}

	@Override
	protected final void setListeners() {
		super.setListeners();
		addButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
	}

	/**
	 * checked true shows only the message button, false only the add button; a null friend changes
	 * neither.
	 */
	private void refreshButtons() {
		if (friend != null) {
			if (friend.checked) {
				// 显示消息按钮
				messageButton.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.GONE);
			} else {
				messageButton.setVisibility(View.GONE);
				addButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Only for a checked friend. Chatting with one's own account shows a toast; otherwise
	 * MessageMain opens with page_code 255, mode 1, the name and number.
	 */
	private void openChat() {
		if (friend != null && friend.checked) {
			Bundle loginInfo = LoginState.getLoginBundle();
			if (loginInfo != null && loginInfo.getString("account").equals(friend.title)) {
				CommonUtils.showToast(this.activity, R.string.im_newmessage_forbid_send_msg);
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, MessageMain.class);
				intent.putExtra("page_code", 255);
				intent.putExtra("name", friend.url);
				intent.putExtra("phone", friend.title);
				intent.putExtra("mode", 1);
				((BaseBusinessActivity) this.activity).startActivity(intent);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// An uninstalled contact gets an add-friend request; an installed one gets an invitation
		// SMS.
		case R.id.btn_luo:
			if (friend != null) {
				if (!friend.installed) {
					// 判断是否添加自己，如果是添加自己不可点击
					Bundle bundle = LoginState.getLoginBundle();
					// Adding one's own account stops here with a toast.
					if (bundle != null && bundle.getString("account").equals(friend.title)) {
						CommonUtils.showToast(this.activity, R.string.can_not_add_myself_to_friend);
						break;
					}
					if (bundle != null) {
						String userId = bundle.getString("account");
						if (friend.title.equals(userId)) {
							CommonUtils.showToast(this.context, R.string.can_not_add_myself_to_friend);
							break;
						}
						// Request carries the user's account, the friend's number as both arid and
						// ecp_account, and type "0"; the clone goes to the 59 timeout and the
						// original to command 115.
						Bundle b = new Bundle();
						b.putString("account", userId);
						b.putString("arid", friend.title);
						b.putString("type", "0");
						b.putString("ecp_account", friend.title);
						CommonUtils.sendTimeoutMessage((BaseBusinessActivity) activity, 59, (Bundle) b.clone());
						((SecondLeverPageActivity) this.activity).dispatchMessage(115, b);
						addProgress = CommonUtils.showProgressDialog(
								this.context.getString(R.string.in_process_of_please_wait, this.context.getString(R.string.add_ecp_friends)),
								this.context);
					}

				} else {
					String ecpNumber = friend.title;
					sendInviteSms(ecpNumber);
				}
			}
			break;
		case R.id.btn_ca:
			// 打开聊天窗口
			openChat();
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onPrimaryAction() {
	}

	/**
	 * The helper is replaced with one bound to the new activity only when hasContent is false;
	 * otherwise the current one is kept.
	 */
	@Override
	public final void onActivityAttached(BaseBusinessActivity newActivity) {
		if (helper != null && !helper.hasContent()) {
			helper.unregister();
			helper = new RosterCheckHandler(newActivity);
		}
	}

	/**
	 * With a login bundle, asks the helper for a 334 roster check of friend against the user's
	 * account; the buttons are then drawn from the current checked flag until the reply updates
	 * it. Always returns 0.
	 */
	@Override
	public final int indexOf(ViewRow vr) {
		Bundle loginInfo = LoginState.getLoginBundle();
		if (loginInfo != null) {
			Bundle request = new Bundle();
			request.putString("account", loginInfo.getString("account"));
			request.putString("ecp_account", friend.title);
			request.putInt("cmd_int", 334);
			helper.execute(request, this.activity);
		}
		if (friend.icon == null) {
			String account = friend.title;
		}
		refreshButtons();
		return 0;
	}

	@Override
	public final int compare(ViewRow rhs) {
		return 0;
	}

	@Override
	public final void restoreState(int cmd, Bundle state) {
		switch (cmd) {
		case 59:
			boolean ok = state.getBoolean("ok");
			if (ok) {
				// Success clears the pending timeout, closes the add progress, marks the friend
				// checked so the message button replaces add, and sets the contacts page's
				// group-member reload flag.
				CommonUtils.cancelPendingTask();
				if (addProgress != null) {
					addProgress.dismiss();
				}
				CommonUtils.showToast(this.context, "好友添加成功");
				friend.checked = true;
				refreshButtons();
				YLAllContactsPage.needQueryGroupMember = true;
			} else {
				// Failure is reported only while the add progress is still showing, and only when
				// checkTimeoutState returns false.
				if (addProgress != null && addProgress.isShowing()) {
					addProgress.cancel();
					if (!CommonUtils.checkTimeoutState(this.activity, state)) {
						String code = state.getString("code");
						// code is parsed as an integer: 408 shows a timeout toast, 409 a
						// friend-limit toast, 404 a no-such-user toast, anything else a generic
						// failure.
						switch (Integer.parseInt(code)) {
						case 408:
							CommonUtils.showToast(this.context, "好友添加超时失败");
							break;
						case 409:
							CommonUtils.showToast(this.context, "好友已达到最大上限");
							break;
						case 404:
							CommonUtils.showToast(this.context, "该好友不存在");
							break;
						default:
							CommonUtils.showToast(this.context, "好友添加失败");
							break;
						}
					}
				}
			}
			break;
		case 50:
			ok = state.getBoolean("ok");
			if (ok) {
				// Invite success clears the timeout and cancels inviteProgress.
				CommonUtils.cancelPendingTask();
				if (inviteProgress != null) {
					inviteProgress.cancel();
				}
				CommonUtils.showToast(this.activity, R.string.invite_build_friend_ok);
			} else {
				// 发送失败
				if (inviteProgress != null && inviteProgress.isShowing()) {
					inviteProgress.cancel();
					// Failures other than a timeout show the network-error text built around the
					// send-invite label.
					if (!CommonUtils.checkTimeoutState(this.activity, state)) {
						CommonUtils.showToast(this.activity,
								((BaseBusinessActivity) this.activity).getString(R.string.please_check_net_is_error,
										((BaseBusinessActivity) this.activity).getString(R.string.send_invited_message)));
					}
				}
			}
			break;
		case 334:
			ok = state.getBoolean("ok");
			// The roster reply decides checked, then a 48 request for the friend's details goes
			// out.
			friend.checked = ok;
			refreshButtons();

			Bundle bundle = new Bundle();
			bundle.putString("ecp_account", friend.title);
			bundle.putString("account", LoginState.getLoginBundle().getString("account"));
			((SecondLeverPageActivity) this.activity).dispatchMessage(48, bundle);

			break;
		case 225:
			ok = state.getBoolean("ok");
			// Only a reply for the contact now shown is applied, so a late reply for an earlier
			// contact on the shared page is dropped.
			if (ok && this.friend.title.equals(state.getString("ecp_account"))) {
				String ecpNumber = state.getString("ecp_account");
				String remarkName = state.getString("remark");
				String sex = state.getString("sex");
				String name = state.getString("nickname");

				accountView.setText(((BaseBusinessActivity) this.activity).getString(R.string.contact_search_roster_account, ecpNumber));
				nameView.setText(name);
				// 设置带表情的TextView
				CommonUtils.setTextWithEmoji(this.context, remarkView, remarkName);
				// Sex maps to the female or male icon by GenderType value; any other value hides
				// the icon.
				if (GenderType.F.getValue().equals(sex)) {
					sexView.setVisibility(View.VISIBLE);
					sexView.setBackgroundResource(R.drawable.female_small);
				} else if (GenderType.M.getValue().equals(sex)) {
					sexView.setVisibility(View.VISIBLE);
					sexView.setBackgroundResource(R.drawable.male_small);
				} else {
					sexView.setVisibility(View.GONE);
				}
			}
			break;
		case 35:
			String ecpAccount = state.getString("account");
			boolean result = state.getBoolean("ok");

			// Only a successful avatar reply for the shown account is applied.
			if (this.friend.title.equals(ecpAccount) && result) {
				// 头像
				byte[] icon = state.getByteArray("img_blob_bt");
				if (icon != null) {

					// Decoded with sampling sized for 48 by 48, then cropped to a circle before
					// display.
					Bitmap bitmap = CommonUtils.decodeSampledBytes(icon, 48, 48);
					bitmap = CommonUtils.cropToCircle(bitmap);
					BitmapDrawable drawable = new BitmapDrawable(bitmap);
					avatarView.setImageDrawable(drawable);
				}
			}
			break;
		default:
			break;
		}
	}

}
