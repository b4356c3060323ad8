/*
 * Builds and shows one status-bar notification for the latest message of the logged-in user,
 * through a shared instance. showNotification looks up the newest chat or group message and
 * resolves its display name. It picks a title by message type, applies the user's vibrate and
 * sound settings and attaches an intent from buildIntent that opens the message screen. A fixed id
 * means each notification replaces the last.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quavivex.android.ecp.MessageMain;
import com.tgx.tina.android.ipc.framework.BaseService;

public final class MessageNotifier {

    public static final int KIND_ONE = 1;

    public static final int KIND_TWO = 2;

    public static final int KIND_THREE = 3;
    
    /**
     * 要通知的消息*
     */
    public MessageSummary currentMessage;
    
    /**
     * Because the id never changes, the cancel and notify calls below always act on the same
     * single notification.
     */
    private static final int NOTIFICATION_ID = 1;
    
    public Context context;
    
    /**
     * 用于存取最后一条消息对应的消息体中的内容*
     */
    public MessageHistoryDao2 messageDao;
    
    /**
     * 用来获取震动和音效设置*
     */
    public SystemSettingsDao settingsManager;
    
    /**
     * 根据账号获取联系人名称
     */
    public ContactDataSource nameResolver;
    
    /**
     * 根据destId获取集群名称作为通知的目标名
     */
    public ClusterContactStore groupNameResolver;
    
    private static MessageNotifier instance;

    private MessageNotifier(BaseService context) {
        this.context = context;
        this.messageDao = new MessageHistoryDao2(this.context);
        this.settingsManager = new SystemSettingsDao(context);
        this.nameResolver = new ContactDataSource(context);
        this.groupNameResolver = new ClusterContactStore(context);
    }

    /**
     * Created on the first call and reused afterwards; a context passed on later calls is ignored.
     */
    public static MessageNotifier getInstance(BaseService context) {
        if (instance == null) {
            instance = new MessageNotifier(context);
        }
        return instance;
    }

    /**
     * Picks the message page by type. Direct chats (ecpsms, sms, im) use page 255 with name and
     * phone, tgp group types use 257, public-account types use 259, and all other types use 258
     * with phone and group name. The name falls back to destId when destName is empty. A null
     * message gets only the two flags added at the end.
     */
    private Intent buildIntent(MessageSummary message) {
		Intent intent = new Intent();
		if (message != null) {
			if (MessageSource.ecpsms.getValue().equals(message.type)
					|| MessageSource.sms.getValue().equals(message.type)
					|| MessageSource.im.getValue().equals(message.type)) {
				intent.setClass(context, MessageMain.class);
				intent.putExtra("page_code", 255);
				intent.putExtra("name",
						StringUtils.isNotEmpty(message.destName) ? message.destName
								: message.destId);
				intent.putExtra("phone", message.destId);
				intent.putExtra("is_public_account", CommonUtils
						.isPublicEcpEmail(message.destId));
			} else if (MessageSource.tgpim.getValue().equals(message.type)
					|| MessageSource.tgpsms.getValue().equals(message.type)) {
				intent.setClass(context, MessageMain.class);
				intent.putExtra("page_code", 257);
				intent.putExtra("phone",message.phone);
				intent.putExtra("gname",message.groupName);
			}  else if (MessageSource.publicim.getValue().equals(message.type)
					|| MessageSource.publicrichmedia.getValue().equals(
							message.type)) {// 公众号消息
				intent.setClass(context, MessageMain.class);
				intent.putExtra("page_code", 259);
				intent
						.putExtra("name",
								StringUtils.isNotEmpty(message.destName) ? message.destName
										: message.destId);
				intent.putExtra("phone", message.destId);
			}else {
				intent.setClass(context, MessageMain.class);
				intent.putExtra("page_code", 258);
				intent.putExtra("phone",message.phone);
				intent.putExtra("gname",message.groupName);
			}
			AppLog.logError("通知内容：dest_name:" + message.destName + "   context:"
					+ message.content + "  dest_id:" + message.destId);
			AppLog.logError("从通知进去SharedStatic.getUser()="
					+ LoginState.getLoginBundle());
			// The login bundle is cloned, not attached directly, and is skipped when no user is
			// logged in.
			if (LoginState.getLoginBundle() != null) {
				intent.putExtra("user_bundle_b", (Bundle) LoginState
						.getLoginBundle().clone());
			}
		}
		intent.putExtra("need_forword_conv", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
    
    /**
     * 取消通知*
     */
    private void cancelNotification() {
        AppLog.logError("取消通知了");
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(ns);
        notificationManager.cancelAll();
    }
    
    /**
     * 显示通知栏信息*
     */
    private void showNotification(String account, String destID, String destType) {
        String user = "";
        if (LoginState.getLoginBundle() != null) {
            user = LoginState.getLoginBundle().getString("account");
        }
        if (StringUtils.isNotEmpty(user)) {
            AppLog.logError("通知开始查询未读消息");
            if ("groupType".equals(destType)) {
                currentMessage = messageDao.findLatestMessage(user, null, null, account);
            } else {
                currentMessage = messageDao.findLatestMessage(user, account, destID, null);
            }
            if (currentMessage != null) {
                /** 查询联系人名称 */
                String contactName = nameResolver.getShowNameByAccount(user, currentMessage.destId);
                currentMessage.destName = contactName;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(NOTIFICATION_ID);
                String showName = "";
                String user_name = "";
                if (StringUtils.isNotEmpty(currentMessage.destName)) {
                    user_name = currentMessage.destName;
                } else {
                    user_name = currentMessage.destId;
                }

                // For a public id with no contact name, "news@host" is shown as "news"; a name
                // without "@" passes through unchanged.
                if (CommonUtils.isPublicEcpEmail(currentMessage.destId)) {
                    showName = user_name.split("@")[0];
                } else {
                    showName = user_name;
                }
                String content = currentMessage.content;
                String title;

                // Ecpsms and sms each have their own title. Group types use the group title with
                // the group name when found. The helper, public and all other types share the
                // service title, and the helper shows a fixed name.
                if (MessageSource.ecpsms.getValue().equals(currentMessage.type)) {
                    int resId = R.string.notification_title_sms;
                    title = context.getString(resId, showName);
                } else if (MessageSource.sms.getValue().equals(currentMessage.type)) {
                    int resId = R.string.notification_title_telsms;
                    title = context.getString(resId, showName);
                } else if (MessageSource.yiliaohelper.getValue().equals(currentMessage.type)) {// 翼聊小助手的消息通知
                    int resId = R.string.notification_title_service;
                    title = context.getString(resId, "翼聊小助手");
                } else if (MessageSource.gpim.getValue().equals(currentMessage.type) || MessageSource.gpsms.getValue().equals(currentMessage.type) || MessageSource.tgpim.getValue().equals(currentMessage.type) || MessageSource.tgpsms.getValue().equals(currentMessage.type)) {// 群消息
                    // An empty group-name result keeps the contact-based name.
                    String group_name = groupNameResolver.getContactName(user, account, currentMessage.destId);
                    showName = StringUtils.isNotEmpty(group_name) ? group_name : showName;
                    int resId = R.string.notification_title_gpim;
                    title = context.getString(resId, showName);
                } else if (MessageSource.publicim.getValue().equals(currentMessage.type)) { // 公众号消息
                    int resId = R.string.notification_title_service;
                    title = context.getString(resId, showName);
                } else {
                    int resId = R.string.notification_title_service;
                    title = context.getString(resId, showName);
                }

                Notification notification = new Notification(R.drawable.notification_all, title, System.currentTimeMillis());
                ChatMode systemInfo = settingsManager.getSystemSettings(LoginState.getLoginBundle().getString("account"));
                // A flag counts as enabled only when equal to ChatMode.ON; any other value,
                // including null, disables it.
                boolean isCanVibrate = ChatMode.ON.equals(systemInfo.flagVibrate);
                boolean isCanAudible = ChatMode.ON.equals(systemInfo.flagSound);
                AppLog.logError("震动模式" + isCanVibrate);
                AppLog.logError("音效模式" + isCanAudible);
                Uri uri = Uri.parse("android.resource://com.quavivex.android.ecp/2131099649");
                // Both on adds default vibration plus the resource sound; vibrate only clears the
                // sound; sound only clears the vibration pattern; neither clears both.
                // DEFAULT_SOUND is never set, so any sound comes from the resource URI.
                if (isCanVibrate && isCanAudible) {
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    notification.sound = uri;
                } else if (isCanVibrate && !isCanAudible) {
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    notification.sound = null;
                } else if (!isCanVibrate && isCanAudible) {
                    notification.sound = uri;
                    notification.vibrate = null;
                } else {
                    notification.vibrate = null;
                    notification.sound = null;
                }
                // The notification is removed when the user taps it.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                Intent intent = buildIntent(currentMessage);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces
                // its extras, so a tap opens the latest message.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = contentIntent;
                notification.setLatestEventInfo(context, title, content, contentIntent);
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    }
}
