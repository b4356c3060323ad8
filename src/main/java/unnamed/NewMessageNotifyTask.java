/*
 * Posts a status-bar notification for the latest stored message from a sender or group, unless the
 * user is already viewing that conversation. execute reads the current session from system
 * settings and uses MessageNotifier's message and name lookups. It builds the ticker text, sound,
 * vibration and a tap intent into MessageMain, and shows the result under notification id 1. A
 * NewMessageNotifyResult is submitted at the end whether or not anything was shown. The
 * constructor passes 0 to Task while getRetryCount returns the negative code.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;
import com.quavivex.android.ecp.MessageMain;

public final class NewMessageNotifyTask extends Task {
	public static final int TASK_CODE = -65546;

	private KernelService kernelService;
	private String destId;
	private String destNo;
	private String groupType;

	private SystemSettingsDao notifyDao;

	public NewMessageNotifyTask(KernelService channelService, String userId,
			String destNo, String groupType) {
		super(0);
		this.kernelService = channelService;
		this.destId = userId;
		this.destNo = destNo;
		this.groupType = groupType;

		notifyDao = new SystemSettingsDao(kernelService);
	}

	@Override
	public int getRetryCount() {
		return TASK_CODE;

	}

	@Override
	public void execute() {

		String topActivityName = CommonUtils
				.getTopActivityName(kernelService);

		// Logged out before the task ran: no account and so no settings (getSystemSettings gives
		// null for it), where this used to throw a NullPointerException.
		Bundle loginBundle = LoginState.getLoginBundle();
		String user_id = loginBundle == null ? null : loginBundle.getString(
				"account");
		ChatMode option = notifyDao.getSystemSettings(user_id);
		// The empty default keeps the equals check below working when there are no settings; a
		// null destId never matches it, so the notification is shown.
		String currentSessionId = "";
		if (option != null) {
			currentSessionId = option.currentNum == null ? "" : option.currentNum;
		}
		AppLog.logError("---当前会话对象--" + currentSessionId
				+ "---通知的发送者----destId=" + destId + "destNo=" + destNo
				+ "---------" + topActivityName
				+ "------------------bService.mAService.isScreenOn()="
				+ kernelService.mAService.isScreenOn());
		// 如果当前在发消息，且为当前对象，则不弹出通知
		if (!(MessageMain.class.getName().equals(topActivityName)
				&& currentSessionId.equals(destId) && kernelService.mAService
					.isScreenOn())) {
			// Reached unless all three hold: MessageMain is on top, the stored session equals
			// destId, and the screen is on. With the screen off, the notification shows even
			// inside that chat.
			MessageNotifier notifier = MessageNotifier.getInstance(kernelService);
			String account;
			if (LoginState.getLoginBundle() != null) {
				account = LoginState.getLoginBundle().getString("account");
			} else {
				account = "";
			}
			// Without a logged-in account nothing is queried or shown, but the result is still
			// submitted.
			if (StringUtils.isNotEmpty(account)) {
				AppLog.logError("通知开始查询未读消息");
				// The literal "groupType" selects the group lookup, which passes destId as the
				// last argument and nulls for the sender fields; any other value looks up by
				// destId and destNo.
				if ("groupType".equals(groupType)) {
					notifier.currentMessage = notifier.messageDao.findLatestMessage(account, null, null, destId);
				} else {
					notifier.currentMessage = notifier.messageDao.findLatestMessage(account, destId, destNo, null);
				}
				if (notifier.currentMessage != null) {
					String destName = notifier.nameResolver.getShowNameByAccount(account,
							notifier.currentMessage.destId);
					notifier.currentMessage.destName = destName;
					NotificationManager manager = (NotificationManager) notifier.context
							.getSystemService("notification");
					// Cancelling and re-posting id 1 keeps a single message notification, which
					// each new message replaces.
					manager.cancel(1);
					String displayName;
					if (StringUtils.isNotEmpty(notifier.currentMessage.destName)) {
						displayName = notifier.currentMessage.destName;
					} else {
						displayName = notifier.currentMessage.destId;
					}
					// For public ECP addresses only the text before the first "@" is shown, e.g.
					// "name@domain" becomes "name".
					if (CommonUtils.isPublicEcpEmail(notifier.currentMessage.destId)) {
						displayName = displayName.split("@")[0];
					}
					String content = notifier.currentMessage.content;
					String tickerText;
					// ecpsms and sms get their own titles, and yiliaohelper gets the service title
					// with a fixed name. gpim, gpsms, tgpim and tgpsms reach the last branch.
					// Every other type gets the service title with displayName.
					if (MessageSource.ecpsms.getValue().equals(notifier.currentMessage.type)) {
						tickerText = notifier.context.getString(R.string.notification_title_sms, displayName);
					} else if (MessageSource.sms.getValue().equals(notifier.currentMessage.type)) {
						tickerText = notifier.context.getString(R.string.notification_title_telsms, displayName);
					} else if (MessageSource.yiliaohelper.getValue().equals(notifier.currentMessage.type)) {
						tickerText = notifier.context.getString(R.string.notification_title_service, "翼聊小助手");
					} else if (!MessageSource.gpim.getValue().equals(notifier.currentMessage.type)
							&& !MessageSource.gpsms.getValue().equals(notifier.currentMessage.type)
							&& !MessageSource.tgpim.getValue().equals(notifier.currentMessage.type)
							&& !MessageSource.tgpsms.getValue().equals(notifier.currentMessage.type)) {
						MessageSource.publicim.getValue().equals(notifier.currentMessage.type);
						tickerText = notifier.context.getString(R.string.notification_title_service, displayName);
					} else {
						// 群消息显示发送者在群内的名称
						String memberName = notifier.groupNameResolver.getContactName(account, destId,
								notifier.currentMessage.destId);
						// The member name comes from looking up destId as the group and the
						// message's destId as the member; an empty result falls back to
						// displayName.
						String shownName = StringUtils.isNotEmpty(memberName) ? memberName : displayName;
						tickerText = notifier.context.getString(R.string.notification_title_gpim, shownName);
					}
					Notification notification = new Notification(R.drawable.notification_all, tickerText,
							System.currentTimeMillis());
					// The login bundle is present here, because account could only be non-empty
					// when it existed above.
					ChatMode settings = notifier.settingsManager
							.getSystemSettings(LoginState.getLoginBundle().getString("account"));
					// Without stored settings both stay off; this used to throw a NullPointerException.
					boolean vibrateOn = settings != null && ChatMode.ON.equals(settings.flagVibrate);
					boolean soundOn = settings != null && ChatMode.ON.equals(settings.flagSound);
					AppLog.logError("震动模式" + vibrateOn);
					AppLog.logError("音效模式" + soundOn);
					Uri uri = Uri.parse("android.resource://com.quavivex.android.ecp/2131099649");
					// The 2 OR-ed into defaults is Notification.DEFAULT_VIBRATE; the sound is the
					// packaged resource URI. Each one is cleared when its setting is off.
					if (vibrateOn && soundOn) {
						notification.defaults |= 2;
						notification.sound = uri;
					} else if (vibrateOn && !soundOn) {
						notification.defaults |= 2;
						notification.sound = null;
					} else if (!vibrateOn && soundOn) {
						notification.sound = uri;
						notification.vibrate = null;
					} else {
						notification.vibrate = null;
						notification.sound = null;
					}
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					MessageSummary message = notifier.currentMessage;
					Intent intent = new Intent();
					if (message != null) {
						// ecpsms, sms and im open page 255 with name, phone and is_public_account.
						// tgpim and tgpsms open page 257 with phone and group name. publicim and
						// publicrichmedia open page 259 with name and phone. All remaining types
						// open page 258 with phone and group name.
						if (!MessageSource.ecpsms.getValue().equals(message.type)
								&& !MessageSource.sms.getValue().equals(message.type)
								&& !MessageSource.im.getValue().equals(message.type)) {
							if (!MessageSource.tgpim.getValue().equals(message.type)
									&& !MessageSource.tgpsms.getValue().equals(message.type)) {
								if (!MessageSource.publicim.getValue().equals(message.type)
										&& !MessageSource.publicrichmedia.getValue().equals(message.type)) {
									intent.setClass(notifier.context, MessageMain.class);
									intent.putExtra("page_code", 258);
									intent.putExtra("phone", message.phone);
									intent.putExtra("gname", message.groupName);
								} else {
									intent.setClass(notifier.context, MessageMain.class);
									intent.putExtra("page_code", 259);
									intent.putExtra("name",
											StringUtils.isNotEmpty(message.destName) ? message.destName : message.destId);
									intent.putExtra("phone", message.destId);
								}
							} else {
								intent.setClass(notifier.context, MessageMain.class);
								intent.putExtra("page_code", 257);
								intent.putExtra("phone", message.phone);
								intent.putExtra("gname", message.groupName);
							}
						} else {
							intent.setClass(notifier.context, MessageMain.class);
							intent.putExtra("page_code", 255);
							intent.putExtra("name",
									StringUtils.isNotEmpty(message.destName) ? message.destName : message.destId);
							intent.putExtra("phone", message.destId);
							intent.putExtra("is_public_account", CommonUtils.isPublicEcpEmail(message.destId));
						}
						AppLog.logError("通知内容：dest_name:" + message.destName + "   context:"
								+ message.content + "  dest_id:" + message.destId);
						AppLog.logError("从通知进去SharedStatic.getUser()=" + LoginState.getLoginBundle());
						if (LoginState.getLoginBundle() != null) {
							// A cloned copy of the login bundle goes into the intent, so later
							// changes to the shared bundle's mappings do not alter the extra.
							intent.putExtra("user_bundle_b", (Bundle) LoginState.getLoginBundle().clone());
						}
					}
					intent.putExtra("need_forword_conv", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// With request code 0 and FLAG_UPDATE_CURRENT, one PendingIntent is reused and
					// its extras are replaced by the newest message's.
					PendingIntent pendingIntent = notification.contentIntent = PendingIntent.getActivity(
							notifier.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(notifier.context, tickerText, content, pendingIntent);
					manager.notify(1, notification);
				}
			}
		}

		// Submitted on every path, including when the notification was suppressed or no message
		// was found.
		this.submit(new NewMessageNotifyResult(this), Priority.WAKE_UP);
	}
}
