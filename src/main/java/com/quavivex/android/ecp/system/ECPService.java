package com.quavivex.android.ecp.system;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.quavivex.android.base.bean.UpgradeInfo;
import com.quavivex.android.base.contact.ContactApi;
import com.quavivex.android.base.system.BaseService;
import com.quavivex.android.base.util.FileUtils;
import com.quavivex.android.base.util.ToastUtils;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.data.CodePairParser;
import com.quavivex.android.ecp.data.UserStore;
import com.quavivex.android.ecp.db.DataManager;
import com.quavivex.android.ecp.com.AppClient;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.EbaOrganizationInfo;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.com.cmd.ServiceData;
import com.quavivex.android.ecp.com.cmd.inbound.notify.GroupMessage;
import com.quavivex.android.ecp.com.cmd.inbound.notify.GroupNameEvent;
import com.quavivex.android.ecp.com.cmd.inbound.notify.ImAttachmentEvent;
import com.quavivex.android.ecp.com.cmd.inbound.notify.ImIncoming;
import com.quavivex.android.ecp.com.cmd.inbound.notify.ImStatusEvent;
import com.quavivex.android.ecp.com.cmd.inbound.notify.PresenceChange;
import com.quavivex.android.ecp.com.cmd.inbound.notify.RosterAddedEvent;
import com.quavivex.android.ecp.com.cmd.inbound.notify.RosterMessage;
import com.quavivex.android.ecp.com.cmd.inbound.notify.RosterPresence;
import com.quavivex.android.ecp.com.cmd.inbound.notify.SmsIncoming;
import com.quavivex.android.ecp.com.cmd.inbound.notify.TelSmsIncoming;
import com.quavivex.android.ecp.com.cmd.inbound.notify.UpgradeNotice;
import com.quavivex.android.ecp.com.cmd.inbound.response.ClusterGroupRequest;
import com.quavivex.android.ecp.com.cmd.inbound.response.ClusterGroupsResult;
import com.quavivex.android.ecp.com.cmd.inbound.response.CodePairsResponse;
import com.quavivex.android.ecp.com.cmd.inbound.response.ContactLoadResult;
import com.quavivex.android.ecp.com.cmd.inbound.response.ContactSnapshot;
import com.quavivex.android.ecp.com.cmd.inbound.response.GroupListUpdate;
import com.quavivex.android.ecp.com.cmd.inbound.response.GroupSendAck;
import com.quavivex.android.ecp.com.cmd.inbound.response.ImSendAck;
import com.quavivex.android.ecp.com.cmd.inbound.response.LoginResponse;
import com.quavivex.android.ecp.com.cmd.inbound.response.MemberListRequest;
import com.quavivex.android.ecp.com.cmd.inbound.response.MemberUpdate;
import com.quavivex.android.ecp.com.cmd.inbound.response.RosterListUpdate;
import com.quavivex.android.ecp.com.cmd.inbound.response.RosterResponse;
import com.quavivex.android.ecp.com.cmd.inbound.response.SendResult;
import com.quavivex.android.ecp.com.cmd.inbound.response.ServerUrlResponse;
import com.quavivex.android.ecp.com.cmd.inbound.response.SmsSendAck;
import com.quavivex.android.ecp.com.cmd.inbound.response.UserInfoResponse;
import com.quavivex.android.ecp.com.cmd.inbound.response.UserPhotoResponse;
import com.quavivex.android.ecp.com.cmd.outbound.packet.ClusterGroupResult;
import com.quavivex.android.ecp.com.cmd.outbound.packet.ClusterRequest;
import com.quavivex.android.ecp.com.cmd.outbound.packet.CodePairsRequest;
import com.quavivex.android.ecp.com.cmd.outbound.packet.EbaRequest;
import com.quavivex.android.ecp.com.cmd.outbound.packet.MemberListResult;
import com.quavivex.android.ecp.com.cmd.outbound.packet.RosterResult;
import com.quavivex.android.ecp.com.event.EventListener;
import com.quavivex.android.ecp.com.event.ServiceEvent;
import com.quavivex.android.ecp.com.presence.PresenceStatus;
import com.quavivex.android.ecp.com.util.IdGenerator;
import com.quavivex.android.ecp.com.util.SessionCache;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.AttachmentInfo;
import com.quavivex.android.ecp.model.ChatMessage;
import com.quavivex.android.ecp.model.ChatType;
import com.quavivex.android.ecp.model.CommonContactInfo;
import com.quavivex.android.ecp.model.ContactType;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.model.MessageKind;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.SendState;
import com.quavivex.android.ecp.ui.ECPApplication;
import com.quavivex.android.ecp.ui.UserCenterActivity;
import com.quavivex.android.ecp.ui.ContactUtil;
import com.quavivex.android.ecp.ui.IntentExtraKeys;
import com.quavivex.android.ecp.ui.PabView;
import com.quavivex.android.ecp.ui.CompanyContactView;
import com.quavivex.android.ecp.ui.CompanyShareView;
import com.quavivex.android.ecp.ui.ContactUtils;
import com.quavivex.android.ecp.ui.GroupListView;
import com.quavivex.android.ecp.ui.RosterAddHelper;
import com.quavivex.android.ecp.ui.message.ECPUserIMActivity;
import com.quavivex.android.ecp.ui.message.GPIMActivity;
import com.quavivex.android.ecp.ui.message.SMSActivity;
import com.quavivex.android.ecp.ui.message.TGIMActivity;
import com.quavivex.android.ecp.ui.message.TelSMSActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;

public class ECPService extends BaseService implements EventListener
{
	DataManager contactStore;
	public static boolean enabled = false;
	public static ECPUser currentUser;
	public static String currentUrl;
	public static String lastUrl;
	public static AppClient connection;
	static ServiceHelper serviceHelper;
	public static boolean ready;
	/**
	 * userCache is keyed by IM sender id and contactCache by SMS sender number. Both are filled
	 * lazily from the store.
	 */
	public static HashMap<String, CommonContactInfo> userCache = new HashMap();
	public static HashMap<String, CommonContactInfo> contactCache = new HashMap();
	public static HashMap<String, ClusterGroupInfo> groupCache = new HashMap();
	public static HashMap<String, ConversationItem> conversationCache = new HashMap();
	public static final SessionCache sessionCache = new SessionCache();
	private Handler uiHandler;
	public EventDispatcher eventDispatcher;
	/**
	 * Set when a subscription triggers an add request, and cleared by the 1026 or 1027 reply.
	 */
	private boolean awaitingRoster = false;
	private String statusText = "";
	private static MediaPlayer ringtonePlayer;
	private static Vibrator vibrator;
	private static AudioManager audioManager;
	public static NotificationManager notificationManager;
	private static ContactObserver contactObserver;
	public static ContactSyncer contactSyncer;
	public static boolean pabEnabled;
	/**
	 * Latched on the first roster batch so that only that batch wipes the stored roster.
	 */
	public boolean rosterLoading = false;

	private SharedPreferences prefs;
	private ScreenOnAndOffReceiver screenReceiver = new ScreenOnAndOffReceiver();

	/**
	 * State and status text are reset before the connection is closed.
	 */
	public static void disconnect()
	{
		if (connection != null) {
			connection.resetState();
			connection.setStatusText("");
		}

		connection.close();
	}

	/**
	 * Sends a copy of the event message to the UI handler, so that the message built in
	 * handleEvent is never enqueued itself. uiHandler must be set through setHandler before events
	 * arrive.
	 */
	private void forwardMessage(Message message)
	{
		Message localMessage = Message.obtain(message);
		localMessage.setTarget(this.uiHandler);
		this.uiHandler.sendMessage(localMessage);
	}

	/**
	 * Handles the refresh reply (515) for type "01" (company contacts) and "30" (company share).
	 * Other types are ignored. A pending refresh re-sends status for root "0" and clears its flag.
	 * Otherwise a refresh-end broadcast with event 515 is sent and the organization id is dropped
	 * from the view's set.
	 */
	private void handleRefreshResult(ServiceData serviceData)
	{
		ContactLoadResult result = (ContactLoadResult)serviceData;
		String organizationID = result.parentId;
		String eba_type = result.ebaType;
		if ("01".equals(eba_type)) {
			if (CompanyContactView.refreshPending) {
				connection.sendEbaStatus("0", "", "01");
				CompanyContactView.refreshPending = false;
			} else {
				Intent intent = new Intent(EabOrShareRefreshFinishedReceiver.refreshEndAction);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.idExtra, organizationID);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.eventExtra, 515);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.typeExtra, eba_type);
				CompanyContactView.removeOrgById(organizationID);
				sendBroadcast(intent);
			}
		} else if ("30".equals(eba_type)) {
			if (CompanyShareView.refreshPending) {
				connection.sendEbaStatus("0", "", "30");
				CompanyShareView.refreshPending = false;
			} else {
				Intent intent = new Intent(EabOrShareRefreshFinishedReceiver.refreshEndAction);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.idExtra, organizationID);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.eventExtra, 515);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.typeExtra, eba_type);
				CompanyShareView.removeOrgById(organizationID);
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * Notifications are cleared first. The connection is marked as logging out before release, and
	 * nulling it lets the next onCreate build a fresh AppClient.
	 */
	public static void logout()
	{
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}

		if (connection != null) {
			connection.setLoggingOut(true);
			connection.release();
			connection = null;
		}

		currentUser = null;
	}

	/**
	 * Type "01" and "30" loads. A finished load broadcasts refresh end with event 514. For "30" it
	 * also stores EBA flag "0". Unfinished non-empty batches pass organizations followed by
	 * contacts to the view and register each contact's orgId. A batch with neither is ignored.
	 */
	private void handleEbaContacts(ServiceData serviceData)
	{
		ContactLoadResult result = (ContactLoadResult)serviceData;
		boolean isEbaActionFinished = result.finished;
		String eba_type = result.ebaType;

		if ("01".equals(eba_type)) {
			if (isEbaActionFinished) {
				String str = "isEbaActionFinished================" + eba_type;

				String parent_id = result.parentId;
				Intent intent = new Intent(EabOrShareRefreshFinishedReceiver.refreshEndAction);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.idExtra, parent_id);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.eventExtra, 514);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.typeExtra, eba_type);
				CompanyContactView.removeOrgById(parent_id);
				sendBroadcast(intent);
			}
			else if ((!result.organizations.isEmpty()) || (!result.contacts.isEmpty())) {
				ArrayList orgs = result.organizations;
				ArrayList cons = result.contacts;
				ArrayList all = new ArrayList();
				all.addAll(orgs);
				all.addAll(cons);
				for (Iterator iterator = cons.iterator(); iterator.hasNext(); ) { EbaContactInfo info = (EbaContactInfo)iterator.next();
					CompanyContactView.addOrgById(info.orgId);
				}
				CompanyContactView.setOrgMembers(all);
			}

		}
		else if ("30".equals(eba_type))
		{
			if (isEbaActionFinished)
			{
				String str = "isEbaActionFinished================" + eba_type;

				String parent_id = result.parentId;
				Intent intent = new Intent(EabOrShareRefreshFinishedReceiver.refreshEndAction);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.idExtra, parent_id);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.eventExtra, 514);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.typeExtra, eba_type);
				CompanyShareView.removeOrgById(parent_id);
				UserStore.forUser(this, currentUser.userId).setEbaFlag("0");
				sendBroadcast(intent);

			}
			else if ((!result.organizations.isEmpty()) || (!result.contacts.isEmpty())) {
				ArrayList orgs = result.organizations;
				ArrayList cons = result.contacts;
				ArrayList all = new ArrayList();
				all.addAll(orgs);
				all.addAll(cons);
				CompanyShareView.setOrgMembers(all);
				for (Iterator iterator = cons.iterator(); iterator.hasNext(); ) { EbaContactInfo info = (EbaContactInfo)iterator.next();
					CompanyShareView.addOrgById(info.orgId);
				}
			}
		}
	}

	/**
	 * Copies the upgrade notice onto the current user. updateType "0" marks the upgrade forced;
	 * any other value leaves forceUpdate at its default.
	 */
	private static void updateUserInfo(ServiceEvent event)
	{
		UpgradeNotice notice = (UpgradeNotice)event.getSource();

		UpgradeInfo lastUpgradeInfo = new UpgradeInfo();
		lastUpgradeInfo.version = notice.version;
		lastUpgradeInfo.url = notice.url;
		lastUpgradeInfo.description = notice.description;
		if (notice.updateType.equals("0")) {
			lastUpgradeInfo.forceUpdate = true;
		}

		currentUser.upgradeInfo = lastUpgradeInfo;
	}

	/**
	 * A finished phone-book group load stores PAB flag "0" and shows the view with the empty list
	 * constant. Unfinished batches apply their adds and deletes.
	 */
	private void handleGroupList(ServiceData serviceData)
	{
		GroupListUpdate update = (GroupListUpdate)serviceData;
		ArrayList addList = update.added;
		ArrayList deleteList = update.deleted;
		if (update.finished) {
			PabView.loading = false;
			UserStore.forUser(this, currentUser.userId).setPabFlag("0");
			PabView.showPab(ContactUtils.EMPTY_LIST);
		} else {
			PabView.updatePab(addList, deleteList);
		}
	}

	/**
	 * Empty photo data is ignored. The bytes are saved under the photo directory with the user id
	 * as file name before decoding. A decode failure only skips the in-memory cache. Exceptions
	 * are swallowed, so a failed save leaves no trace.
	 */
	private void processUserPhoto(ServiceEvent event)
	{
		try {
			UserPhotoResponse response = (UserPhotoResponse)event.getSource();

			byte[] photoData = response.photoData;
			String userID = response.userId;
			String str = "=====processGetUserPhotoOK========" + userID;

			if (photoData.length > 0) {
				String str1 = ToastUtils.getPhotoDir(this);
				FileUtils.saveFile(photoData, str1 + userID);
				Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
				if (bitmap != null) {
					ContactUtil.cacheAvatar(userID, bitmap);
				}
				// The user center is flagged only when the photo is the logged-in user's own.
				if (userID.equals(currentUser.userId))
					UserCenterActivity.photoModified = true;
			}
		}
		catch (Exception localException)
		{
		}
	}

	// Hands the user's number to the connection when it is set and valid.
	static void sendPhoneNumberIfValid()
	{
		if (!StringUtils.isBlank(currentUser.phoneNumber) && ToastUtils.isPhoneNumber(currentUser.phoneNumber)) {
			connection.sendPhoneNumber(currentUser.phoneNumber);
		}
	}

	/**
	 * Same as handleGroupList except that no PAB flag is stored.
	 */
	private static void handleMemberList(ServiceData serviceData)
	{
		MemberUpdate update = (MemberUpdate)serviceData;
		ArrayList addList = update.added;
		ArrayList deleteList = update.deleted;
		if (update.finished) {
			PabView.loading = false;
			PabView.showPab(ContactUtils.EMPTY_LIST);
		}
		else
		{
			PabView.updatePab(addList, deleteList);
		}
	}

	private static void processUserPhotoFail(ServiceEvent event) {
		try {
			String userID = ((UserPhotoResponse)event.getSource()).userId;
			ContactUtil.clearAvatar(userID);
		} catch (Exception localException) {
		}
	}

	/**
	 * Clears the loading flag and stores group flag "0" when finished. Groups of type "temporary"
	 * are never handed to the list view.
	 */
	private void handleClusterGroups(ServiceEvent event) {
		ClusterGroupsResult result = (ClusterGroupsResult)event.getSource();
		if (result.finished) {
			GroupListView.loading = false;
			UserStore.forUser(this, currentUser.userId).setGroupFlag("0");
		}
		ArrayList groups = new ArrayList();
		for (Iterator iterator = result.groups.iterator(); iterator.hasNext(); ) { ClusterGroupInfo g = (ClusterGroupInfo)iterator.next();
			if (!"temporary".equals(g.type)) {
				groups.add(g);
			}
		}
		GroupListView.setGroups(groups);
	}

	private static void alertNewMessage() {
		// Ringer mode 2 is RINGER_MODE_NORMAL, so the tone plays only in normal mode and never
		// restarts while already playing. Mode 0 is RINGER_MODE_SILENT, so vibration happens in
		// normal and vibrate modes.
		if ((audioManager.getRingerMode() == 2) && (currentUser.ringEnabled) && (ringtonePlayer != null) && (!ringtonePlayer.isPlaying())) {
			ringtonePlayer.start();
		}
		if ((audioManager.getRingerMode() != 0) && (currentUser.vibrateEnabled)) {
			// The pattern is an 800 ms delay, then 150 ms of vibration. Repeat index -1 means it
			// runs once.
			vibrator.vibrate(new long[] { 800L, 150L }
			, -1);
		}
	}

	/**
	 * The first batch of a roster load wipes the user's groups and roster. It then recreates the
	 * default group with id "-1" and sort order "999". rosterLoading latches this until a finished
	 * batch arrives, so later batches of the same load append instead of wiping.
	 */
	private void handleRosterList(ServiceEvent event) {
		if (!rosterLoading) {
			contactStore.clearGroups(currentUser.userId);
			contactStore.clearRoster(currentUser.userId);
			rosterLoading = true;
			RosterGroupInfo group = new RosterGroupInfo();
			group.id = "-1";
			group.name = "未分组好友";
			group.userId = currentUser.userId;
			group.sortOrder = "999";
			contactStore.saveGroup(group);

			ContactUtil.resetRosterUi();
		}
		RosterListUpdate update = (RosterListUpdate)event.getSource();
		ArrayList addList = update.added;
		ArrayList deleteList = update.deleted;
		if (!addList.isEmpty()) {
			contactStore.saveRoster(addList);
		}
		if (!deleteList.isEmpty()) {
			contactStore.saveGroups(deleteList);
		}
		// A finished batch clears the sync flags and the latch and stores roster flag "0". Only
		// unfinished batches push their changes to the roster UI.
		if (update.finished) {
			ContactUtil.rosterSyncing = false;
			ContactUtil.groupSyncing = false;
			UserStore.forUser(this, currentUser.userId).setRosterFlag("0");
			rosterLoading = false;
		}
		else {
			ContactUtil.updateRoster(addList, deleteList);
		}
	}

	/**
	 * Runs on a failed roster load (1025). It clears the latch so the next load starts with a
	 * fresh wipe.
	 */
	private void resetRosterState() {
		rosterLoading = false;
		ContactUtil.rosterSyncing = false;
		ContactUtil.groupSyncing = false;
	}

	/**
	 * The connection is closed first. With both the reconnect flag and connection.relogin set,
	 * only LoginThread runs in reconnect mode. Otherwise login is prepared and started here before
	 * the thread runs.
	 */
	private void startLoginSequence(ServiceEvent event) {
		connection.close();
		boolean loginFail = ((LoginResponse)event.getSource()).reconnect;
		boolean isReconnection = false;
		if ((loginFail) && (connection.relogin))
			isReconnection = true;
		if (!isReconnection) {
			new StringBuilder("=======================================>isRelogin=").append(isReconnection).toString();
			connection.prepareLogin();
			connection.startLogin();
		}

		new LoginThread(this, isReconnection).start();
	}

	/**
	 * Runs only when the phone book is enabled. It creates the shared syncer once and reuses it
	 * afterwards.
	 */
	private void startContactSync()
	{
		if (pabEnabled) {
			if (contactSyncer == null) {
				contactSyncer = new ContactSyncer(this, contactStore, ContactApi.getAPI(this), this);
			}
			contactSyncer.start().booleanValue();
		}
	}

	/**
	 * EBA and cluster requests, or a failure with no request at all, turn off automatic retry.
	 * Re-setting presence to its current status keeps it for the next session. The connection is
	 * then closed and flagged as reconnecting.
	 */
	private static void handleConnectFailure(ServiceEvent event)
	{
		if (connection != null) {
			connection.resetState();
		}
		if (currentUser != null) {
			currentUser.setOnline(false);
		}

		if (event.request != null) {
			if (((event.request instanceof EbaRequest)) || ((event.request instanceof EbaRequest)) || ((event.request instanceof ClusterRequest)))
				connection.autoRetry = false;
		}
		else {
			connection.autoRetry = false;
		}
		connection.setPresence(connection.presence.getStatus());
		connection.close();
		connection.setReconnecting(true);
	}

	/**
	 * Unlike handleConnectFailure, this leaves autoRetry alone and also clears the status text.
	 */
	private static void clearSession() {
		if (connection != null) {
			connection.resetState();
		}
		if (currentUser != null) {
			currentUser.setOnline(false);
		}
		connection.setPresence(connection.presence.getStatus());
		connection.setStatusText("");
		connection.close();
		connection.setReconnecting(true);
	}

	/**
	 * Unlike clearSession, this does not flag the connection as reconnecting, and it resets state
	 * only after presence is re-set.
	 */
	private static void resetConnection() {
		if (currentUser != null) {
			currentUser.setOnline(false);
		}
		connection.setPresence(connection.presence.getStatus());
		connection.resetState();
		connection.close();
	}

	/**
	 * Shows one notification at a time, because cancelAll runs first. Flag 16 (0x10) is
	 * FLAG_AUTO_CANCEL. 134217728 (0x08000000) is FLAG_UPDATE_CURRENT. Every call uses request
	 * code 260, so there is a single PendingIntent, and each call overwrites its extras with the
	 * latest intent's.
	 */
	public final void showNotification(Intent intent, CharSequence title, String text, String id) {
		ECPService.notificationManager.cancelAll();
		Notification notification = new Notification(R.drawable.notification_all, title, System.currentTimeMillis());
		notification.flags |= 16;
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 260, intent, 134217728);

		ECPApplication appData = (ECPApplication)getApplication();
		// The notification id is always id.hashCode(), remembered in the application's map under
		// the string key. A repeat key such as "im" + sender therefore updates the same
		// notification instead of adding one.
		HashMap ids = appData.getNotifiedIds();
		if (ids.containsKey(id)) {
			notification.setLatestEventInfo(this, title, text, pendingIntent);
			ECPService.notificationManager.notify(((Integer)ids.get(id)).intValue(), notification);
		} else {
			ids.put(id, Integer.valueOf(id.hashCode()));
			notification.setLatestEventInfo(this, title, text, pendingIntent);
			ECPService.notificationManager.notify(id.hashCode(), notification);
		}
	}

	public final void setHandler(Handler handler) {
		this.uiHandler = handler;
	}

	/**
	 * Binds the user to an existing connection and runs setup on a new thread. With no connection,
	 * only the static field is set.
	 */
	public final void setCurrentUser(ECPUser user) {
		currentUser = user;
		if ((connection != null) && (currentUser != null)) {
			connection.setUser(currentUser);
			new UserSetupThread(this).start();
		}
	}

	@Override
	public final void handleEvent(ServiceEvent event) {
		// The event travels as the message obj. The what code picks the case. forwardMessage
		// passes the message on to the UI thread.
		Message message = Message.obtain(this.uiHandler, event.what, event);
		ServiceData serviceData = (ServiceData)event.getSource();
		switch (message.what)
		{
		case 1024:
			handleRosterList(event);
			forwardMessage(message);
			break;
		case 1025:
			resetRosterState();
			forwardMessage(message);
			break;
		case 1026: {
			RosterResponse response = (RosterResponse)event.getSource();
			RosterResult result = (RosterResult)connection.execute(response);

			// On success, an account that passes isRosterMember is filed into the default group
			// "-1" in both the UI and the store. When the reply fails but an add was awaited, the
			// contact is still saved with its new row id, and a recvarroster conversation item is
			// broadcast. Only the remaining case reaches the UI handler.
			if (result.ok) {
				RosterContactInfo contact = response.contact;
				if (ToastUtils.isRosterMember(this.contactStore, currentUser.userId, contact.account)) {
					contact.groupName = "未分组好友";
					contact.groupId = "-1";
					contact.ownerId = currentUser.userId;
					ContactUtil.updateRosterContact(contact);
					this.contactStore.saveRosterContact(contact);
				}
			} else if (this.awaitingRoster) {
				RosterContactInfo contact = response.contact;
				if (ToastUtils.isRosterMember(this.contactStore, currentUser.userId, contact.account)) {
					this.statusText = ToastUtils.toNumber(contact);
					ConversationItem item = new ConversationItem(ChatType.recvarroster.getValue(), this.statusText, String.valueOf(new Date().getTime()), "active", MessageStatus.unreaded.getValue(), contact.account, "1");
					contact.groupId = "-1";
					contact.groupName = "未分组好友";
					contact.extra = "";
					contact.ownerId = currentUser.userId;
					contact.id = this.contactStore.saveRosterContact(contact);
					ContactUtil.addRosterContact(contact);
					this.awaitingRoster = false;
					broadcastConversation(item);
				}
			} else {
				forwardMessage(message);
			}
			break;
		}
		// 1027 ends any pending wait, so a later 1026 reply is forwarded instead of creating a
		// contact.
		case 1027:
			forwardMessage(message);
			this.awaitingRoster = false;
			break;
		// A subscription of "active" or "pending" from an account that is not yet in the roster
		// triggers an add request. This is skipped when the account is the one in
		// RosterAddHelper.pendingId. The method returns without forwarding, and awaitingRoster
		// lets the following 1026 reply create the contact.
		case 1028: {
			RosterPresence presence = (RosterPresence)serviceData;
			this.statusText = presence.statusText;
			String id = presence.account;
			String jid = presence.subscription;
			try {
				if (((jid.equals("active")) || (jid.equals("pending"))) && 
						(this.contactStore.findRosterContact(currentUser.userId, id) == null) && (!RosterAddHelper.pendingId.equals(id))) {
					this.awaitingRoster = true;
					RosterAddHelper.pendingId = "";
					connection.requestRosterAdd(id, "", "");
					return;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 1043: {
			PresenceChange change = (PresenceChange)serviceData;
			String userid = change.userId;
			String state = change.state;
			String selfID = currentUser.userId;
			String changeStatusText = change.statusText;
			if (StringUtils.isBlank(changeStatusText)) {
				changeStatusText = "0";
			}
			if (StringUtils.isBlank(state)) {
				state = PresenceStatus.Offline.getValue();
			}
			if (!userid.equals(selfID))
				IntentExtraKeys.showPresenceChange(this, userid, state, changeStatusText);
			forwardMessage(message);
			break;
		}
		case 1056: {
			RosterMessage rosterMessage = (RosterMessage)serviceData;
			String senderID = rosterMessage.senderId;
			String receiverContent = rosterMessage.content;
			String receiverId = currentUser.userId;
			String receiverName = rosterMessage.senderName;
			ChatMessage chatMessage = new ChatMessage();
			// Roster messages carry no server id, so a local id is generated.
			chatMessage.id = IdGenerator.nextId();
			chatMessage.direction = MessageKind.I.getValue();
			chatMessage.ownerId = receiverId;
			chatMessage.content = receiverContent;
			chatMessage.senderId = senderID;
			chatMessage.targetId = receiverId;
			chatMessage.targetName = currentUser.displayName;
			chatMessage.senderName = receiverName;
			chatMessage.chatType = ChatType.im.getValue();
			chatMessage.status = MessageStatus.unreaded.getValue();
			chatMessage.time = new Date();
			chatMessage.relateType = rosterMessage.relateType;
			this.contactStore.saveMessage(chatMessage);
			alertNewMessage();
			forwardMessage(message);
			ConversationItem item = new ConversationItem(ChatType.im.getValue(), receiverName, String.valueOf(chatMessage.time.getTime()), receiverContent, MessageStatus.unreaded.getValue(), senderID, "1", rosterMessage.relateType);
			broadcastConversation(item);
			if (!ToastUtils.isAppForeground(this)) {
				Intent notifyIntent = new Intent(this, ECPUserIMActivity.class);
				notifyIntent.setFlags(537001984);
				notifyIntent.putExtra("receiver_senderid", senderID);
				notifyIntent.putExtra("receiver_name", receiverName);
				notifyIntent.putExtra("receiver_id", senderID);
				notifyIntent.putExtra("receiver_type", ContactType.ROSTER.getValue());
				notifyIntent.putExtra("type_relate_friends", rosterMessage.relateType);
				showNotification(notifyIntent, getString(R.string.notification_title_service, new Object[] { receiverName }), receiverName + ":[" + receiverContent + "]", "im" + senderID);
			}
			break;
		}
		case 1328:
			connection.close();
			forwardMessage(message);
			break;
		case 1330:
			connection.close();
			forwardMessage(message);
			break;
		case 1364: {
			SmsSendAck groupPostAck = (SmsSendAck)serviceData;
			this.contactStore.updateSendState(groupPostAck.getId(), SendState.sent);
			forwardMessage(message);
			break;
		}
		case 1365: {
			SmsSendAck groupPostAck2 = (SmsSendAck)serviceData;
			this.contactStore.updateSendState(groupPostAck2.getId(), SendState.fail);
			forwardMessage(message);
			break;
		}
		case 1280: {
			ClusterGroupsResult result2 = (ClusterGroupsResult)event.getSource();
			this.contactStore.saveClusterGroups(result2.groups);
			handleClusterGroups(event);
			forwardMessage(message);
			break;
		}
		case 1281:
			GroupListView.loading = false;
			forwardMessage(message);
			break;
		case 1282: {
			ClusterGroupsResult result3 = (ClusterGroupsResult)event.getSource();
			this.contactStore.removeClusterGroups(result3.removedGroups);
			forwardMessage(message);
			break;
		}
		case 1283:
			forwardMessage(message);
			break;
		case 1297: {
			ClusterGroupRequest request = (ClusterGroupRequest)event.getSource();
			ClusterGroupResult result4 = (ClusterGroupResult)connection.execute(request);
			if (result4 != null) {
				String groupName = result4.groupName;
				String tokenid = result4.groupId;
				if ((tokenid == null) || (groupName == null)) {
					break;
				}
				ClusterGroupInfo cg = ToastUtils.getClusterGroup(this.contactStore, currentUser.userId, tokenid);
				cg.name = groupName;
				this.contactStore.updateClusterGroup(cg);

				this.contactStore.renameGroup(cg.name, cg.id);
			}
			forwardMessage(message);
			break;
		}
		case 1298:
			forwardMessage(message);
			break;
		case 1301:
			forwardMessage(message);
			break;
		case 1352: {
			List contact = ((ContactSnapshot)serviceData).contacts;
			Thread copyThread = new ContactListThread(this, contact);
			copyThread.start();
			forwardMessage(message);
			break;
		}
		case 1353:
			forwardMessage(message);
			break;
		case 1366:
			updateUserInfo(event);
			break;
		case 1552:
			if (contactSyncer != null)
			{
				MemberListRequest memberListRequest = (MemberListRequest)event.getSource();
				MemberListResult memberListResult = (MemberListResult)connection.execute(memberListRequest);
				if ((memberListResult != null) && (memberListResult.members != null) && (memberListResult.members.size() != 0)) {
					this.contactStore.saveMembers(currentUser.userId, (List)memberListResult.members);
				}
				contactSyncer.onSyncComplete();
			}
			break;
		case 1553:
			if (contactSyncer != null) {}
			break;
		case 534:
			forwardMessage(message);
			break;
		case 535:
			forwardMessage(message);
			break;
		case 536:
			forwardMessage(message);
			break;
		case 538:
			forwardMessage(message);
			break;
		case 539:
			forwardMessage(message);
			break;
		case 540:
			forwardMessage(message);
			break;
		case 541:
			forwardMessage(message);
			break;
		case 515:
			handleRefreshResult(serviceData);
			forwardMessage(message);
			break;
		case 514: {
			ContactLoadResult loadResult = (ContactLoadResult)serviceData;
			String eba_type = loadResult.ebaType;
			ArrayList orgs = loadResult.organizations;
			ArrayList cons = loadResult.contacts;
			boolean isEbaActionFinished = loadResult.finished;

			// Organizations and contacts are persisted before handleEbaContacts updates the views,
			// so the views and the store hold the same batch.
			if (!orgs.isEmpty()) {
				String str = "addEBAOrgs=====================" + eba_type + "  " + orgs.size();

				this.contactStore.saveOrganizations(orgs);
			}
			if (!cons.isEmpty()) {
				// The received status is reported back to the sender first, before any local
				// storage, so the ack goes out even if a later step throws.
				String str = "addEBACons=====================" + eba_type + "  " + cons.size();

				this.contactStore.saveContacts(cons);
			}

			handleEbaContacts(serviceData);

			// When the root load ("0") of type "01" finishes, each top-level organization with
			// childFlag "0" is marked loaded and recorded. A status request with its syncVersion
			// is then sent for each.
			if (isEbaActionFinished) {
				String parent_id = loadResult.parentId;
				if ("01".equals(eba_type)) {
					if ("0".equals(parent_id)) {
						ArrayList cList = new ArrayList();
						String[] carry_key = { "parent_id", "eba_type", "user_id" };
						String[] carry_value = { "0", "01", currentUser.userId };
						List orgList = ((ECPApplication)getApplicationContext()).dataEngine.query(carry_key, carry_value);
						for (Iterator iterator = orgList.iterator(); iterator.hasNext(); ) { Object e = iterator.next();
							EbaOrganizationInfo eba = (EbaOrganizationInfo)e;
							if ("0".equals(eba.childFlag)) {
								CompanyContactView.loaded = true;
								CompanyContactView.orgIds.add(eba.id);
								connection.sendEbaStatus(eba.id, eba.syncVersion, "01");
							}
						}
					}
				} else if ("30".equals(eba_type)) {
					if ("0".equals(parent_id)) {
						ArrayList cList = new ArrayList();
						String[] carry_key = { "parent_id", "eba_type", "user_id" };
						String[] carry_value = { "0", "30", currentUser.userId };
						List orgList = ((ECPApplication)getApplicationContext()).dataEngine.query(carry_key, carry_value);
					}
				}
			}
			forwardMessage(message);
			break;
		}
		case 516: {
			GroupListUpdate update = (GroupListUpdate)event.getSource();
			ArrayList delGroups = update.deleted;
			ArrayList addGroups = update.added;

			if (!addGroups.isEmpty()) {
				this.contactStore.updateGroups(addGroups);
			}
			if (!delGroups.isEmpty()) {
				this.contactStore.deleteGroups(delGroups);
			}
			handleGroupList(serviceData);

			startContactSync();
			forwardMessage(message);
			break;
		}
		case 770: {
			ImIncoming imIncoming = (ImIncoming)serviceData;
			connection.updateMessageStatus(imIncoming.getId(), imIncoming.senderId, MessageStatus.received.getValue());
			String imCmdMsgId = imIncoming.senderId;
			String senderID = imCmdMsgId;
			String receiverContent = imIncoming.content;
			String receiverId = currentUser.userId;
			String receiverName = "";
			AttachmentInfo receiverNamea = imIncoming.attachment;
			CommonContactInfo commonContactInfo = (CommonContactInfo)userCache.get(senderID);
			// The conversation text becomes a placeholder for rich, image or other attachments.
			// Any MIME type not starting with "image" counts as audio.
			if (imIncoming.richParts != null)
			{
				receiverContent = getString(R.string.msg_type_rich);
			}
			else if (receiverNamea != null) {
				if (receiverNamea.mimeType.startsWith("image"))
					receiverContent = getString(R.string.msg_type_image);
				else {
					receiverContent = getString(R.string.msg_type_audio);
				}

			}

			// The sender name is looked up in userCache, then in the store, caching a store hit.
			// If both fail it falls back to the raw sender id. Roster contacts show their
			// nickName, all others their name.
			if (commonContactInfo != null) {
				if (commonContactInfo.type.equals(ContactType.ROSTER.getValue())) {
					imIncoming.senderName = commonContactInfo.nickName;
				} else
					imIncoming.senderName = commonContactInfo.name;
				imIncoming.contactId = commonContactInfo.id;
				imIncoming.contactType = commonContactInfo.type;
			} else {
				CommonContactInfo contactInfo2 = this.contactStore.findContact(receiverId, senderID);
				if (contactInfo2 != null) {
					userCache.put(senderID, contactInfo2);
					if (contactInfo2.type.equals(ContactType.ROSTER.getValue())) {
						imIncoming.senderName = contactInfo2.nickName;
					} else
						imIncoming.senderName = contactInfo2.name;
					imIncoming.contactId = contactInfo2.id;
					imIncoming.contactType = contactInfo2.type;
				} else {
					imIncoming.senderName = senderID;
				}
			}

			if (TextUtils.isEmpty(imIncoming.senderName))
				imIncoming.senderName = senderID;
			receiverName = imIncoming.senderName;
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.id = imIncoming.getId();
			chatMessage.direction = MessageKind.I.getValue();
			chatMessage.ownerId = receiverId;
			chatMessage.content = receiverContent;
			chatMessage.senderId = senderID;
			chatMessage.targetId = receiverId;
			chatMessage.targetName = currentUser.displayName;
			chatMessage.senderName = receiverName;
			chatMessage.chatType = ChatType.im.getValue();
			chatMessage.status = MessageStatus.unreaded.getValue();
			chatMessage.time = imIncoming.sendTime;

			// Rich parts are each stored as a separate message under the part's own messageId.
			// "txt/txt" parts carry their text. "image/jpeg" parts get the image placeholder and a
			// saved attachment. Any other type keeps the overall placeholder.
			if (imIncoming.richParts != null) {
				Iterator iterator = imIncoming.richParts.iterator();
				while (iterator.hasNext()) {
					AttachmentInfo attachmentInfo = (AttachmentInfo)iterator.next();
					ChatMessage cm = new ChatMessage();
					cm.id = attachmentInfo.messageId;
					cm.direction = MessageKind.I.getValue();
					cm.ownerId = receiverId;
					cm.content = receiverContent;
					cm.senderId = senderID;
					cm.targetId = receiverId;
					cm.targetName = currentUser.displayName;
					cm.senderName = receiverName;
					cm.chatType = ChatType.im.getValue();
					cm.status = MessageStatus.unreaded.getValue();
					cm.time = imIncoming.sendTime;
					if (attachmentInfo.mimeType.equals("txt/txt")) {
						cm.content = attachmentInfo.content;
					} else if (attachmentInfo.mimeType.equals("image/jpeg")) {
						cm.content = getString(R.string.msg_type_image);
						cm.attachment = attachmentInfo;
						this.contactStore.saveAttachment(attachmentInfo);
						cm.attachment = attachmentInfo;
					}
					this.contactStore.saveMessage(cm);
					imIncoming.messages.add(cm);
				}
			} else if (ToastUtils.isFileAttachment(imIncoming.attachment)) {
				imIncoming.fileUpdate = true;
				this.contactStore.updateAttachment(imIncoming.attachment);
				chatMessage.attachment = imIncoming.attachment;
			} else {
				// The attachment copy is saved after the message, so that it can carry the message
				// row id returned by saveMessage.
				imIncoming.messageId = this.contactStore.saveMessage(chatMessage);

				if (receiverNamea != null) {
					AttachmentInfo imComingNewAttachmentInfo = new AttachmentInfo();
					imComingNewAttachmentInfo.messageId = imIncoming.messageId;
					imComingNewAttachmentInfo.content = receiverNamea.content;
					imComingNewAttachmentInfo.fileName = receiverNamea.fileName;
					imComingNewAttachmentInfo.mimeType = receiverNamea.mimeType;
					imComingNewAttachmentInfo.fileSize = receiverNamea.fileSize;
					imComingNewAttachmentInfo.url = receiverNamea.url;
					imComingNewAttachmentInfo.localPath = receiverNamea.localPath;
					this.contactStore.saveAttachment(imComingNewAttachmentInfo);
					chatMessage.attachment = imComingNewAttachmentInfo;
				}
			}
			imIncoming.chatMessage = chatMessage;

			if (!imIncoming.fileUpdate) {
				alertNewMessage();
			}
			// Forwarding happens after chatMessage is attached to the event, so the UI handler
			// receives the stored form.
			forwardMessage(message);
			if (!imIncoming.fileUpdate) {
				ConversationItem item = new ConversationItem(ChatType.im.getValue(), receiverName, String.valueOf(chatMessage.time.getTime()), receiverContent, MessageStatus.unreaded.getValue(), senderID, "1");
				broadcastConversation(item);
				if (!ToastUtils.isAppForeground(this)) {
					Intent notifyIntent = new Intent(this, ECPUserIMActivity.class);
					notifyIntent.setFlags(537001984);
					notifyIntent.putExtra("receiver_senderid", imIncoming.senderId);
					notifyIntent.putExtra("receiver_name", imIncoming.senderName);
					notifyIntent.putExtra("receiver_id", imIncoming.contactId);
					notifyIntent.putExtra("receiver_type", imIncoming.contactType);
					showNotification(notifyIntent, getString(R.string.notification_title_service, new Object[] { receiverName }), receiverName + ":[" + receiverContent + "]", "im" + imCmdMsgId);
				}
			}
			break;
		}
		case 768: {
			SendResult sendResult = (SendResult)serviceData;
			this.contactStore.updateStatus(sendResult.getId(), MessageStatus.sent);
			forwardMessage(message);
			break;
		}
		case 517:
			PabView.loading = false;
			startContactSync();
			forwardMessage(message);
			break;
		case 563:
			forwardMessage(message);
			break;
		case 562:
			forwardMessage(message);
			break;
		case 561:
			PabView.loading = false;
			forwardMessage(message);
			break;
		case 769: {
			SendResult sendResult2 = (SendResult)serviceData;
			this.contactStore.updateStatus(sendResult2.getId(), MessageStatus.fail);
			forwardMessage(message);
			break;
		}
		case 1306: {
			ImSendAck imPostAck = (ImSendAck)serviceData;
			this.contactStore.updateStatus(imPostAck.getId(), MessageStatus.sent);
			forwardMessage(message);
			break;
		}
		case 1307: {
			ImSendAck imPostAck2 = (ImSendAck)serviceData;
			this.contactStore.updateStatus(imPostAck2.getId(), MessageStatus.fail);
			forwardMessage(message);
			break;
		}
		case 560: {
			MemberUpdate update2 = (MemberUpdate)event.getSource();
			ArrayList delAdds = update2.deleted;
			ArrayList addAdds = update2.added;

			if (!addAdds.isEmpty()) {
				this.contactStore.updateGroups(addAdds);
			}
			if (!delAdds.isEmpty()) {
				this.contactStore.deleteGroups(delAdds);
			}

			handleMemberList(serviceData);
			forwardMessage(message);
			break;
		}
		// The user is marked offline but keeps the current presence value, and reconnecting is
		// turned off. The other failure paths set it on.
		case 1539:
			currentUser.setOnline(false);
			connection.setPresence(connection.presence.getStatus());
			connection.setReconnecting(false);
			forwardMessage(message);
			break;
		case 1317: {
			CodePairsResponse response3 = (CodePairsResponse)event.getSource();
			currentUser.rawCodes = response3.rawCodes;

			if (response3.codes.size() == 36) {
				ECPUser.codes.clear();
				ECPUser.codes = response3.codes;
			} else {
				// remove(i) followed by add(i, x) acts as a set at index i, so the list length
				// never changes here.
				for (int i = 0; i < response3.codes.size(); i++) {
					ECPUser.codes.remove(i);
					ECPUser.codes.add(i, response3.codes.get(i));
				}

			}

			break;
		}
		case 1318: {
			CodePairsResponse response2 = (CodePairsResponse)event.getSource();
			CodePairParser parser = new CodePairParser();
			if (!TextUtils.isEmpty(currentUser.rawCodes)) {
				parser.parse(currentUser.rawCodes.replaceAll(" ", ""));
				if (response2.codes.size() == 36) {
					ECPUser.codes.clear();
					ECPUser.codes = response2.codes;
				} else {
					for (int i = 0; i < response2.codes.size(); i++) {
						ECPUser.codes.remove(i);
						ECPUser.codes.add(i, response2.codes.get(i));
					}

				}

			}

			break;
		}
		case 4098:
			handleConnectFailure(event);
			forwardMessage(message);
			break;
		case 4097:
			handleConnectFailure(event);
			forwardMessage(message);
			break;
		case 4099:
			disconnect();
			forwardMessage(message);
			break;
		case 4100:
			resetConnection();
			forwardMessage(message);
			break;
		case 4096:
			clearSession();
			forwardMessage(message);
			break;
		case 1:
			connection.close();
			forwardMessage(message);
			break;
		case 4:
			startLoginSequence(event);
			forwardMessage(message);
			break;
		case 5:
			connection.close();
			forwardMessage(message);
			break;
		case 6:
			forwardMessage(message);
			break;
		case 1378:
			forwardMessage(message);
			break;
		case 1379:
			forwardMessage(message);
			break;
		case 1331: {
			UserInfoResponse userInfo = (UserInfoResponse)event.getSource();
			// Only a profile for the logged-in user updates currentUser. Profiles of others are
			// just forwarded.
			if (userInfo.userId.equals(currentUser.userId)) {
				currentUser.infoLoaded = true;
				currentUser.account = userInfo.account;
				currentUser.nickname = userInfo.nickname;
				currentUser.displayName = userInfo.displayName;
				currentUser.mobile = userInfo.mobile;
				currentUser.email = userInfo.email;
				currentUser.company = userInfo.company;
				currentUser.department = userInfo.department;
				currentUser.photoUrl = userInfo.photoUrl;
				currentUser.position = userInfo.position;
				currentUser.signature = userInfo.signature;

				// The avatar is downloaded only when the SD card is ready, the photo URL starts
				// with "file", and no file named after the user id exists in the photo directory.
				if ((ToastUtils.isSdCardReady()) && (currentUser.photoUrl.startsWith("file"))) {
					File dbFile = new File(ToastUtils.getPhotoDir(this) + currentUser.userId);
					if (!dbFile.exists()) {
						connection.downloadAvatar(currentUser.photoUrl);
						String str = "获得头像name=" + currentUser.photoUrl;
					}
				}
			}
			forwardMessage(message);
			break;
		}
		// The flag is cleared without forwarding, so the UI is not told about this event.
		case 1332:
			currentUser.infoLoaded = false;
			break;
		case 1284: {
			GroupMessage groupMessage = (GroupMessage)serviceData;
			String cID = groupMessage.senderId;
			String callerID = groupMessage.groupId;
			String receiverContent = groupMessage.content;
			String receiverId = currentUser.userId;

			if (prefs == null) {
				prefs = getSharedPreferences(currentUser.userId, 0);
			}
			// Per-group notify switch. It is stored in preferences named after the user id and
			// keyed by group id, and it defaults to on. When it is off, the message is not stored,
			// alerted or forwarded.
			boolean b = prefs.getBoolean(callerID, true);
			if (b)
			{
				AttachmentInfo groupAatr = groupMessage.attachment;
				if (groupMessage.richParts != null)
				{
					receiverContent = getString(R.string.msg_type_rich);
				}
				else if (groupAatr != null) {
					if (groupAatr.mimeType.startsWith("image"))
						receiverContent = getString(R.string.msg_type_image);
					else {
						receiverContent = getString(R.string.msg_type_audio);
					}
				}
				String name = "未知分组";
				ClusterGroupInfo groupInfo = (ClusterGroupInfo)groupCache.get(callerID);
				if (groupInfo != null) {
					name = groupInfo.name;
				} else {
					ClusterGroupInfo g = this.contactStore.findClusterGroup(receiverId, callerID);
					if (g != null) {
						groupCache.put(callerID, g);
						name = g.name;
					}
				}

				groupMessage.groupName = name;

				String receiverName = cID;
				RosterContactInfo contactInfo = this.contactStore.findRosterContact(receiverId, cID);
				if (contactInfo != null)
					receiverName = ContactUtil.getDisplayName(contactInfo);

				groupMessage.senderName = receiverName;
				ChatType chatType = ToastUtils.getChatType(this.contactStore, currentUser.userId, callerID);
				// Messages whose resolved chat type is gpim are skipped entirely here. Only the
				// other group types are stored and forwarded.
				if (!chatType.getValue().equals(ChatType.gpim.getValue())) {
					ChatMessage chatMessage = new ChatMessage();
					chatMessage.id = groupMessage.getId();
					chatMessage.ownerId = receiverId;
					chatMessage.direction = MessageKind.I.getValue();
					chatMessage.content = receiverContent;
					chatMessage.senderId = cID;
					chatMessage.senderName = receiverName;
					chatMessage.targetName = name;
					chatMessage.targetId = callerID;
					chatMessage.chatType = chatType.getValue();
					chatMessage.time = groupMessage.sendTime;
					chatMessage.status = MessageStatus.unreaded.getValue();

					if (groupMessage.richParts != null) {
						Iterator iterator = groupMessage.richParts.iterator();
						while (iterator.hasNext()) {
							AttachmentInfo attachmentInfo = (AttachmentInfo)iterator.next();
							ChatMessage cm = new ChatMessage();
							cm.id = attachmentInfo.messageId;
							cm.direction = MessageKind.I.getValue();
							cm.ownerId = receiverId;
							cm.content = receiverContent;
							cm.senderId = cID;
							cm.senderName = receiverName;
							cm.targetId = callerID;
							cm.targetName = name;
							cm.chatType = chatType.getValue();
							cm.status = MessageStatus.unreaded.getValue();
							cm.time = groupMessage.sendTime;
							if (attachmentInfo.mimeType.equals("txt/txt")) {
								cm.content = attachmentInfo.content;
							} else if (attachmentInfo.mimeType.equals("image/jpeg")) {
								cm.content = getString(R.string.msg_type_image);
								cm.attachment = attachmentInfo;
								this.contactStore.saveAttachment(attachmentInfo);
								cm.attachment = attachmentInfo;
							}
							this.contactStore.saveMessage(cm);
							groupMessage.messages.add(cm);
						}
					} else if (ToastUtils.isFileAttachment(groupMessage.attachment)) {
						groupMessage.fileUpdate = true;
						this.contactStore.updateAttachment(groupMessage.attachment);
						chatMessage.attachment = groupMessage.attachment;
					} else {
						groupMessage.messageId = this.contactStore.saveMessage(chatMessage);

						if (groupAatr != null) {
							AttachmentInfo att = new AttachmentInfo();
							att.messageId = groupMessage.messageId;
							att.content = groupAatr.content;
							att.fileName = groupAatr.fileName;
							att.mimeType = groupAatr.mimeType;
							att.fileSize = groupAatr.fileSize;
							att.url = groupAatr.url;
							att.localPath = groupAatr.localPath;
							this.contactStore.saveAttachment(att);
							chatMessage.attachment = att;
						}
					}
					groupMessage.chatMessage = chatMessage;

					if (!groupMessage.fileUpdate) {
						alertNewMessage();
					}
					forwardMessage(message);
					if (!groupMessage.fileUpdate) {
						ConversationItem item = new ConversationItem(chatType.getValue(), name, String.valueOf(chatMessage.time.getTime()), receiverContent, MessageStatus.unreaded.getValue(), callerID, "1");
						broadcastConversation(item);
						if (!ToastUtils.isAppForeground(this)) {
							Intent notifyIntent = null;
							if (chatType == ChatType.tgpim)
								notifyIntent = new Intent(this, TGIMActivity.class);
							else {
								notifyIntent = new Intent(this, GPIMActivity.class);
							}
							notifyIntent.setFlags(537001984);
							notifyIntent.putExtra("receiver_senderid", groupMessage.groupId);
							notifyIntent.putExtra("receiver_name", groupMessage.groupName);
							notifyIntent.putExtra("receiver_id", groupMessage.groupId);
							String st = "条数=" + this.contactStore.countMessages(callerID, MessageKind.I.getValue(), chatType);

							CharSequence remoteAppName = getString(R.string.notification_title_gpim, new Object[] { name });
							// The notification key is the bare group id, so each group keeps one
							// notification that the latest message replaces.
							showNotification(notifyIntent, remoteAppName, name + ":" + receiverContent, callerID);
						}
					}
				}
			}
			break;
		}
		case 1285: {
			GroupSendAck groupSendAck = (GroupSendAck)serviceData;
			this.contactStore.updateStatus(groupSendAck.getId(), MessageStatus.sent);
			forwardMessage(message);
			break;
		}
		case 1286: {
			GroupSendAck groupSendAck2 = (GroupSendAck)serviceData;
			this.contactStore.updateStatus(groupSendAck2.getId(), MessageStatus.fail);
			forwardMessage(message);
			break;
		}
		case 8192: {
			String str = "ECPEvent.SYS_TIMEOUT,cmd=" + event.request.getCommandName();
			// A timed-out "pabget" still starts the contact sync, exactly as a completed
			// phone-book load does in cases 516 and 517.
			if (event.request.getCommandName().equals("pabget")) {
				startContactSync();
			} else if ((event.request instanceof CodePairsRequest)) {
				// On a code-pair timeout, the stored raw codes are parsed with all spaces removed.
				// The same 36-or-partial rule then applies, so the last known codes stay usable.
				CodePairParser parser = new CodePairParser();
				if (!TextUtils.isEmpty(currentUser.rawCodes)) {
					List list = parser.parse(currentUser.rawCodes.replaceAll(" ", ""));
					if (list.size() == 36) {
						ECPUser.codes.clear();
						ECPUser.codes = list;
					} else {
						for (int i = 0; i < list.size(); i++) {
							ECPUser.codes.remove(i);
							ECPUser.codes.add(i, list.get(i));
						}

					}

				}

			}

			forwardMessage(message);
			break;
		}
		case 8196: {
			// This variable is named senderId but holds the message text. The phone SMS is not
			// written to the store; it is only attached to the event.
			TelSmsIncoming telSmsIncoming = (TelSmsIncoming)event.getSource();
			// After execute, a null result still forwards. A result lacking a name or id breaks
			// out without forwarding.
			String telSmsIncomingSenderID = telSmsIncoming.senderId;
			String senderId = telSmsIncoming.content;
			String receiverId = currentUser.userId;

			CommonContactInfo contactInfo2 = this.contactStore.findContactByNumber(telSmsIncomingSenderID);

			if (contactInfo2 != null) {
				telSmsIncoming.senderName = contactInfo2.name;
				telSmsIncoming.contactId = contactInfo2.id;
				telSmsIncoming.contactType = contactInfo2.type;
				telSmsIncoming.ecpUser = contactInfo2.ecpUser;
			} else {
				telSmsIncoming.senderName = telSmsIncomingSenderID;
			}

			ChatMessage chatMessage2 = new ChatMessage();
			chatMessage2.ownerId = receiverId;
			chatMessage2.direction = MessageKind.I.getValue();
			chatMessage2.senderId = telSmsIncomingSenderID;
			chatMessage2.senderName = telSmsIncoming.senderName;
			// A batch of exactly 36 codes replaces ECPUser.codes outright, so the static field
			// then points at the response's own list. A shorter batch overwrites positions 0 to
			// n-1 in place and keeps the rest. For example, 10 codes replace entries 0–9 and leave
			// 10–35 as they were.
			chatMessage2.targetId = receiverId;
			chatMessage2.targetName = currentUser.displayName;
			chatMessage2.chatType = ChatType.telsms.getValue();
			chatMessage2.time = new Date();
			chatMessage2.status = MessageStatus.unreaded.getValue();
			chatMessage2.content = senderId;

			telSmsIncoming.chatMessage = chatMessage2;

			alertNewMessage();
			forwardMessage(message);
			ConversationItem item = new ConversationItem(ChatType.telsms.getValue(), chatMessage2.senderName, String.valueOf(chatMessage2.time.getTime()), senderId, MessageStatus.unreaded.getValue(), telSmsIncomingSenderID, "1");
			broadcastConversation(item);
			if (!ToastUtils.isAppForeground(this)) {
				Intent notifyIntent = new Intent(this, TelSMSActivity.class);
				notifyIntent.setFlags(537001984);
				notifyIntent.putExtra("receiver_senderid", telSmsIncoming.senderId);
				notifyIntent.putExtra("receiver_name", telSmsIncoming.senderName);
				notifyIntent.putExtra("receiver_id", telSmsIncoming.contactId);
				notifyIntent.putExtra("receiver_type", telSmsIncoming.contactType);
				notifyIntent.putExtra("is_ecpuser", telSmsIncoming.ecpUser);
				// The key "telSms" + own user id makes all phone SMS share a single notification.
				showNotification(notifyIntent, getString(R.string.notification_title_telsms, new Object[] { telSmsIncomingSenderID }), telSmsIncomingSenderID + ":[" + senderId + "]", "telSms" + receiverId);
			}

			break;
		}
		case 261: {
			SmsIncoming smsIncoming = (SmsIncoming)serviceData;
			// A null sender id raises junit's AssertionFailedError here rather than reaching the
			// string handling below.
			Assert.assertNotNull(smsIncoming.senderId);
			// Strips a host part and the "tel:" scheme. For example, "tel:123@host" becomes
			// "tel:123" and then "123". An "@" at index 0 is left alone.
			int i = smsIncoming.senderId.indexOf("@");
			if (i > 0) {
				smsIncoming.senderId = smsIncoming.senderId.substring(0, i);
			}
			if (smsIncoming.senderId.contains("tel:")) {
				smsIncoming.senderId = smsIncoming.senderId.replaceAll("tel:", "");
			}

			String smsIncomingSenderID = smsIncoming.senderId;
			String smsRcontent = smsIncoming.content;
			String selfID = currentUser.userId;
			// SMS senders use contactCache and findSmsContact, which are separate from userCache
			// used for IM. The store fallback does not copy ecpUser.
			CommonContactInfo contactInfo = (CommonContactInfo)contactCache.get(smsIncomingSenderID);
			if (contactInfo != null)
			{
				if (contactInfo.type.equals(ContactType.ROSTER.getValue()))
					smsIncoming.senderName = contactInfo.nickName;
				else {
					smsIncoming.senderName = contactInfo.name;
				}
				smsIncoming.contactId = contactInfo.id;
				smsIncoming.contactType = contactInfo.type;
				smsIncoming.ecpUser = contactInfo.ecpUser;
			} else {
				CommonContactInfo contactInfo3 = this.contactStore.findSmsContact(selfID, smsIncomingSenderID);
				if (contactInfo3 != null) {
					contactCache.put(smsIncomingSenderID, contactInfo3);
					if (contactInfo3.type.equals(ContactType.ROSTER.getValue()))
						smsIncoming.senderName = contactInfo3.nickName;
					else {
						smsIncoming.senderName = contactInfo3.name;
					}
					smsIncoming.contactId = contactInfo3.id;
					smsIncoming.contactType = contactInfo3.type;
				} else {
					smsIncoming.senderName = smsIncomingSenderID;
				}
			}

			ChatMessage chatMessage = new ChatMessage();
			chatMessage.id = smsIncoming.getId();
			chatMessage.ownerId = selfID;
			chatMessage.direction = MessageKind.I.getValue();
			chatMessage.senderId = smsIncomingSenderID;
			chatMessage.senderName = smsIncoming.senderName;
			chatMessage.targetId = selfID;
			chatMessage.targetName = currentUser.displayName;
			chatMessage.chatType = ChatType.sms.getValue();
			chatMessage.time = new Date();
			chatMessage.status = MessageStatus.unreaded.getValue();
			chatMessage.content = smsRcontent;

			smsIncoming.messageId = this.contactStore.saveMessage(chatMessage);
			smsIncoming.chatMessage = chatMessage;

			alertNewMessage();
			forwardMessage(message);
			ConversationItem item = new ConversationItem(ChatType.sms.getValue(), chatMessage.senderName, String.valueOf(chatMessage.time.getTime()), smsRcontent, MessageStatus.unreaded.getValue(), smsIncomingSenderID, "1");
			broadcastConversation(item);
			if (!ToastUtils.isAppForeground(this)) {
				Intent notifyIntent = new Intent(this, SMSActivity.class);
				notifyIntent.setFlags(537001984);
				notifyIntent.putExtra("receiver_senderid", smsIncoming.senderId);
				notifyIntent.putExtra("receiver_name", smsIncoming.senderName);
				notifyIntent.putExtra("receiver_id", smsIncoming.contactId);
				notifyIntent.putExtra("receiver_type", smsIncoming.contactType);
				notifyIntent.putExtra("is_ecpuser", smsIncoming.ecpUser);
				showNotification(notifyIntent, getString(R.string.notification_title_sms, new Object[] { smsIncoming.senderName }), smsIncoming.senderName + ":[" + smsRcontent + "]", "sms" + smsIncomingSenderID);
			}
			break;
		}
		case 1304: {
			ServerUrlResponse response = (ServerUrlResponse)event.getSource();
			currentUrl = response.url;
			String str = "url:" + response.url;
			break;
		}
		case 1305:
			if (connection != null)
				connection.sendPresence(IdGenerator.nextId(), "", "", "", 0L);
			break;
		case 1312: {
			ImStatusEvent statusEvent = (ImStatusEvent)event.getSource();
			String value = statusEvent.status;
			if (value.equals(MessageStatus.received.getValue()))
				this.contactStore.updateStatus(statusEvent.getId(), MessageStatus.received);
			else if (value.equals(MessageStatus.readed.getValue()))
				this.contactStore.updateStatus(statusEvent.getId(), MessageStatus.readed);
			else if ((value.equals("sms")) || (value.equals("push")))
				this.contactStore.updateSendState(statusEvent.getId(), SendState.sent);
			else {
				String str = "im无效status=" + value;
			}

			forwardMessage(message);
			break;
		}
		case 1313:
			processUserPhoto(event);
			forwardMessage(message);
			break;
		case 1314: {
			processUserPhotoFail(event);
			String str = "=====GET_USER_PHOTO_FAIL====" + ((UserPhotoResponse)serviceData).errorCode;
			break;
		}
		case 1308: {
			ImAttachmentEvent attachmentEvent = (ImAttachmentEvent)event.getSource();
			connection.updateMessageStatus(attachmentEvent.getId(), attachmentEvent.senderId, MessageStatus.received.getValue());

			String senderID = attachmentEvent.senderId;
			String selfID = currentUser.userId;

			CommonContactInfo contactInfo = (CommonContactInfo)userCache.get(senderID);

			if (contactInfo != null) {
				attachmentEvent.senderName = contactInfo.name;
				attachmentEvent.contactId = contactInfo.id;
				attachmentEvent.contactType = contactInfo.type;
			} else {
				contactInfo = this.contactStore.findContact(selfID, senderID);
				if (contactInfo != null) {
					userCache.put(senderID, contactInfo);
					attachmentEvent.senderName = contactInfo.name;
					attachmentEvent.contactId = contactInfo.id;
					attachmentEvent.contactType = contactInfo.type;
				} else {
					attachmentEvent.senderName = senderID;
				}
			}

			String receiverName = attachmentEvent.senderName;

			ChatMessage chatMessage = new ChatMessage();
			chatMessage.id = attachmentEvent.getId();
			if (attachmentEvent.mimeType.startsWith("image"))
				chatMessage.content = getString(R.string.msg_type_image);
			else {
				chatMessage.content = getString(R.string.msg_type_audio);
			}
			chatMessage.direction = MessageKind.I.getValue();
			chatMessage.ownerId = selfID;
			chatMessage.senderId = senderID;
			chatMessage.targetId = selfID;
			chatMessage.targetName = currentUser.displayName;
			chatMessage.direction = MessageKind.I.getValue();
			chatMessage.senderName = receiverName;
			chatMessage.chatType = ChatType.im.getValue();
			chatMessage.status = MessageStatus.unreaded.getValue();
			chatMessage.time = new Date();
			attachmentEvent.messageId = this.contactStore.saveMessage(chatMessage);

			AttachmentInfo attachmentInfo = new AttachmentInfo();
			attachmentInfo.messageId = attachmentEvent.messageId;
			attachmentInfo.content = attachmentEvent.content;
			attachmentInfo.fileName = attachmentEvent.fileName;
			attachmentInfo.mimeType = attachmentEvent.mimeType;
			attachmentInfo.fileSize = attachmentEvent.fileSize;
			attachmentInfo.url = attachmentEvent.url;
			attachmentInfo.localPath = attachmentEvent.localPath;

			this.contactStore.saveAttachment(attachmentInfo);
			chatMessage.attachment = attachmentInfo;
			attachmentEvent.chatMessage = chatMessage;

			alertNewMessage();
			forwardMessage(message);
			ConversationItem item = new ConversationItem(ChatType.im.getValue(), attachmentEvent.senderName, String.valueOf(chatMessage.time.getTime()), chatMessage.content, MessageStatus.unreaded.getValue(), senderID, "1");
			broadcastConversation(item);
			if (!ToastUtils.isAppForeground(this)) {
				Intent notifyIntent = new Intent(this, ECPUserIMActivity.class);
				notifyIntent.setFlags(537001984);
				notifyIntent.putExtra("receiver_senderid", attachmentEvent.senderId);
				notifyIntent.putExtra("receiver_name", attachmentEvent.senderName);
				notifyIntent.putExtra("receiver_id", attachmentEvent.contactId);
				notifyIntent.putExtra("receiver_type", attachmentEvent.contactType);
				showNotification(notifyIntent, getString(R.string.notification_title_service, new Object[] { receiverName }), receiverName + ":[" + chatMessage.content + "]", "im" + senderID);
			}
			break;
		}
		case 1384: {
			GroupNameEvent groupNameEvent = (GroupNameEvent)event.getSource();
			String tempName = groupNameEvent.name;
			if (tempName != null) {
				String tempId = groupNameEvent.groupId;
				// If the group is unknown, the event is dropped without forwarding. A null name
				// skips the update but is still forwarded.
				ClusterGroupInfo cg = ToastUtils.getClusterGroup(this.contactStore, currentUser.userId, tempId);
				if (cg == null) {
					break;
				}
				cg.name = tempName;
				this.contactStore.updateClusterGroup(cg);
			}

			forwardMessage(message);
			break;
		}
		// Unlisted events go to the UI handler when one is set. Otherwise a toast shows the code
		// in hex; for example, 8193 shows "ECPEvent:2001".
		default:
			if (this.uiHandler != null) {
				forwardMessage(message);
				break;
			}
			ToastUtils.showToast(this, "ECPEvent:" + Integer.toHexString(message.what));
		}
	}

	public final void broadcastConversation(ConversationItem item)
	{
		// onSyncComplete runs even when the member list is empty or missing, so the syncer is
		// always told the round ended.
		Intent intent = new Intent("refresh_conversation_action");
		intent.putExtra("conv_item", item);
		sendBroadcast(intent);
	}

	/**
	 * Same binding as setCurrentUser, but it runs the refresh thread instead of setup.
	 */
	public final void refreshUser(ECPUser user) {
		currentUser = user;
		if ((connection != null) && (currentUser != null)) {
			connection.setUser(currentUser);
			new UserRefreshThread(this).start();
		}
	}

	/**
	 * Unlike startContactSync, this starts the syncer regardless of pabEnabled.
	 */
	public final void startContactSyncer() {
		if (contactSyncer == null) {
			contactSyncer = new ContactSyncer(this, contactStore, ContactApi.getAPI(this), this);
		}
		contactSyncer.start();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// The connection is static and built only once per process, and this service is attached
		// as its listener only at that time.
		if (connection == null) {
			connection = new AppClient(this);
			this.eventDispatcher = new EventDispatcher(connection);
			connection.addListener(this);
			if (currentUser != null) {
				connection.setUser(currentUser);
			}
		}
		// MediaPlayer.create returns null when the sound cannot be loaded, which is why every use
		// of ringtonePlayer checks for null.
		ringtonePlayer = MediaPlayer.create(this, R.raw.message);
		if (ringtonePlayer != null)
			ringtonePlayer.setLooping(false);
		vibrator = (Vibrator)getSystemService("vibrator");
		audioManager = (AudioManager)getSystemService("audio");
		this.contactStore = ((ECPApplication)getApplication()).dataEngine;
		contactObserver = new ContactObserver(this);
		// Legacy Contacts.People is watched on API level 4 and below, since ContactsContract
		// exists only from level 5.
		if (Integer.parseInt(Build.VERSION.SDK) <= 4)
			getContentResolver().registerContentObserver(Contacts.People.CONTENT_URI, true, contactObserver);
		else {
			getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
		}
		notificationManager = (NotificationManager)getSystemService("notification");
		// This comparison of two equal constants is always true, so the screen-off receiver is
		// always registered, and onDestroy always unregisters it.
		if ("0002".equals("0002")) {
			registerReceiver(this.screenReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
		}
	}

	@Override
	public void onDestroy()
	{
		getContentResolver().unregisterContentObserver(contactObserver);
		notificationManager.cancelAll();
		if (ringtonePlayer != null)
			ringtonePlayer.release();
		// The static caches outlive the service instance, so they are emptied here to avoid stale
		// contacts and groups in the next run.
		conversationCache.clear();
		groupCache.clear();
		contactCache.clear();
		userCache.clear();
		sessionCache.clear();
		if ("0002".equals("0002")) {
			unregisterReceiver(this.screenReceiver);
		}
		super.onDestroy();
	}
}
