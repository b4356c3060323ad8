/*
 * Runs the background service that is the only event listener on the shared EcpClient connection.
 * onCreate builds that connection, its PacketDispatcher and the alert objects, and registers the
 * service as listener. Each StatusEvent then reaches onEvent, which switches on the event count:
 * it writes incoming data to the DataManager, updates static state kept by view classes, plays
 * alerts, posts notifications and usually forwards a copy of the message to the UI handler. The
 * connection, current user and lookup caches are static and shared with the rest of the app.
 * setHandler and the current user must be set before events arrive, and onDestroy clears the
 * caches.
 */
package com.quavivex.android.ecp.system;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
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

import com.quavivex.android.base.upgrade.UpgradeInfo;
import com.quavivex.android.base.contact.ContactAPI;
import com.quavivex.android.base.system.BaseService;
import com.quavivex.android.base.util.FileUtil;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.a.ListParser;
import com.quavivex.android.ecp.a.RosterSyncPrefs;
import com.quavivex.android.ecp.data.DataManager;
import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.beans.ClusterContactInfo;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.EbaContactInfo;
import com.quavivex.android.ecp.com.beans.EbaOrganizationInfo;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.beans.RosterGroupInfo;
import com.quavivex.android.ecp.com.dispatch.Packet2;
import com.quavivex.android.ecp.com.dispatch.PacketDispatcher;
import com.quavivex.android.ecp.com.message.parser.GroupMessageReceived;
import com.quavivex.android.ecp.com.message.parser.GroupInfoParser;
import com.quavivex.android.ecp.com.message.parser.ImMediaReceived;
import com.quavivex.android.ecp.com.message.parser.ChatMessageParser;
import com.quavivex.android.ecp.com.message.parser.ImStatusUpdate;
import com.quavivex.android.ecp.com.message.parser.PresenceEvent;
import com.quavivex.android.ecp.com.message.parser.AddRosterNotifyPacket;
import com.quavivex.android.ecp.com.message.parser.SenderEventParser;
import com.quavivex.android.ecp.com.message.parser.RecvArPacket;
import com.quavivex.android.ecp.com.message.parser.RecvSmsPacket;
import com.quavivex.android.ecp.com.cmd.inbound.notify.TelSmsIncoming;
import com.quavivex.android.ecp.com.message.parser.AutoUpdateNotifyPacket;
import com.quavivex.android.ecp.com.protocol.request.MessageAckResponse;
import com.quavivex.android.ecp.com.protocol.request.GroupInfoResponse;
import com.quavivex.android.ecp.com.protocol.request.ParsedListResponse;
import com.quavivex.android.ecp.com.dispatch.incoming.response.EnterpriseContactResponse;
import com.quavivex.android.ecp.com.protocol.request.BuildRelationPacket;
import com.quavivex.android.ecp.com.protocol.request.ContactListResponse;
import com.quavivex.android.ecp.com.protocol.request.ErrorCodeResponse;
import com.quavivex.android.ecp.com.protocol.request.RetryResponse;
import com.quavivex.android.ecp.com.protocol.request.LoginResponse;
import com.quavivex.android.ecp.com.protocol.request.ListResultResponse;
import com.quavivex.android.ecp.com.protocol.request.VersionedContactListResponse;
import com.quavivex.android.ecp.com.protocol.request.DownloadRosterPacket;
import com.quavivex.android.ecp.com.protocol.request.RosterContactResponse;
import com.quavivex.android.ecp.com.protocol.request.StatusResponse;
import com.quavivex.android.ecp.com.protocol.request.ServerUrlResponse;
import com.quavivex.android.ecp.com.protocol.request.ChangeResponse;
import com.quavivex.android.ecp.com.protocol.request.UserInfoResponse;
import com.quavivex.android.ecp.com.protocol.request.FileUploadResponse;
import com.quavivex.android.ecp.com.request.ModifyGroupRequest;
import com.quavivex.android.ecp.com.request.DownloadGroupInfoRequest;
import com.quavivex.android.ecp.com.request.PermissionQueryRequest;
import com.quavivex.android.ecp.com.request.EnterpriseContactDownloadRequest;
import com.quavivex.android.ecp.com.dispatch.outbound.request.ContactBatchRequest;
import com.quavivex.android.ecp.com.request.AddFriendRequest;
import com.quavivex.android.ecp.com.event.EventListener;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import com.quavivex.android.ecp.com.util.IdUtils;
import com.quavivex.android.ecp.com.util.TaskExecutor;
import unnamed.StringUtils;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.ContactRecord;
import com.quavivex.android.ecp.model.ContactSource;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.DeliveryState;
import com.quavivex.android.ecp.ui.ECPApplication;
import com.quavivex.android.ecp.ui.UserCenterActivity;
import com.quavivex.android.ecp.ui.RosterProcessor;
import com.quavivex.android.ecp.ui.ContactStateManager;
import com.quavivex.android.ecp.ui.PersonalContactsView;
import com.quavivex.android.ecp.ui.EabContactTreeView;
import com.quavivex.android.ecp.ui.ContactShareTree;
import com.quavivex.android.ecp.ui.ContactCheckHandler;
import com.quavivex.android.ecp.ui.GroupContactView;
import com.quavivex.android.ecp.ui.ContactAddHelper;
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

/**
 * Service that turns connection events into stored records, view state, broadcasts and
 * notifications; it also holds the process-wide session state as static fields.
 */
public class ECPService extends BaseService implements EventListener
{
	/**
	 * Set in onCreate from the application's dataEngine; every write in onEvent goes through it,
	 * so no event may be handled before onCreate has run.
	 */
	DataManager contactStore;
	public static boolean enabled = false;
	/**
	 * Most event cases read this without a null check, so it must be set through setCurrentUser or
	 * refreshUser before those events arrive; logout sets it back to null.
	 */
	public static ECPUser currentUser;
	public static String currentUrl;
	public static String lastUrl;
	/** Id of the last message sent by the mass SMS screen, outside any chat. */
	public static String sessionCleared;
	/**
	 * Static, so it outlives a single service instance; onCreate builds it only when it is null,
	 * and logout nulls it so that the next onCreate builds a new one.
	 */
	public static EcpClient connection;
	public static boolean ready;
	/**
	 * Keyed by the sender account of IM and media messages (cases 770 and 1308); an entry is added
	 * the first time getUserByAccount finds the sender and is then reused without going back to
	 * the store.
	 */
	public static HashMap<String, ContactRecord> userCache = new HashMap();
	/**
	 * Keyed by the cleaned SMS sender number in case 261 and filled from getUserByKey on the first
	 * miss.
	 */
	public static HashMap<String, ContactRecord> contactCache = new HashMap();
	/**
	 * Keyed by group id; case 1284 fills it from getClusterGroup so that later group messages find
	 * the group name without a store lookup.
	 */
	public static HashMap<String, ClusterGroupInfo> groupCache = new HashMap();
	/** Group members by account, filled lazily from the store. */
	public static HashMap<String, ClusterContactInfo> pendingCache = new HashMap();
	/**
	 * Only cleared in onDestroy in this class.
	 */
	public static HashMap<String, ConversationItem> conversationCache = new HashMap();
	/**
	 * Shut down in onDestroy; since it is static and final, tasks sent to it after that point
	 * depend on TaskExecutor's own behaviour.
	 */
	public static final TaskExecutor sessionCache = new TaskExecutor();
	/**
	 * Target of forwardMessage; each forwarded event dereferences it, so setHandler must run
	 * before events arrive.
	 */
	private Handler uiHandler;
	public PacketDispatcher eventDispatcher;
	/**
	 * Set by case 1028 after an add request goes out for an unknown contact; case 1026 then stores
	 * the returned contact and opens a conversation, and case 1027 clears it.
	 */
	private boolean awaitingRoster = false;
	/**
	 * Holds the display name taken from case 1028; case 1026 overwrites it with the roster display
	 * name before using it as the conversation text.
	 */
	private String statusText = "";
	/**
	 * Created from the message sound in onCreate; when creation fails it stays null and
	 * alertNewMessage plays no tone.
	 */
	private static MediaPlayer ringtonePlayer;
	private static Vibrator vibrator;
	private static AudioManager audioManager;
	public static NotificationManager notificationManager;
	/**
	 * Watches the system contacts provider; registered in onCreate and unregistered in onDestroy.
	 */
	private static ContactObserver contactObserver;
	/**
	 * Created lazily by startContactSync or startContactSyncer; cases 1552 and 1553 do nothing
	 * while it is null.
	 */
	public static ContactSyncer contactSyncer;
	/**
	 * Gates startContactSync, so the personal contact sync triggered by events 516, 517 and a
	 * "pabget" timeout runs only while this is true.
	 */
	public static boolean pabEnabled;
	/**
	 * True from the first roster chunk of a download until the chunk marked finished, so the store
	 * is cleared only once per download; event 1025 resets it.
	 */
	public boolean rosterLoading = false;

	/**
	 * Per-user preferences file named after the user id; case 1284 reads one boolean per group id
	 * from it.
	 */
	private SharedPreferences prefs;
	/**
	 * Registered for screen-off broadcasts in onCreate and unregistered in onDestroy.
	 */
	private ScreenOnAndOffReceiver screenReceiver = new ScreenOnAndOffReceiver();

	/**
	 * Drops the session but keeps the EcpClient object and currentUser, unlike logout; the
	 * redirect host is cleared so the next connection does not reuse it. Case 4099 calls this.
	 */
	public static void disconnect()
	{
		if (connection != null) {
			connection.resetLogining();
			connection.setRedirectHost("");
			connection.stopSession(true);
		}
	}

	/**
	 * Sends a copy of the event message to the UI handler, so that the message built in
	 * onEvent is never enqueued itself. uiHandler must be set through setHandler before events
	 * arrive.
	 */
	private void forwardMessage(Message message)
	{
		Message localMessage = Message.obtain(message);
		localMessage.setTarget(this.uiHandler);
		this.uiHandler.sendMessage(localMessage);
	}

	/**
	 * Handles event 515 for the enterprise tree ("01") and the share tree ("30"); any other type
	 * does nothing here. When the tree's pending flag is set, a fresh root request (parent "0",
	 * empty version) is sent and the flag is cleared. Otherwise a finish broadcast carrying event
	 * 515, the parent id and the type goes out, and the id is dropped from the tree's in-progress
	 * set.
	 */
	private void handleRefreshResult(Packet2 serviceData)
	{
		EnterpriseContactResponse result = (EnterpriseContactResponse)serviceData;
		String organizationID = result.parentId;
		String eba_type = result.ebaType;
		if ("01".equals(eba_type)) {
			if (EabContactTreeView.needsRefresh) {
				connection.sendStatus("0", "", "01");
				EabContactTreeView.needsRefresh = false;
			} else {
				Intent intent = new Intent(EabOrShareRefreshFinishedReceiver.refreshEndAction);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.idExtra, organizationID);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.eventExtra, 515);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.typeExtra, eba_type);
				EabContactTreeView.removeRefreshingId(organizationID);
				sendBroadcast(intent);
			}
		} else if ("30".equals(eba_type)) {
			if (ContactShareTree.syncPending) {
				connection.sendStatus("0", "", "30");
				ContactShareTree.syncPending = false;
			} else {
				Intent intent = new Intent(EabOrShareRefreshFinishedReceiver.refreshEndAction);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.idExtra, organizationID);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.eventExtra, 515);
				intent.putExtra(EabOrShareRefreshFinishedReceiver.typeExtra, eba_type);
				ContactShareTree.removeRequestingId(organizationID);
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * Notifications are cleared first. The connection is marked as logging out before release, and
	 * nulling it lets the next onCreate build a fresh EcpClient.
	 */
	public static void logout()
	{
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}

		if (connection != null) {
			connection.setLoginDisabled(true);
			connection.logout(true);
			connection = null;
		}

		currentUser = null;
	}

	/**
	 * Called from case 514 after the store writes. A finished chunk clears the parent's
	 * in-progress mark and broadcasts a finish with event 514; for the share tree it also sets the
	 * share finish mark to "0". An unfinished chunk with any data passes organizations and
	 * contacts to the tree as one list, and marks the organization of every contact as loaded. An
	 * unfinished chunk with no data changes nothing.
	 */
	private void handleEbaContacts(Packet2 serviceData)
	{
		EnterpriseContactResponse result = (EnterpriseContactResponse)serviceData;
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
				EabContactTreeView.removeRefreshingId(parent_id);
				sendBroadcast(intent);
			}
			else if ((!result.organizations.isEmpty()) || (!result.contacts.isEmpty())) {
				// Organizations go first in the combined list, followed by the contacts, so the
				// tree receives parents before the entries that point at them.
				ArrayList orgs = result.organizations;
				ArrayList cons = result.contacts;
				ArrayList all = new ArrayList();
				all.addAll(orgs);
				all.addAll(cons);
				for (Iterator iterator = cons.iterator(); iterator.hasNext(); ) { EbaContactInfo info = (EbaContactInfo)iterator.next();
					EabContactTreeView.markLoaded(info.orgId);
				}
				EabContactTreeView.putNodes(all);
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
				ContactShareTree.removeRequestingId(parent_id);
				// Reads currentUser.userId here, so a share download that ends after logout has no
				// user to write the mark for.
				RosterSyncPrefs.getInstance(this, currentUser.userId).setShareFinishMark("0");
				sendBroadcast(intent);

			}
			else if ((!result.organizations.isEmpty()) || (!result.contacts.isEmpty())) {
				ArrayList orgs = result.organizations;
				ArrayList cons = result.contacts;
				ArrayList all = new ArrayList();
				all.addAll(orgs);
				all.addAll(cons);
				ContactShareTree.addShareData(all);
				for (Iterator iterator = cons.iterator(); iterator.hasNext(); ) { EbaContactInfo info = (EbaContactInfo)iterator.next();
					ContactShareTree.markChildrenLoaded(info.orgId);
				}
			}
		}
	}

	/**
	 * Event 1366: copies version, download url and notice into a new UpgradeInfo on the current
	 * user. forceUpdate is set to true only when compelUpdate equals "0"; any other value leaves
	 * the field's default.
	 */
	private static void updateUserInfo(StatusEvent event)
	{
		AutoUpdateNotifyPacket notice = (AutoUpdateNotifyPacket)event.getSource();

		UpgradeInfo lastUpgradeInfo = new UpgradeInfo();
		lastUpgradeInfo.version = notice.updateVersion;
		lastUpgradeInfo.apkUrl = notice.updateUrl;
		lastUpgradeInfo.description = notice.updateNotice;
		if (notice.compelUpdate.equals("0")) {
			lastUpgradeInfo.forceUpdate = true;
		}

		currentUser.upgradeInfo = lastUpgradeInfo;
	}

	/**
	 * Event 516, after case 516 has written both lists to the store. A finished batch ends the
	 * personal-contact load, sets the pab finish mark to "0" and notifies the mobile-type handler;
	 * an unfinished batch hands the add and delete lists to PersonalContactsView.startSync.
	 */
	private void handleGroupList(Packet2 serviceData)
	{
		ContactListResponse update = (ContactListResponse)serviceData;
		ArrayList addList = update.items;
		ArrayList deleteList = update.subItems;
		if (update.finished) {
			PersonalContactsView.loading = false;
			RosterSyncPrefs.getInstance(this, currentUser.userId).setPabFinishMark("0");
			PersonalContactsView.notifyHandler(ContactCheckHandler.typeMobile);
		} else {
			PersonalContactsView.startSync(addList, deleteList);
		}
	}

	/**
	 * Event 1313. Non-empty photo bytes are written to the avatar directory in a file named after
	 * the user id, then decoded. A decodable image goes to RosterProcessor. When the photo is the
	 * current user's own, UserCenterActivity.photoModified is raised. Empty data changes nothing,
	 * and any exception, including from the file write, ends the method quietly.
	 */
	private void processUserPhoto(StatusEvent event)
	{
		try {
			FileUploadResponse response = (FileUploadResponse)event.getSource();

			byte[] photoData = response.data;
			String userID = response.userId2;
			String str = "=====processGetUserPhotoOK========" + userID;

			if (photoData.length > 0) {
				String str1 = CommonUtil.getAvatarDir(this);
				FileUtil.writeBytesToFile(photoData, str1 + userID);
				Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
				if (bitmap != null) {
					RosterProcessor.onHeadLoaded(userID, bitmap);
				}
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
		if (!StringUtils.isBlank(currentUser.phone) && CommonUtil.isValidMobileNumber(currentUser.phone)) {
			connection.sendMessageToAll(currentUser.phone);
		}
	}

	/**
	 * Event 560; it works like handleGroupList but sets no finish mark, so only the loading flag
	 * and the handler notification mark the end.
	 */
	private static void handleMemberList(Packet2 serviceData)
	{
		VersionedContactListResponse update = (VersionedContactListResponse)serviceData;
		ArrayList addList = update.items;
		ArrayList deleteList = update.subItems;
		if (update.finished) {
			PersonalContactsView.loading = false;
			PersonalContactsView.notifyHandler(ContactCheckHandler.typeMobile);
		}
		else
		{
			PersonalContactsView.startSync(addList, deleteList);
		}
	}

	/**
	 * Event 1314: clears the head-loading mark for the user so that a later request can try again;
	 * any exception is ignored.
	 */
	private static void processUserPhotoFail(StatusEvent event) {
		try {
			String userID = ((FileUploadResponse)event.getSource()).userId2;
			RosterProcessor.removeHeadLoading(userID);
		} catch (Exception localException) {
		}
	}

	/**
	 * A finished batch ends the group refresh and sets the group finish mark to "0". Groups whose
	 * type is "temporary" are left out of the view list, although case 1280 has already written
	 * all groups, temporary ones included, to the store.
	 */
	private void handleClusterGroups(StatusEvent event) {
		GroupInfoResponse result = (GroupInfoResponse)event.getSource();
		if (result.finished) {
			GroupContactView.refreshing = false;
			RosterSyncPrefs.getInstance(this, currentUser.userId).setGroupFinishMark("0");
		}
		ArrayList groups = new ArrayList();
		for (Iterator iterator = result.groups.iterator(); iterator.hasNext(); ) { ClusterGroupInfo g = (ClusterGroupInfo)iterator.next();
			if (!"temporary".equals(g.groupType)) {
				groups.add(g);
			}
		}
		GroupContactView.addGroups(groups);
	}

	/**
	 * Called for each new incoming message except file-attachment updates.
	 */
	private static void alertNewMessage() {
		// The tone plays only in normal mode and never restarts while already playing. Vibration
		// happens in normal and vibrate modes.
		if ((audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) && (currentUser.sound) && (ringtonePlayer != null) && (!ringtonePlayer.isPlaying())) {
			ringtonePlayer.start();
		}
		if ((audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) && (currentUser.vibrate)) {
			// Android vibration pattern: wait 800 ms, then vibrate 150 ms; the -1 repeat index
			// plays the pattern once.
			vibrator.vibrate(new long[] { 800L, 150L }
			, -1);
		}
	}

	/**
	 * Event 1024, one chunk of a roster download. The first chunk clears the user's roster groups
	 * and contacts, inserts the default group with id "-1" and sort order "999" (placed after
	 * ordinary groups that sort lower), and resets the roster view. Every chunk writes its
	 * contacts and groups to the store. The finished chunk resets the flags and sets the roster
	 * finish mark to "0"; other chunks also go to the roster view.
	 */
	private void handleRosterList(StatusEvent event) {
		if (!rosterLoading) {
			contactStore.clearGroups(currentUser.userId);
			contactStore.clearRoster(currentUser.userId);
			rosterLoading = true;
			RosterGroupInfo group = new RosterGroupInfo();
			group.id = "-1";
			group.groupName = "未分组好友";
			group.userId = currentUser.userId;
			group.sortOrder = "999";
			contactStore.insertRosterGroup(group);

			RosterProcessor.resetRoster();
		}
		DownloadRosterPacket update = (DownloadRosterPacket)event.getSource();
		ArrayList addList = update.contacts;
		ArrayList deleteList = update.groups;
		if (!addList.isEmpty()) {
			contactStore.insertAll(addList);
		}
		if (!deleteList.isEmpty()) {
			contactStore.insertAll(deleteList);
		}
		if (update.finished) {
			RosterProcessor.isRefreshing = false;
			RosterProcessor.isRefreshPending = false;
			RosterSyncPrefs.getInstance(this, currentUser.userId).setRosterFinishMark("0");
			rosterLoading = false;
		}
		else {
			RosterProcessor.addContactsAsync(addList, deleteList);
		}
	}

	/**
	 * Event 1025: clears the flags so that the next 1024 chunk starts a new download with a clean
	 * store.
	 */
	private void resetRosterState() {
		rosterLoading = false;
		RosterProcessor.isRefreshing = false;
		RosterProcessor.isRefreshPending = false;
	}

	/**
	 * The connection is closed first. With both the reconnect flag and the client's reconnecting flag set,
	 * only LoginThread runs in reconnect mode. Otherwise login is prepared and started here before
	 * the thread runs.
	 */
	private void startLoginSequence(StatusEvent event) {
		// Stopped before the reconnect check, so LoginThread always starts with no session open.
		connection.stopSession(true);
		boolean loginFail = ((LoginResponse)event.getSource()).reconnect;
		boolean isReconnection = false;
		if ((loginFail) && (connection.isReconnecting()))
			isReconnection = true;
		if (!isReconnection) {
			new StringBuilder("=======================================>isRelogin=").append(isReconnection).toString();
			connection.clearLoginFlag();
			connection.resetLogining();
		}

		new LoginThread(this, isReconnection).start();
	}

	/**
	 * Runs only when pabEnabled is set; the syncer is built on first use and reused after that.
	 * The Boolean returned by start is not used.
	 */
	private void startContactSync()
	{
		if (pabEnabled) {
			if (contactSyncer == null) {
				contactSyncer = new ContactSyncer(this, contactStore, ContactAPI.getAPI(this), this);
			}
			contactSyncer.start().booleanValue();
		}
	}

	/**
	 * Events 4097 and 4098. The client is disabled when the event carries no request, or when the
	 * failed request is an enterprise download or a group info download; any other failed request
	 * leaves it enabled. From the setPresence call on, the connection must exist. The session is
	 * then stopped and marked as reconnecting.
	 */
	private static void handleConnectFailure(StatusEvent event)
	{
		if (connection != null) {
			connection.resetLogining();
		}
		if (currentUser != null) {
			currentUser.setLoggedIn(false);
		}

		if (event.message != null) {
			if (((event.message instanceof EnterpriseContactDownloadRequest)) || ((event.message instanceof EnterpriseContactDownloadRequest)) || ((event.message instanceof DownloadGroupInfoRequest)))
				connection.enabled = false;
		}
		else {
			connection.enabled = false;
		}
		connection.setPresence(connection.getUser().getDevice());
		connection.stopSession(true);
		connection.setReconnecting(true);
	}

	/**
	 * Event 4096: the same reset as handleConnectFailure without touching enabled, and it also
	 * clears the redirect host, so the reconnect goes to the default host.
	 */
	private static void clearSession() {
		if (connection != null) {
			connection.resetLogining();
		}
		if (currentUser != null) {
			currentUser.setLoggedIn(false);
		}
		connection.setPresence(connection.getUser().getDevice());
		connection.setRedirectHost("");
		connection.stopSession(true);
		connection.setReconnecting(true);
	}

	/**
	 * Event 4100: stops the session and resets login state without marking the connection as
	 * reconnecting.
	 */
	private static void resetConnection() {
		if (currentUser != null) {
			currentUser.setLoggedIn(false);
		}
		connection.setPresence(connection.getUser().getDevice());
		connection.resetLogining();
		connection.stopSession(true);
	}

	/**
	 * Shows one notification at a time, because cancelAll runs first. Every call uses request
	 * code 260, so there is a single PendingIntent, and each call overwrites its extras with the
	 * latest intent's.
	 */
	public final void showNotification(Intent intent, CharSequence title, String text, String id) {
		ECPService.notificationManager.cancelAll();
		Notification notification = new Notification(R.drawable.notification_all, title, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 260, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		ECPApplication appData = (ECPApplication)getApplication();
		HashMap ids = appData.notifiedIds;
		// notifiedIds maps a notification key to id.hashCode(), so the same key, e.g. "im" plus a
		// sender account, always reuses the same notification id; a new key is stored the first
		// time it is seen.
		if (ids.containsKey(id)) {
			notification.setLatestEventInfo(this, title, text, pendingIntent);
			ECPService.notificationManager.notify(((Integer)ids.get(id)).intValue(), notification);
		} else {
			ids.put(id, Integer.valueOf(id.hashCode()));
			notification.setLatestEventInfo(this, title, text, pendingIntent);
			ECPService.notificationManager.notify(id.hashCode(), notification);
		}
	}

	/**
	 * Marks the current user as logged in or out; without a current user nothing changes.
	 */
	public static void updateLoginState(boolean loggedIn) {
		if (currentUser != null) {
			currentUser.setLoggedIn(loggedIn);
		}
	}

	/**
	 * Drops the pending request whose command is key ("ebaget", "pabmobile", "dlgroupinfo", ...),
	 * so that it is neither resent nor reported as timed out.
	 */
	public final void cancelRequest(String key) {
		if (connection != null) {
			connection.getResponseByName(key);
		}
	}

	/**
	 * Must be called before the first event: forwardMessage and the default case both use this
	 * handler.
	 */
	public final void setHandler(Handler handler) {
		this.uiHandler = handler;
	}

	/**
	 * Stores the user in the static field; when a connection exists it also takes the user and a
	 * UserSetupThread starts. Without a connection only the field changes, and onCreate passes the
	 * user to the connection it builds later.
	 */
	public final void setCurrentUser(ECPUser user) {
		currentUser = user;
		if ((connection != null) && (currentUser != null)) {
			connection.setUser(currentUser);
			new UserSetupThread(this).start();
		}
	}

	/**
	 * The message's what is the event count and its obj is the event. Most cases update the store
	 * or shared state first and forward the message after that, so UI code that reads the store
	 * sees the new data. Cases 1028 (request path), 1304, 1305, 1314, 1317, 1318, 1332, 1366, 1552
	 * and 1553 never forward.
	 */
	@Override
	public final void onEvent(StatusEvent event) {
		Message message = Message.obtain(this.uiHandler, event.count, event);
		// The cast runs before the switch, so every event's source must be a Packet2, whatever its
		// count.
		Packet2 serviceData = (Packet2)event.getSource();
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
			// Event 1026: the reply to an add-friend request. getResponse returns the matching
			// outgoing AddFriendRequest, which must exist for the flag check.
			RosterContactResponse response = (RosterContactResponse)event.getSource();
			AddFriendRequest result = (AddFriendRequest)connection.getResponse(response);

			// Accepted request: the contact is stored in the default group "-1" and shown in the
			// roster only when it is not stored yet; the message is not forwarded.
			if (result.flag) {
				RosterContactInfo contact = response.contact;
				if (CommonUtil.isContactAbsent(this.contactStore, contact.account, currentUser.userId)) {
					contact.groupName = "未分组好友";
					contact.groupId = "-1";
					contact.ownerId = currentUser.userId;
					RosterProcessor.updateContact(contact);
					this.contactStore.saveRosterContact(contact);
				}
			} else if (this.awaitingRoster) {
				RosterContactInfo contact = response.contact;
				if (CommonUtil.isContactAbsent(this.contactStore, contact.account, currentUser.userId)) {
					this.statusText = CommonUtil.getRosterDisplayName(contact);
					ConversationItem item = new ConversationItem(ChannelType.recvarroster.getCode(), this.statusText, String.valueOf(new Date().getTime()), "active", MessageStatus.unreaded.getValue(), contact.account, "1");
					contact.groupId = "-1";
					contact.groupName = "未分组好友";
					contact.extra = "";
					contact.ownerId = currentUser.userId;
					contact.id = this.contactStore.saveRosterContact(contact);
					RosterProcessor.insertContact(contact);
					this.awaitingRoster = false;
					broadcastConversation(item);
				}
			} else {
				forwardMessage(message);
			}
			break;
		}
		case 1027:
			forwardMessage(message);
			this.awaitingRoster = false;
			break;
		// Event 1028. For status "active" or "pending", a contact not in the roster and an id
		// other than ContactAddHelper.defaultName, an add request is sent and the method returns.
		// Any other case simply breaks. Neither path forwards the message.
		case 1028: {
			RecvArPacket presence = (RecvArPacket)serviceData;
			this.statusText = presence.displayName;
			String id = presence.arid;
			String jid = presence.status;
			try {
				if (((jid.equals("active")) || (jid.equals("pending"))) && 
						(this.contactStore.getRosterContact(id, currentUser.userId) == null) && (!ContactAddHelper.defaultName.equals(id))) {
					this.awaitingRoster = true;
					// Cleared after each match, so the skip applies to a single event only.
					ContactAddHelper.defaultName = "";
					connection.sendRegisterRequest(id, "", "");
					return;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 1043: {
			// Event 1043: a blank terminal becomes "0" and a blank state becomes the offline value
			// before the contact state is updated. The current user's own changes are not applied
			// but are still forwarded.
			PresenceEvent change = (PresenceEvent)serviceData;
			String userid = change.changerId;
			String state = change.content3;
			String selfID = currentUser.userId;
			String changeStatusText = change.terminal;
			if (StringUtils.isBlank(changeStatusText)) {
				changeStatusText = "0";
			}
			if (StringUtils.isBlank(state)) {
				state = PresenceStatus.Offline.getValue();
			}
			if (!userid.equals(selfID))
				ContactStateManager.updateState(this, userid, state, changeStatusText);
			forwardMessage(message);
			break;
		}
		case 1056: {
			// Event 1056: stored as an unread incoming IM with a fresh random id, because the
			// event carries no packet id; the event type is kept in relateType and passed on in
			// the conversation item and the notification intent.
			SenderEventParser rosterMessage = (SenderEventParser)serviceData;
			String senderID = rosterMessage.senderId;
			String receiverContent = rosterMessage.eventContent;
			String receiverId = currentUser.userId;
			String receiverName = rosterMessage.name;
			CallRecord chatMessage = new CallRecord();
			chatMessage.id = IdUtils.randomUuidNoHyphens();
			chatMessage.type = Direction.I.getCode();
			chatMessage.ownerId = receiverId;
			chatMessage.content = receiverContent;
			chatMessage.senderId = senderID;
			chatMessage.receiverId = receiverId;
			chatMessage.receiverName = currentUser.displayName;
			chatMessage.senderName = receiverName;
			chatMessage.chatType = ChannelType.im.getCode();
			chatMessage.status = MessageStatus.unreaded.getValue();
			chatMessage.time = new Date();
			chatMessage.relateType = rosterMessage.type;
			this.contactStore.saveMessage(chatMessage);
			alertNewMessage();
			forwardMessage(message);
			ConversationItem item = new ConversationItem(ChannelType.im.getCode(), receiverName, String.valueOf(chatMessage.time.getTime()), receiverContent, MessageStatus.unreaded.getValue(), senderID, "1", rosterMessage.type);
			broadcastConversation(item);
			if (CommonUtil.isAppInBackground(this)) {
				Intent notifyIntent = new Intent(this, ECPUserIMActivity.class);
				notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				notifyIntent.putExtra("receiver_senderid", senderID);
				notifyIntent.putExtra("receiver_name", receiverName);
				notifyIntent.putExtra("receiver_id", senderID);
				notifyIntent.putExtra("receiver_type", ContactSource.ROSTER.getValue());
				notifyIntent.putExtra("type_relate_friends", rosterMessage.type);
				// The key "im" plus sender is shared with cases 770 and 1308, so a later message
				// from the same sender replaces this notification.
				showNotification(notifyIntent, getString(R.string.notification_title_service, new Object[] { receiverName }), receiverName + ":[" + receiverContent + "]", "im" + senderID);
			}
			break;
		}
		case 1328:
			// Events 1328 and 1330 both end the session before the UI is told.
			connection.stopSession(true);
			forwardMessage(message);
			break;
		case 1330:
			connection.stopSession(true);
			forwardMessage(message);
			break;
		case 1364: {
			// Group-post acks 1364 and 1365 set the delivery state, whereas the IM acks (768, 769,
			// 1306, 1307) set the message status.
			ChangeResponse groupPostAck = (ChangeResponse)serviceData;
			this.contactStore.updateSendState(groupPostAck.getPacketId(), DeliveryState.sent);
			forwardMessage(message);
			break;
		}
		case 1365: {
			ChangeResponse groupPostAck2 = (ChangeResponse)serviceData;
			this.contactStore.updateSendState(groupPostAck2.getPacketId(), DeliveryState.fail);
			forwardMessage(message);
			break;
		}
		case 1280: {
			// Event 1280: every group is written to the store before handleClusterGroups filters
			// temporary ones out of the view.
			GroupInfoResponse result2 = (GroupInfoResponse)event.getSource();
			this.contactStore.insertAll(result2.groups);
			handleClusterGroups(event);
			forwardMessage(message);
			break;
		}
		case 1281:
			GroupContactView.refreshing = false;
			forwardMessage(message);
			break;
		case 1282: {
			GroupInfoResponse result3 = (GroupInfoResponse)event.getSource();
			// Event 1282: the listed groups are removed from the store; the views only learn of it
			// from the forwarded message.
			this.contactStore.removeClusterItems(result3.groups);
			forwardMessage(message);
			break;
		}
		case 1283:
			forwardMessage(message);
			break;
		case 1297: {
			// Event 1297: the reply to a group rename. When the matching ModifyGroupRequest has
			// both id and name, the cluster group and the group name stored with the contacts are
			// updated. A request with a null id or name ends the case without forwarding.
			MessageAckResponse request = (MessageAckResponse)event.getSource();
			ModifyGroupRequest result4 = (ModifyGroupRequest)connection.getResponse(request);
			if (result4 != null) {
				String groupName = result4.groupName;
				String tokenid = result4.groupId;
				if ((tokenid == null) || (groupName == null)) {
					break;
				}
				ClusterGroupInfo cg = CommonUtil.loadClusterGroupInfo(this.contactStore, currentUser.userId, tokenid);
				cg.groupName = groupName;
				this.contactStore.updateClusterGroup(cg);

				this.contactStore.renameGroup(cg.groupName, currentUser.userId, cg.groupId);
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
			// Event 1352: the friend list is processed on a ContactListThread so the event thread
			// does not wait for it.
			List contact = ((BuildRelationPacket)serviceData).friends;
			Thread copyThread = new ContactListThread(this, contact);
			copyThread.start();
			forwardMessage(message);
			break;
		}
		case 1353:
			forwardMessage(message);
			break;
		case 1366:
			// Event 1366 only updates the user's upgrade data and is not forwarded.
			updateUserInfo(event);
			break;
		case 1552:
			// Event 1552: the reply to the contact syncer's batch request. Returned members are
			// stored, then the syncer is told the batch is complete. Without a syncer the event is
			// dropped.
			if (contactSyncer != null)
			{
				ListResultResponse memberListRequest = (ListResultResponse)event.getSource();
				ContactBatchRequest memberListResult = (ContactBatchRequest)connection.getResponse(memberListRequest);
				if ((memberListResult != null) && (memberListResult.members != null) && (memberListResult.members.size() != 0)) {
					this.contactStore.insertAll(memberListResult.members);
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
			// Event 514, one chunk of an enterprise or share tree download. Organizations go to
			// the store, contacts are saved for the current user, and handleEbaContacts updates
			// the tree and sends the finish broadcast.
			EnterpriseContactResponse loadResult = (EnterpriseContactResponse)serviceData;
			String eba_type = loadResult.ebaType;
			ArrayList orgs = loadResult.organizations;
			ArrayList cons = loadResult.contacts;
			boolean isEbaActionFinished = loadResult.finished;

			if (!orgs.isEmpty()) {
				String str = "addEBAOrgs=====================" + eba_type + "  " + orgs.size();

				this.contactStore.insertAll(orgs);
			}
			if (!cons.isEmpty()) {
				String str = "addEBACons=====================" + eba_type + "  " + cons.size();

				this.contactStore.saveContacts(currentUser.userId, cons);
			}

			handleEbaContacts(serviceData);

			// When the root ("0") of the enterprise tree finishes, every stored top-level "01"
			// organization whose childFlag is "0" is marked as refreshing and requested with its
			// stored sync version, so children load one level down. For the share tree the same
			// query runs and nothing more is done.
			if (isEbaActionFinished) {
				String parent_id = loadResult.parentId;
				if ("01".equals(eba_type)) {
					if ("0".equals(parent_id)) {
						ArrayList cList = new ArrayList();
						String[] carry_key = { "parent_id", "eba_type", "user_id" };
						String[] carry_value = { "0", "01", currentUser.userId };
						List orgList = ((ECPApplication)getApplicationContext()).dataEngine.queryAllSMSGroup(carry_key, carry_value);
						for (Iterator iterator = orgList.iterator(); iterator.hasNext(); ) { Object e = iterator.next();
							EbaOrganizationInfo eba = (EbaOrganizationInfo)e;
							if ("0".equals(eba.childFlag)) {
								EabContactTreeView.refreshing = true;
								EabContactTreeView.refreshingIds.add(eba.id);
								connection.sendStatus(eba.id, eba.syncVersion, "01");
							}
						}
					}
				} else if ("30".equals(eba_type)) {
					if ("0".equals(parent_id)) {
						ArrayList cList = new ArrayList();
						String[] carry_key = { "parent_id", "eba_type", "user_id" };
						String[] carry_value = { "0", "30", currentUser.userId };
						List orgList = ((ECPApplication)getApplicationContext()).dataEngine.queryAllSMSGroup(carry_key, carry_value);
					}
				}
			}
			forwardMessage(message);
			break;
		}
		case 516: {
			// Event 516: both lists are written before handleGroupList, which may end the load;
			// then the personal contact sync starts when pabEnabled allows it.
			ContactListResponse update = (ContactListResponse)event.getSource();
			ArrayList delGroups = update.subItems;
			ArrayList addGroups = update.items;

			if (!addGroups.isEmpty()) {
				this.contactStore.insertAll(addGroups);
			}
			if (!delGroups.isEmpty()) {
				this.contactStore.insertAll(delGroups);
			}
			handleGroupList(serviceData);

			startContactSync();
			forwardMessage(message);
			break;
		}
		case 770: {
			// Event 770, an incoming IM. A received tag is sent at once. Rich, image or other
			// attachment messages get placeholder text; image is chosen by a MIME type starting
			// with "image", and any other attachment counts as audio.
			ChatMessageParser imIncoming = (ChatMessageParser)serviceData;
			connection.sendTagRequest(imIncoming.getPacketId(), imIncoming.senderId, MessageStatus.received.getValue());
			String imCmdMsgId = imIncoming.senderId;
			String senderID = imCmdMsgId;
			String receiverContent = imIncoming.messageContent;
			String receiverId = currentUser.userId;
			String receiverName = "";
			MessageAttachment receiverNamea = imIncoming.attachment;
			ContactRecord commonContactInfo = userCache.get(senderID);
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

			// Sender name lookup runs in order: the cache, then the store (a hit is cached), then
			// the raw account. Roster contacts give their nick name, other sources their name, and
			// an empty result falls back to the account.
			if (commonContactInfo != null) {
				if (commonContactInfo.source.equals(ContactSource.ROSTER.getValue())) {
					imIncoming.senderName = commonContactInfo.nickName;
				} else
					imIncoming.senderName = commonContactInfo.name;
				imIncoming.contactId = commonContactInfo.id;
				imIncoming.contactType = commonContactInfo.source;
			} else {
				ContactRecord contactInfo2 = this.contactStore.getUserByAccount(senderID, receiverId);
				if (contactInfo2 != null) {
					userCache.put(senderID, contactInfo2);
					if (contactInfo2.source.equals(ContactSource.ROSTER.getValue())) {
						imIncoming.senderName = contactInfo2.nickName;
					} else
						imIncoming.senderName = contactInfo2.name;
					imIncoming.contactId = contactInfo2.id;
					imIncoming.contactType = contactInfo2.source;
				} else {
					imIncoming.senderName = senderID;
				}
			}

			if (TextUtils.isEmpty(imIncoming.senderName))
				imIncoming.senderName = senderID;
			receiverName = imIncoming.senderName;
			CallRecord chatMessage = new CallRecord();
			chatMessage.id = imIncoming.getPacketId();
			chatMessage.type = Direction.I.getCode();
			chatMessage.ownerId = receiverId;
			chatMessage.content = receiverContent;
			chatMessage.senderId = senderID;
			chatMessage.receiverId = receiverId;
			chatMessage.receiverName = currentUser.displayName;
			chatMessage.senderName = receiverName;
			chatMessage.chatType = ChannelType.im.getCode();
			chatMessage.status = MessageStatus.unreaded.getValue();
			chatMessage.time = imIncoming.timestamp2;

			// Rich messages store each part as its own record under the part's message id, and the
			// outer chatMessage is not saved. "txt/txt" parts keep their text, "image/jpeg" parts
			// keep the placeholder and store the attachment, and other types keep the placeholder
			// only.
			if (imIncoming.richParts != null) {
				Iterator iterator = imIncoming.richParts.iterator();
				while (iterator.hasNext()) {
					MessageAttachment attachmentInfo = (MessageAttachment)iterator.next();
					CallRecord cm = new CallRecord();
					cm.id = attachmentInfo.messageId;
					cm.type = Direction.I.getCode();
					cm.ownerId = receiverId;
					cm.content = receiverContent;
					cm.senderId = senderID;
					cm.receiverId = receiverId;
					cm.receiverName = currentUser.displayName;
					cm.senderName = receiverName;
					cm.chatType = ChannelType.im.getCode();
					cm.status = MessageStatus.unreaded.getValue();
					cm.time = imIncoming.timestamp2;
					if (attachmentInfo.mimeType.equals("txt/txt")) {
						cm.content = attachmentInfo.content;
					} else if (attachmentInfo.mimeType.equals("image/jpeg")) {
						cm.content = getString(R.string.msg_type_image);
						cm.attachment = attachmentInfo;
						this.contactStore.insertRecord(attachmentInfo);
						cm.attachment = attachmentInfo;
					}
					this.contactStore.saveMessage(cm);
					imIncoming.messages.add(cm);
				}
			} else if (CommonUtil.isFileAttachment(imIncoming.attachment)) {
				imIncoming.fileUpdate = true;
				this.contactStore.updateRecord(imIncoming.attachment);
				chatMessage.attachment = imIncoming.attachment;
			} else {
				// Plain message: saved first so that its new id can link the copied attachment
				// record.
				imIncoming.messageId = this.contactStore.saveMessage(chatMessage);

				if (receiverNamea != null) {
					MessageAttachment imComingNewAttachmentInfo = new MessageAttachment();
					imComingNewAttachmentInfo.messageId = imIncoming.messageId;
					imComingNewAttachmentInfo.content = receiverNamea.content;
					imComingNewAttachmentInfo.fileName = receiverNamea.fileName;
					imComingNewAttachmentInfo.mimeType = receiverNamea.mimeType;
					imComingNewAttachmentInfo.fileSize = receiverNamea.fileSize;
					imComingNewAttachmentInfo.url = receiverNamea.url;
					imComingNewAttachmentInfo.localPath = receiverNamea.localPath;
					this.contactStore.insertRecord(imComingNewAttachmentInfo);
					chatMessage.attachment = imComingNewAttachmentInfo;
				}
			}
			imIncoming.chatMessage = chatMessage;

			// fileUpdate messages are still forwarded but raise no alert, conversation item or
			// notification.
			if (!imIncoming.fileUpdate) {
				alertNewMessage();
			}
			forwardMessage(message);
			if (!imIncoming.fileUpdate) {
				ConversationItem item = new ConversationItem(ChannelType.im.getCode(), receiverName, String.valueOf(chatMessage.time.getTime()), receiverContent, MessageStatus.unreaded.getValue(), senderID, "1");
				broadcastConversation(item);
				if (CommonUtil.isAppInBackground(this)) {
					Intent notifyIntent = new Intent(this, ECPUserIMActivity.class);
					notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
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
			// Events 768/769 (and 1306/1307 below) set the sent or failed status of the outgoing
			// message with that packet id.
			StatusResponse sendResult = (StatusResponse)serviceData;
			this.contactStore.updateStatusOf(sendResult.getPacketId(), MessageStatus.sent);
			forwardMessage(message);
			break;
		}
		case 517:
			// Event 517 ends the personal-contact load and starts the sync; event 561 only ends
			// the load.
			PersonalContactsView.loading = false;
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
			PersonalContactsView.loading = false;
			forwardMessage(message);
			break;
		case 769: {
			StatusResponse sendResult2 = (StatusResponse)serviceData;
			this.contactStore.updateStatusOf(sendResult2.getPacketId(), MessageStatus.fail);
			forwardMessage(message);
			break;
		}
		case 1306: {
			RetryResponse imPostAck = (RetryResponse)serviceData;
			this.contactStore.updateStatusOf(imPostAck.getPacketId(), MessageStatus.sent);
			forwardMessage(message);
			break;
		}
		case 1307: {
			RetryResponse imPostAck2 = (RetryResponse)serviceData;
			this.contactStore.updateStatusOf(imPostAck2.getPacketId(), MessageStatus.fail);
			forwardMessage(message);
			break;
		}
		case 560: {
			// Event 560: both lists are written to the store before handleMemberList decides
			// whether the load has finished.
			VersionedContactListResponse update2 = (VersionedContactListResponse)event.getSource();
			ArrayList delAdds = update2.subItems;
			ArrayList addAdds = update2.items;

			if (!addAdds.isEmpty()) {
				this.contactStore.insertAll(addAdds);
			}
			if (!delAdds.isEmpty()) {
				this.contactStore.insertAll(delAdds);
			}

			handleMemberList(serviceData);
			forwardMessage(message);
			break;
		}
		case 1539:
			// Event 1539: the user is marked logged out and the connection is not marked as
			// reconnecting, unlike the failure cases 4096 to 4098.
			currentUser.setLoggedIn(false);
			connection.setPresence(connection.getUser().getDevice());
			connection.setReconnecting(false);
			forwardMessage(message);
			break;
		case 1317: {
			// Event 1317: the raw code string is kept on the user so that event 1318 and a
			// permission query timeout can parse it again; the code pairs follow the same 36-item
			// rule as those paths.
			ParsedListResponse response3 = (ParsedListResponse)event.getSource();
			currentUser.rawCodes = response3.value;

			if (response3.items.size() == 36) {
				ECPUser.codePairs.clear();
				ECPUser.codePairs = response3.items;
			} else {
				for (int i = 0; i < response3.items.size(); i++) {
					ECPUser.codePairs.remove(i);
					ECPUser.codePairs.add(i, response3.items.get(i));
				}

			}

			break;
		}
		case 1318: {
			// Event 1318: the code pairs are updated from the response items only when a raw code
			// string was saved earlier.
			ParsedListResponse response2 = (ParsedListResponse)event.getSource();
			ListParser parser = new ListParser();
			if (!TextUtils.isEmpty(currentUser.rawCodes)) {
				parser.parseNestedLists(currentUser.rawCodes.replaceAll(" ", ""));
				if (response2.items.size() == 36) {
					ECPUser.codePairs.clear();
					ECPUser.codePairs = response2.items;
				} else {
					for (int i = 0; i < response2.items.size(); i++) {
						ECPUser.codePairs.remove(i);
						ECPUser.codePairs.add(i, response2.items.get(i));
					}

				}

			}

			break;
		}
		case 4098:
			// Events 4097 and 4098 share the same failure handling.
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
			connection.stopSession(true);
			forwardMessage(message);
			break;
		case 4:
			// Event 4 starts a new login, either normal or in reconnect mode.
			startLoginSequence(event);
			forwardMessage(message);
			break;
		case 5:
			connection.stopSession(true);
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
			// Event 1331: only the current user's own profile is copied; for other users the
			// message is only forwarded. The avatar is requested when storage is mounted, the
			// avatar name starts with "file" and no file named after the user id exists in the
			// avatar directory, which is the path processUserPhoto writes.
			UserInfoResponse userInfo = (UserInfoResponse)event.getSource();
			if (userInfo.getUserId().equals(currentUser.userId)) {
				currentUser.infoLoaded = true;
				currentUser.account = userInfo.account;
				currentUser.nickname = userInfo.nick;
				currentUser.displayName = userInfo.name;
				currentUser.mobile = userInfo.smsTel;
				currentUser.email = userInfo.email;
				currentUser.orgName = userInfo.company;
				currentUser.department = userInfo.department;
				currentUser.avatar = userInfo.fileName;
				currentUser.post = userInfo.position;
				currentUser.signature = userInfo.remark;
				currentUser.secondMobile = userInfo.secondMobile;
				currentUser.address = userInfo.address;

				if ((CommonUtil.isSdcardMounted()) && (currentUser.avatar.startsWith("file"))) {
					File dbFile = new File(CommonUtil.getAvatarDir(this) + currentUser.userId);
					if (!dbFile.exists()) {
						connection.sendPresence(currentUser.avatar);
						String str = "获得头像name=" + currentUser.avatar;
					}
				}
			}
			forwardMessage(message);
			break;
		}
		case 1332:
			// Event 1332 marks the profile as not loaded and is not forwarded.
			currentUser.infoLoaded = false;
			break;
		case 1284: {
			// Event 1284, an incoming group message. The per-user preference for the group id
			// defaults to true; false drops the message completely, without storing or forwarding.
			GroupMessageReceived groupMessage = (GroupMessageReceived)serviceData;
			String cID = groupMessage.senderId;
			String callerID = groupMessage.groupId;
			String receiverContent = groupMessage.content6;
			String receiverId = currentUser.userId;

			prefs = getSharedPreferences(currentUser.userId, Context.MODE_PRIVATE);
			boolean b = prefs.getBoolean(callerID, true);
			if (b)
			{
				MessageAttachment groupAatr = groupMessage.attachment;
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
				// Group name lookup runs cache, then store (a hit is cached), then a fixed
				// placeholder. The sender shows its roster display name when it is in the roster,
				// otherwise its account.
				String name = "未知分组";
				ClusterGroupInfo groupInfo = groupCache.get(callerID);
				if (groupInfo != null) {
					name = groupInfo.groupName;
				} else {
					ClusterGroupInfo g = this.contactStore.getClusterGroup(receiverId, callerID);
					if (g != null) {
						groupCache.put(callerID, g);
						name = g.groupName;
					}
				}

				groupMessage.groupName = name;

				String receiverName = cID;
				RosterContactInfo contactInfo = this.contactStore.getRosterContact(cID, receiverId);
				if (contactInfo != null)
					receiverName = RosterProcessor.getDisplayName(contactInfo);

				groupMessage.senderName = receiverName;
				ChannelType chatType = CommonUtil.getGroupType(this.contactStore, currentUser.userId, callerID);
				// Groups whose type is gpim are skipped completely here; other group types are
				// stored and forwarded with the same three paths as IM: rich parts, file update or
				// plain message.
				if (!chatType.getCode().equals(ChannelType.gpim.getCode())) {
					CallRecord chatMessage = new CallRecord();
					chatMessage.id = groupMessage.getPacketId();
					chatMessage.ownerId = receiverId;
					chatMessage.type = Direction.I.getCode();
					chatMessage.content = receiverContent;
					chatMessage.senderId = cID;
					chatMessage.senderName = receiverName;
					chatMessage.receiverName = name;
					chatMessage.receiverId = callerID;
					chatMessage.chatType = chatType.getCode();
					chatMessage.time = groupMessage.timestamp2;
					chatMessage.status = MessageStatus.unreaded.getValue();

					if (groupMessage.richParts != null) {
						Iterator iterator = groupMessage.richParts.iterator();
						while (iterator.hasNext()) {
							MessageAttachment attachmentInfo = (MessageAttachment)iterator.next();
							CallRecord cm = new CallRecord();
							cm.id = attachmentInfo.messageId;
							cm.type = Direction.I.getCode();
							cm.ownerId = receiverId;
							cm.content = receiverContent;
							cm.senderId = cID;
							cm.senderName = receiverName;
							cm.receiverId = callerID;
							cm.receiverName = name;
							cm.chatType = chatType.getCode();
							cm.status = MessageStatus.unreaded.getValue();
							cm.time = groupMessage.timestamp2;
							if (attachmentInfo.mimeType.equals("txt/txt")) {
								cm.content = attachmentInfo.content;
							} else if (attachmentInfo.mimeType.equals("image/jpeg")) {
								cm.content = getString(R.string.msg_type_image);
								cm.attachment = attachmentInfo;
								this.contactStore.insertRecord(attachmentInfo);
								cm.attachment = attachmentInfo;
							}
							this.contactStore.saveMessage(cm);
							groupMessage.messages.add(cm);
						}
					} else if (CommonUtil.isFileAttachment(groupMessage.attachment)) {
						groupMessage.fileUpdate = true;
						this.contactStore.updateRecord(groupMessage.attachment);
						chatMessage.attachment = groupMessage.attachment;
					} else {
						groupMessage.messageId = this.contactStore.saveMessage(chatMessage);

						if (groupAatr != null) {
							MessageAttachment att = new MessageAttachment();
							att.messageId = groupMessage.messageId;
							att.content = groupAatr.content;
							att.fileName = groupAatr.fileName;
							att.mimeType = groupAatr.mimeType;
							att.fileSize = groupAatr.fileSize;
							att.url = groupAatr.url;
							att.localPath = groupAatr.localPath;
							this.contactStore.insertRecord(att);
							chatMessage.attachment = att;
						}
					}
					groupMessage.chatMessage = chatMessage;

					if (!groupMessage.fileUpdate) {
						alertNewMessage();
					}
					forwardMessage(message);
					if (!groupMessage.fileUpdate) {
						ConversationItem item = new ConversationItem(chatType.getCode(), name, String.valueOf(chatMessage.time.getTime()), receiverContent, MessageStatus.unreaded.getValue(), callerID, "1");
						broadcastConversation(item);
						// The notification opens TGIMActivity for tgpim groups and GPIMActivity
						// otherwise; its key is the bare group id, so each group keeps one
						// notification.
						if (CommonUtil.isAppInBackground(this)) {
							Intent notifyIntent = null;
							if (chatType == ChannelType.tgpim)
								notifyIntent = new Intent(this, TGIMActivity.class);
							else {
								notifyIntent = new Intent(this, GPIMActivity.class);
							}
							notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							notifyIntent.putExtra("receiver_senderid", groupMessage.groupId);
							notifyIntent.putExtra("receiver_name", groupMessage.groupName);
							notifyIntent.putExtra("receiver_id", groupMessage.groupId);
							String st = "条数=" + this.contactStore.countByGroup(currentUser.userId, callerID, chatType);

							CharSequence remoteAppName = getString(R.string.notification_title_gpim, new Object[] { name });
							showNotification(notifyIntent, remoteAppName, name + ":" + receiverContent, callerID);
						}
					}
				}
			}
			break;
		}
		case 1285: {
			// Events 1285 and 1286 set the sent or failed status of the group message with that
			// packet id.
			ErrorCodeResponse groupSendAck = (ErrorCodeResponse)serviceData;
			this.contactStore.updateStatusOf(groupSendAck.getPacketId(), MessageStatus.sent);
			forwardMessage(message);
			break;
		}
		case 1286: {
			ErrorCodeResponse groupSendAck2 = (ErrorCodeResponse)serviceData;
			this.contactStore.updateStatusOf(groupSendAck2.getPacketId(), MessageStatus.fail);
			forwardMessage(message);
			break;
		}
		case 8192: {
			// Event 8192, a request timeout; event.message must be set. A timed-out "pabget"
			// restarts the contact sync. A timed-out PermissionQueryRequest rebuilds the code
			// pairs from the saved raw string with spaces removed, using the 36-item rule.
			String str = "ECPEvent.SYS_TIMEOUT,cmd=" + event.message.getSessionKey();
			if (event.message.getSessionKey().equals("pabget")) {
				startContactSync();
			} else if ((event.message instanceof PermissionQueryRequest)) {
				ListParser parser = new ListParser();
				if (!TextUtils.isEmpty(currentUser.rawCodes)) {
					List list = parser.parseNestedLists(currentUser.rawCodes.replaceAll(" ", ""));
					if (list.size() == 36) {
						ECPUser.codePairs.clear();
						ECPUser.codePairs = list;
					} else {
						for (int i = 0; i < list.size(); i++) {
							ECPUser.codePairs.remove(i);
							ECPUser.codePairs.add(i, list.get(i));
						}

					}

				}

			}

			forwardMessage(message);
			break;
		}
		case 8196: {
			// Event 8196, an incoming telephone SMS; the text is in the variable named senderId.
			// Name, contact id, source and ecpUser come from loadUser, falling back to the number.
			// The record is attached to the event but not saved to the store and has no id.
			TelSmsIncoming telSmsIncoming = (TelSmsIncoming)event.getSource();
			String telSmsIncomingSenderID = telSmsIncoming.senderId;
			String senderId = telSmsIncoming.content;
			String receiverId = currentUser.userId;

			ContactRecord contactInfo2 = this.contactStore.loadUser(this, currentUser.userId, telSmsIncomingSenderID);

			if (contactInfo2 != null) {
				telSmsIncoming.senderName = contactInfo2.name;
				telSmsIncoming.contactId = contactInfo2.id;
				telSmsIncoming.contactType = contactInfo2.source;
				telSmsIncoming.ecpUser = contactInfo2.ecpUser;
			} else {
				telSmsIncoming.senderName = telSmsIncomingSenderID;
			}

			CallRecord chatMessage2 = new CallRecord();
			chatMessage2.ownerId = receiverId;
			chatMessage2.type = Direction.I.getCode();
			chatMessage2.senderId = telSmsIncomingSenderID;
			chatMessage2.senderName = telSmsIncoming.senderName;
			// A batch of exactly 36 codes replaces ECPUser.codePairs outright, so the static field
			// then points at the response's own list. A shorter batch overwrites positions 0 to
			// n-1 in place and keeps the rest. For example, 10 codes replace entries 0–9 and leave
			// 10–35 as they were.
			chatMessage2.receiverId = receiverId;
			chatMessage2.receiverName = currentUser.displayName;
			chatMessage2.chatType = ChannelType.telsms.getCode();
			chatMessage2.time = new Date();
			chatMessage2.status = MessageStatus.unreaded.getValue();
			chatMessage2.content = senderId;

			telSmsIncoming.chatMessage = chatMessage2;

			alertNewMessage();
			forwardMessage(message);
			ConversationItem item = new ConversationItem(ChannelType.telsms.getCode(), chatMessage2.senderName, String.valueOf(chatMessage2.time.getTime()), senderId, MessageStatus.unreaded.getValue(), telSmsIncomingSenderID, "1");
			broadcastConversation(item);
			if (CommonUtil.isAppInBackground(this)) {
				Intent notifyIntent = new Intent(this, TelSMSActivity.class);
				notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				notifyIntent.putExtra("receiver_senderid", telSmsIncoming.senderId);
				notifyIntent.putExtra("receiver_name", telSmsIncoming.senderName);
				notifyIntent.putExtra("receiver_id", telSmsIncoming.contactId);
				notifyIntent.putExtra("receiver_type", telSmsIncoming.contactType);
				notifyIntent.putExtra("is_ecpuser", telSmsIncoming.ecpUser);
				// The key "telSms" plus the current user id is the same for every sender, so each
				// new telephone SMS replaces the previous notification.
				showNotification(notifyIntent, getString(R.string.notification_title_telsms, new Object[] { telSmsIncomingSenderID }), telSmsIncomingSenderID + ":[" + senderId + "]", "telSms" + receiverId);
			}

			break;
		}
		case 261: {
			// Event 261, an incoming SMS; a null sender fails the assertion.
			RecvSmsPacket smsIncoming = (RecvSmsPacket)serviceData;
			Assert.assertNotNull(smsIncoming.senderId);
			// Cuts at the first "@" unless it is the first character, then removes "tel:". For
			// example "tel:12345@x" becomes "tel:12345" and then "12345"; "@x" is left unchanged.
			int i = smsIncoming.senderId.indexOf("@");
			if (i > 0) {
				smsIncoming.senderId = smsIncoming.senderId.substring(0, i);
			}
			if (smsIncoming.senderId.contains("tel:")) {
				smsIncoming.senderId = smsIncoming.senderId.replaceAll("tel:", "");
			}

			String smsIncomingSenderID = smsIncoming.senderId;
			String smsRcontent = smsIncoming.content2;
			String selfID = currentUser.userId;
			// Cache, then store (a hit is cached), then the raw number. ecpUser is copied only on
			// a cache hit; a store hit sets name, id and source only.
			ContactRecord contactInfo = contactCache.get(smsIncomingSenderID);
			if (contactInfo != null)
			{
				if (contactInfo.source.equals(ContactSource.ROSTER.getValue()))
					smsIncoming.senderName = contactInfo.nickName;
				else {
					smsIncoming.senderName = contactInfo.name;
				}
				smsIncoming.contactId = contactInfo.id;
				smsIncoming.contactType = contactInfo.source;
				smsIncoming.ecpUser = contactInfo.ecpUser;
			} else {
				ContactRecord contactInfo3 = this.contactStore.getUserByKey(selfID, smsIncomingSenderID);
				if (contactInfo3 != null) {
					contactCache.put(smsIncomingSenderID, contactInfo3);
					if (contactInfo3.source.equals(ContactSource.ROSTER.getValue()))
						smsIncoming.senderName = contactInfo3.nickName;
					else {
						smsIncoming.senderName = contactInfo3.name;
					}
					smsIncoming.contactId = contactInfo3.id;
					smsIncoming.contactType = contactInfo3.source;
				} else {
					smsIncoming.senderName = smsIncomingSenderID;
				}
			}

			CallRecord chatMessage = new CallRecord();
			chatMessage.id = smsIncoming.getPacketId();
			chatMessage.ownerId = selfID;
			chatMessage.type = Direction.I.getCode();
			chatMessage.senderId = smsIncomingSenderID;
			chatMessage.senderName = smsIncoming.senderName;
			chatMessage.receiverId = selfID;
			chatMessage.receiverName = currentUser.displayName;
			chatMessage.chatType = ChannelType.sms.getCode();
			chatMessage.time = new Date();
			chatMessage.status = MessageStatus.unreaded.getValue();
			chatMessage.content = smsRcontent;

			// Saved before forwarding so the UI gets the stored message id on the event.
			smsIncoming.messageId = this.contactStore.saveMessage(chatMessage);
			smsIncoming.chatMessage = chatMessage;

			alertNewMessage();
			forwardMessage(message);
			ConversationItem item = new ConversationItem(ChannelType.sms.getCode(), chatMessage.senderName, String.valueOf(chatMessage.time.getTime()), smsRcontent, MessageStatus.unreaded.getValue(), smsIncomingSenderID, "1");
			broadcastConversation(item);
			if (CommonUtil.isAppInBackground(this)) {
				Intent notifyIntent = new Intent(this, SMSActivity.class);
				notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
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
			// Event 1304: stores the server url in the static field without forwarding.
			ServerUrlResponse response = (ServerUrlResponse)event.getSource();
			currentUrl = response.url;
			String str = "url:" + response.url;
			break;
		}
		case 1305:
			// Event 1305: sends a timed message with a fresh random id, empty fields and zero, and
			// only when a connection exists.
			if (connection != null)
				connection.sendTimedMessage(IdUtils.randomUuidNoHyphens(), "", "", "", 0L);
			break;
		case 1312: {
			// Event 1312: "received" and "readed" set the message status; "sms" and "push" set the
			// delivery state to sent; any other value changes nothing. The message is forwarded in
			// every case.
			ImStatusUpdate statusEvent = (ImStatusUpdate)event.getSource();
			String value = statusEvent.status;
			if (value.equals(MessageStatus.received.getValue()))
				this.contactStore.updateStatusOf(statusEvent.getPacketId(), MessageStatus.received);
			else if (value.equals(MessageStatus.readed.getValue()))
				this.contactStore.updateStatusOf(statusEvent.getPacketId(), MessageStatus.readed);
			else if ((value.equals("sms")) || (value.equals("push")))
				this.contactStore.updateSendState(statusEvent.getPacketId(), DeliveryState.sent);
			else {
				String str = "im无效status=" + value;
			}

			forwardMessage(message);
			break;
		}
		case 1313:
			// Event 1313 saves the photo before forwarding; event 1314 clears the loading mark and
			// is not forwarded.
			processUserPhoto(event);
			forwardMessage(message);
			break;
		case 1314: {
			processUserPhotoFail(event);
			String str = "=====GET_USER_PHOTO_FAIL====" + ((FileUploadResponse)serviceData).resultCode;
			break;
		}
		case 1308: {
			// Event 1308, a received media file. A received tag goes out first, the sender name
			// comes from the cache or store (a store hit is cached, not the nick name even for
			// roster contacts), and the message is saved before the attachment so that the
			// attachment record carries the new message id.
			ImMediaReceived attachmentEvent = (ImMediaReceived)event.getSource();
			connection.sendTagRequest(attachmentEvent.getPacketId(), attachmentEvent.sender, MessageStatus.received.getValue());

			String senderID = attachmentEvent.sender;
			String selfID = currentUser.userId;

			ContactRecord contactInfo = userCache.get(senderID);

			if (contactInfo != null) {
				attachmentEvent.senderName = contactInfo.name;
				attachmentEvent.contactId = contactInfo.id;
				attachmentEvent.contactType = contactInfo.source;
			} else {
				contactInfo = this.contactStore.getUserByAccount(senderID, selfID);
				if (contactInfo != null) {
					userCache.put(senderID, contactInfo);
					attachmentEvent.senderName = contactInfo.name;
					attachmentEvent.contactId = contactInfo.id;
					attachmentEvent.contactType = contactInfo.source;
				} else {
					attachmentEvent.senderName = senderID;
				}
			}

			String receiverName = attachmentEvent.senderName;

			CallRecord chatMessage = new CallRecord();
			chatMessage.id = attachmentEvent.getPacketId();
			if (attachmentEvent.mimeType.startsWith("image"))
				chatMessage.content = getString(R.string.msg_type_image);
			else {
				chatMessage.content = getString(R.string.msg_type_audio);
			}
			chatMessage.type = Direction.I.getCode();
			chatMessage.ownerId = selfID;
			chatMessage.senderId = senderID;
			chatMessage.receiverId = selfID;
			chatMessage.receiverName = currentUser.displayName;
			chatMessage.type = Direction.I.getCode();
			chatMessage.senderName = receiverName;
			chatMessage.chatType = ChannelType.im.getCode();
			chatMessage.status = MessageStatus.unreaded.getValue();
			chatMessage.time = new Date();
			attachmentEvent.messageId = this.contactStore.saveMessage(chatMessage);

			MessageAttachment attachmentInfo = new MessageAttachment();
			attachmentInfo.messageId = attachmentEvent.messageId;
			attachmentInfo.content = attachmentEvent.description;
			attachmentInfo.fileName = attachmentEvent.fileName;
			attachmentInfo.mimeType = attachmentEvent.mimeType;
			attachmentInfo.fileSize = attachmentEvent.size2;
			attachmentInfo.url = attachmentEvent.url;
			attachmentInfo.localPath = attachmentEvent.path;

			this.contactStore.insertRecord(attachmentInfo);
			chatMessage.attachment = attachmentInfo;
			attachmentEvent.chatMessage = chatMessage;

			alertNewMessage();
			forwardMessage(message);
			ConversationItem item = new ConversationItem(ChannelType.im.getCode(), attachmentEvent.senderName, String.valueOf(chatMessage.time.getTime()), chatMessage.content, MessageStatus.unreaded.getValue(), senderID, "1");
			broadcastConversation(item);
			if (CommonUtil.isAppInBackground(this)) {
				Intent notifyIntent = new Intent(this, ECPUserIMActivity.class);
				notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				notifyIntent.putExtra("receiver_senderid", attachmentEvent.sender);
				notifyIntent.putExtra("receiver_name", attachmentEvent.senderName);
				notifyIntent.putExtra("receiver_id", attachmentEvent.contactId);
				notifyIntent.putExtra("receiver_type", attachmentEvent.contactType);
				showNotification(notifyIntent, getString(R.string.notification_title_service, new Object[] { receiverName }), receiverName + ":[" + chatMessage.content + "]", "im" + senderID);
			}
			break;
		}
		case 1384: {
			// Event 1384: a non-null name is saved to the stored cluster group; when the group is
			// not stored the case ends without forwarding. A null name skips the update but still
			// forwards.
			GroupInfoParser groupNameEvent = (GroupInfoParser)event.getSource();
			String tempName = groupNameEvent.groupName;
			if (tempName != null) {
				String tempId = groupNameEvent.groupId;
				ClusterGroupInfo cg = CommonUtil.loadClusterGroupInfo(this.contactStore, currentUser.userId, tempId);
				if (cg == null) {
					break;
				}
				cg.groupName = tempName;
				this.contactStore.updateClusterGroup(cg);
			}

			forwardMessage(message);
			break;
		}
		// Unhandled counts are forwarded when a handler is set; without one, a toast shows the
		// count in hex, e.g. 4101 shows as "ECPEvent:1005".
		default:
			if (this.uiHandler != null) {
				forwardMessage(message);
				break;
			}
			CommonUtil.showToast(this, "ECPEvent:" + Integer.toHexString(message.what));
		}
	}

	/**
	 * Tells conversation list receivers about a new or updated item through the
	 * "refresh_conversation_action" broadcast, with the item in the "conv_item" extra.
	 */
	public final void broadcastConversation(ConversationItem item)
	{
		Intent intent = new Intent("refresh_conversation_action");
		intent.putExtra("conv_item", item);
		sendBroadcast(intent);
	}

	/**
	 * Same as setCurrentUser, except that a UserRefreshThread starts instead of a UserSetupThread.
	 */
	public final void refreshUser(ECPUser user) {
		currentUser = user;
		if ((connection != null) && (currentUser != null)) {
			connection.setUser(currentUser);
			new UserRefreshThread(this).start();
		}
	}

	/**
	 * Unlike startContactSync, this ignores pabEnabled, so callers can start the sync directly.
	 */
	public final void startContactSyncer() {
		if (contactSyncer == null) {
			contactSyncer = new ContactSyncer(this, contactStore, ContactAPI.getAPI(this), this);
		}
		contactSyncer.start();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// The listener is added only when the client is created here, so a connection that already
		// exists keeps the listeners it had.
		if (connection == null) {
			connection = new EcpClient(this);
			this.eventDispatcher = new PacketDispatcher(connection);
			connection.addListener(this);
			if (currentUser != null) {
				connection.setUser(currentUser);
			}
		}
		ringtonePlayer = MediaPlayer.create(this, R.raw.message);
		if (ringtonePlayer != null)
			ringtonePlayer.setLooping(false);
		vibrator = (Vibrator)getSystemService("vibrator");
		audioManager = (AudioManager)getSystemService("audio");
		this.contactStore = ((ECPApplication)getApplication()).dataEngine;
		contactObserver = new ContactObserver(this);
		// SDK level 4 and below use the legacy Contacts provider URI; newer levels use
		// ContactsContract, so the observer follows whichever provider the device has.
		if (Integer.parseInt(Build.VERSION.SDK) <= 4)
			getContentResolver().registerContentObserver(Contacts.People.CONTENT_URI, true, contactObserver);
		else {
			getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
		}
		notificationManager = (NotificationManager)getSystemService("notification");
		if ("0002".equals("0002")) {
			// Paired with the unregister in onDestroy under the same condition, so the receiver is
			// never unregistered without being registered.
			registerReceiver(this.screenReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
		}
	}

	@Override
	public void onDestroy()
	{
		// The static connection is not closed here; only logout and disconnect end it. The caches
		// are cleared so that the next user starts without stale lookups.
		getContentResolver().unregisterContentObserver(contactObserver);
		notificationManager.cancelAll();
		if (ringtonePlayer != null)
			ringtonePlayer.release();
		conversationCache.clear();
		groupCache.clear();
		pendingCache.clear();
		contactCache.clear();
		userCache.clear();
		sessionCache.shutdown();
		if ("0002".equals("0002")) {
			unregisterReceiver(this.screenReceiver);
		}
		super.onDestroy();
	}
}
