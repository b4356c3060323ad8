/*
 * Base for every screen that uses the background ECPService. onCreate starts and binds the
 * service, and when the activity is rebuilt from saved state it restores the user and a fresh
 * EcpClient. onResume reconnects or logs in again, and onUserLeaveHint schedules a delayed service
 * stop that onResume cancels. Timeout, kick, runtime-error, idle, blank, reset and update events
 * call onTaskDone, and timeout, done and runtime-error messages reach dispatchMessage first.
 * Dialogs share one field, and replacing one resumes the session. Group events become unread
 * CallRecords, conversation broadcasts and, in the background, notifications.
 */
package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.a.a.reporting.StatAgent;
import com.quavivex.android.base.ui.BaseDialog;
import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.ui.LoadingDialog;
import com.quavivex.android.base.upgrade.UpgradeInfo;
import com.quavivex.android.base.upgrade.UpgradeDialog;
import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.NetworkUtil;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.app.LoginPrefs;
import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.message.parser.AutoUpdateNotifyPacket;
import com.quavivex.android.ecp.com.message.parser.GroupEventParser;
import com.quavivex.android.ecp.com.message.parser.GroupMemberParser;
import com.quavivex.android.ecp.com.message.parser.NewRosterIntoGroupNotifyPacket;
import com.quavivex.android.ecp.com.packet.action.ReactionPacket;
import com.quavivex.android.ecp.com.request.DownloadGroupInfoRequest;
import com.quavivex.android.ecp.com.request.DownloadRosterRequest;
import com.quavivex.android.ecp.com.request.EnterpriseContactDownloadRequest;
import com.quavivex.android.ecp.com.request.GetPabRequest;
import com.quavivex.android.ecp.com.request.ModifyUserRequest;
import com.quavivex.android.ecp.com.request.UploadUserPhotoRequest;
import com.quavivex.android.ecp.com.request.UserInfoRequest;
import com.quavivex.android.ecp.com.util.IdUtils;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChannelType;
import com.quavivex.android.ecp.model.Direction;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.message.TGIMActivity;

import java.util.concurrent.TimeUnit;

public abstract class BaseECPServiceActivity extends BaseECPActivity {
	/**
	 * Bound service instance; onRestart checks it for null before use.
	 */
	public ECPService service;
	/**
	 * Session client, taken from ECPService.connection in onCreate or built there when the
	 * activity is restored; most uses check it for null.
	 */
	public EcpClient ecpSession;
	/**
	 * The single dialog this screen builds; each builder below first dismisses and clears the
	 * previous one.
	 */
	private BaseDialog dialog = null;
	/**
	 * Set true when onCreate rebuilds the activity from saved state.
	 */
	boolean renewing = false;
	/** True between bindService in onCreate and unbindService in onDestroy. */
	boolean bound = false;
	/**
	 * Set on restore; the first onResume afterwards clears it and returns without reconnecting,
	 * since onCreate has just made a new client.
	 */
	private boolean recycled = false;
	private ServiceConnection serviceConnection = new BaseServiceConnection(this);
	protected Handler handler = new ActivityMessageHandler(this);

	/**
	 * Subclass hook that ends any busy state; the pause and stop hooks and most event handlers
	 * below call it.
	 */
	protected abstract void onTaskDone();

	protected abstract void onServiceBound(ComponentName className,
			IBinder service);

	/**
	 * Gets the raw Message before the base class cleans up in onSystemTimeout, onMessageDone and
	 * onRuntimeError.
	 */
	protected abstract void dispatchMessage(Message msg);

	/**
	 * Handles a cluster-joined event. The group is looked up in ECPService.groupCache and then in
	 * the contact store, and the event is dropped if neither knows it.
	 */
	protected void onClusterJoined(StatusEvent event) {
		GroupMemberParser cih = (GroupMemberParser) event
				.getSource();

		ChannelType type = ChannelType.tgpim;
		String grpid = cih.groupId;
		String userid = this.currentUser.account;
		ClusterGroupInfo gi = null;
		gi = ECPService.groupCache.get(grpid);
		if (gi == null) {
			gi = this.contactDao.getClusterGroup(userid, grpid);
			if (gi == null)
				return;
		}
		String receiver = grpid;
		CharSequence tmp = CommonUtil.getClusterContactName(this.contactDao,
				this.currentUser.account, cih.rosterId);

		String tip = new StringBuilder(String.valueOf(tmp))
				.append(getString(R.string.multi_talk_tip1)).toString();
		String receiver_name = gi.groupName;
		// The tip is saved as a message of type T from the current user to the group id, with
		// status unread.
		CallRecord record = new CallRecord();
		record.id = IdUtils.randomUuidNoHyphens();
		record.ownerId = userid;
		record.type = Direction.T.getCode();
		record.content = tip;
		record.senderId = userid;
		record.senderName = this.currentUser.displayName;
		record.receiverName = receiver_name;
		record.receiverId = receiver;
		record.chatType = type.getCode();
		record.time = new java.util.Date();
		record.status = MessageStatus.unreaded.getValue();
		this.contactDao.saveMessage(record);
		// The saved record is also put on the packet, so code that reads the event source
		// afterwards can reach it.
		cih.record = record;

		ConversationItem rc = new ConversationItem(type.getCode(), receiver_name,
				String.valueOf(record.time.getTime()), tip, MessageStatus.unreaded
						.getValue(), receiver, "1");
		this.service.broadcastConversation(rc);

		// A notification is raised only when the app is in the background. Its intent brings
		// TGIMActivity for this group to the front instead of stacking a new one.
		if (CommonUtil.isAppInBackground(this)) {
			Intent intent = new Intent(this, TGIMActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("receiver_senderid", cih.groupId);
			intent.putExtra("receiver_name", gi.groupName);
			intent.putExtra("receiver_id", cih.groupId);
			this.service.showNotification(intent,
					getString(R.string.notification_title_gpim, receiver_name),
					new StringBuilder(String.valueOf(receiver_name))
							.append(":[").append(tip).append("]").toString(),
					receiver);
		}
		// On any screen other than TGIMActivity, incoming group messages are marked read locally
		// and a read tag for the group is sent through the session.
		if (!(this instanceof TGIMActivity)) {
			this.contactDao.updateMessageStatus(this.currentUser.account, grpid, ChannelType.tgpim, MessageStatus.readed, Direction.I);
			this.ecpSession.sendTagRequest(null, grpid, MessageStatus.readed.getValue());
		}
	}

	/**
	 * Called when a request gets no answer. The message goes to the subclass first, then the
	 * loading flags for the timed-out request type are cleared.
	 */
	protected void onSystemTimeout(Message msg) {
		dispatchMessage(msg);
		StatusEvent event = (StatusEvent) msg.obj;

		OutgoingPacket response = event.message;

		if (response != null) {
			if (response != null)
				new StringBuilder("baseecpserviceactivity.java,processSysTimeout:")
						.append(response.describe()).toString();
			// For profile edits and photo uploads, the timeout only closes the dialog.
			if ((response instanceof ModifyUserRequest)
					|| (response instanceof UploadUserPhotoRequest)) {
				dismissDialog();
			} else if ((response instanceof UserInfoRequest)) {
				RosterProcessor
						.removeHeadLoading(((UserInfoRequest) response).getAccount());
			} else if ((response instanceof DownloadRosterRequest)) {
				RosterProcessor.isRefreshing = false;
				RosterProcessor.isRefreshPending = false;
				this.service.rosterLoading = false;
			} else if ((response instanceof DownloadGroupInfoRequest)) {
				GroupContactView.refreshing = false;
			} else if ((response instanceof GetPabRequest)) {
				PersonalContactsView.loading = false;
			} else if ((response instanceof EnterpriseContactDownloadRequest)) {
				EabContactTreeView.refreshing = false;
			}else if(!response.sent){
				CommonUtil.showToast(this,getString(R.string.ad_timeout_message, response.getPacketName()));
			}

		}
		// onTaskDone runs whether or not the event carried a packet.
		onTaskDone();
	}

	/**
	 * Same flow as onClusterJoined for a member added to a group, apart from the name lookup below
	 * and the tip text.
	 */
	protected void onGroupMemberAdded(StatusEvent event) {
		NewRosterIntoGroupNotifyPacket cmp = (NewRosterIntoGroupNotifyPacket) event
				.getSource();

		ChannelType type = ChannelType.tgpim;
		String grpid = cmp.groupId;
		String userid = this.currentUser.account;
		ClusterGroupInfo gi = null;
		gi = ECPService.groupCache.get(grpid);
		if (gi == null) {
			gi = this.contactDao.getClusterGroup(userid, grpid);
			if (gi == null)
				return;
		}
		String receiver = grpid;
		String name = cmp.dispName;
		// The name falls back from the display name to the roster id. An all-digit name, for
		// example 12345, is then looked up in the roster and replaced by its display name when one
		// exists.
		if (TextUtils.isEmpty(name))
			name = cmp.rosterId;
		if (CommonUtil.isAllDigits(name)) {
			RosterContactInfo rci = this.contactDao.getRosterContact(cmp.rosterId,
					this.currentUser.account);
			if ((rci != null) && (!TextUtils.isEmpty(rci.displayName))) {
				name = rci.displayName;
			}
		}

		String tip = new StringBuilder(String.valueOf(name)).append(
				getString(R.string.multi_talk_tip2)).toString();
		String receiver_name = gi.groupName;
		CallRecord record = new CallRecord();
		record.id = IdUtils.randomUuidNoHyphens();
		record.ownerId = userid;
		record.type = Direction.T.getCode();
		record.content = tip;
		record.senderId = userid;
		record.senderName = this.currentUser.displayName;
		record.receiverName = receiver_name;
		record.receiverId = receiver;
		record.chatType = type.getCode();
		record.time = new java.util.Date();
		record.status = MessageStatus.unreaded.getValue();
		this.contactDao.saveMessage(record);
		cmp.record = record;

		ConversationItem rc = new ConversationItem(type.getCode(), receiver_name,
				String.valueOf(record.time.getTime()), tip, MessageStatus.unreaded
						.getValue(), receiver, "1");
		this.service.broadcastConversation(rc);

		if (CommonUtil.isAppInBackground(this)) {
			Intent intent = new Intent(this, TGIMActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("receiver_senderid", cmp.groupId);
			intent.putExtra("receiver_name", gi.groupName);
			intent.putExtra("receiver_id", cmp.groupId);
			this.service.showNotification(intent,
					getString(R.string.notification_title_gpim, receiver_name),
					new StringBuilder(String.valueOf(receiver_name))
							.append(":[").append(tip).append("]").toString(),
					receiver);
		}
		if (!(this instanceof TGIMActivity)) {
			this.contactDao.updateMessageStatus(this.currentUser.account, grpid, ChannelType.tgpim, MessageStatus.readed, Direction.I);
			this.ecpSession.sendTagRequest(null, grpid, MessageStatus.readed.getValue());
		}
	}

	/**
	 * A finished request: the subclass sees the message, then the busy state and the dialog are
	 * cleared.
	 */
	protected void onMessageDone(Message msg) {
		dispatchMessage(msg);
		onTaskDone();
		dismissDialog();
	}

	/**
	 * Asks the user to confirm the packet carried by a ReactionPacket. The OK listener receives
	 * that packet, while cancel and back go to separate listeners.
	 */
	public final void showReactDialog(StatusEvent event) {
		OutgoingPacket body = ((ReactionPacket) event
				.getSource()).packet;
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;

			if (this.ecpSession != null) {
				this.ecpSession.setSuspended(false);
			}
		}
		this.dialog = new DialogBuilder(this).setTitle(R.string.ad_title_react)
				.setMessage(getString(R.string.ad_msg_react, body.getPacketName()))
				.setPositiveButton(R.string.ad_btn_ok_react, new ConfirmActionListener(this, body))
				.setOnCancelListener(new DismissCancelListener(this))
				.setNegativeButton(R.string.ad_btn_cancel_react, new ReactCancelClickListener(this))
				.create();

		// Shown only while this window has focus; otherwise the dialog is built and kept in the
		// field but not shown.
		if (hasWindowFocus()) {
			this.dialog.show();
		}
	}

	/**
	 * dismissDialog leaves the field set, so it is cleared here before the error dialog replaces
	 * it; both the button and back finish the activity.
	 */
	protected void onRuntimeError(Message msg) {
		dispatchMessage(msg);
		onTaskDone();
		dismissDialog();

		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;

			if (this.ecpSession != null) {
				this.ecpSession.setSuspended(false);
			}
		}

		this.dialog = new DialogBuilder(this).setTitle(R.string.ad_runtime_title)
				.setMessage(R.string.ad_runtime_message)
				.setNegativeButton(R.string.ad_runtime_btn_cancel, new ActivityFinishClickListener(this))
				.setOnCancelListener(new ActivityFinishCancelListener(this)).create();

		if (hasWindowFocus()) {
			this.dialog.show();
		}
	}

	protected void onIdleEvent(StatusEvent event) {
		onTaskDone();
		dismissDialog();
	}

	protected void onBlankEvent(Message msg) {
		onTaskDone();
		dismissDialog();
	}

	protected void onSystemNotice(StatusEvent event) {
		onTaskDone();
		dismissDialog();

		AutoUpdateNotifyPacket msg = (AutoUpdateNotifyPacket) event
				.getSource();
		// an update notice that names a download address announces a new version
		if (!TextUtils.isEmpty(msg.updateUrl)) {
			UpgradeInfo info = new UpgradeInfo();
			info.version = msg.updateVersion;
			info.description = msg.updateNotice;
			// forceUpdate holds only for the exact string 1; any other value, null included, gives
			// an optional update.
			info.forceUpdate = "1".equals(msg.compelUpdate);
			info.apkUrl = msg.updateUrl;
			UpgradeDialog.show(this, info, new DismissCancelListener(this));
		}
	}

	/**
	 * Only invites of type temporary create anything; other types, and groups already in the cache
	 * or the store, add nothing.
	 */
	protected void onFixedGroupInvite(StatusEvent event) {
		GroupEventParser invite = (GroupEventParser) event
				.getSource();

		ChannelType type = ChannelType.tgpim;
		if (!invite.type.equals("temporary")) {
			new StringBuilder("收到固定群邀请name=").append(invite.groupName).toString();
		} else {
			String groupid = invite.groupId;
			String userid = this.currentUser.account;
			ClusterGroupInfo info = null;
			info = ECPService.groupCache.get(groupid);
			if (info != null) {
				new StringBuilder("邀请入群错误: ").append(info.groupName).append(" 群已经存在")
						.toString();
			} else {
				info = this.contactDao.getClusterGroup(userid, groupid);
				if (info != null) {
					new StringBuilder("邀请入群错误: ").append(info.groupName).append(" 群已经存在")
							.toString();
				} else {
					// The new group is stored with an empty description and notice before the tip
					// is written.
					info = new ClusterGroupInfo();
					info.groupName = invite.groupName;
					info.groupId = invite.groupId;
					info.groupType = invite.type;
					info.ownerId = invite.groupOwner;
					info.ownerName = invite.groupOwnerName;

					info.description = "";
					info.notice = "";
					this.contactDao.insertClusterGroup(info);

					// The owner name falls back from the invite's owner name to the roster display
					// name, then to the owner account.
					String tmp = invite.groupOwnerName;
					if (TextUtils.isEmpty(tmp)) {
						RosterContactInfo rci = this.contactDao
								.getRosterContact(invite.groupOwner, this.currentUser.account);
						if ((rci != null) && (!TextUtils.isEmpty(rci.displayName)))
							tmp = rci.displayName;
						else {
							tmp = invite.groupOwner;
						}
					}

					String tip = getString(R.string.multi_talk_tip0,
							new Object[] { tmp });
					String receiver_name = invite.groupName;
					CallRecord record = new CallRecord();
					record.id = IdUtils.randomUuidNoHyphens();
					record.ownerId = userid;
					record.type = Direction.T.getCode();
					record.content = tip;
					record.senderId = userid;
					record.senderName = this.currentUser.displayName;
					record.receiverName = receiver_name;
					record.receiverId = groupid;
					record.chatType = type.getCode();
					record.time = new java.util.Date();
					record.status = MessageStatus.unreaded.getValue();
					// Unlike the other two group handlers, this one does not attach the record to
					// the packet and marks nothing read.
					this.contactDao.saveMessage(record);

					ConversationItem rc = new ConversationItem(type.getCode(),
							receiver_name,
							String.valueOf(record.time.getTime()), tip,
							MessageStatus.unreaded.getValue(), groupid, "1");
					this.service.broadcastConversation(rc);

					if (CommonUtil.isAppInBackground(this)) {
						Intent intent = new Intent(this, TGIMActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("receiver_senderid", invite.groupId);
						intent.putExtra("receiver_name", invite.groupName);
						intent.putExtra("receiver_id", invite.groupId);
						this.service.showNotification(
								intent,
								getString(
										R.string.notification_title_gpim,
										new Object[] { receiver_name }),
								new StringBuilder(String.valueOf(receiver_name))
										.append(":[").append(tip).append("]")
										.toString(), groupid);
					}
				}
			}
		}
	}

	/**
	 * Final hooks that only run onTaskDone.
	 */
	protected final void onPauseHook() {
		onTaskDone();
	}

	protected final void onStopHook() {
		onTaskDone();
	}

	protected void onReset() {
		onTaskDone();
		dismissDialog();
	}

	/**
	 * Unlike the other dialogs, this handler suspends the session instead of resuming it. OK
	 * finishes the activity, while the negative button and back go to exit listeners.
	 */
	protected void onKicked() {
		onTaskDone();
		dismissDialog();

		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}

		if (this.ecpSession != null) {
			this.ecpSession.setSuspended(true);
		}

		this.dialog = new DialogBuilder(this).setTitle(R.string.ad_kicked_title)
				.setMessage(R.string.ad_kicked_message)
				.setPositiveButton(R.string.ad_kicked_btn_ok, new ActivityFinishOkListener(this))
				.setNegativeButton(R.string.ad_kicked_btn_cancel, new ExitConfirmListener(this))
				.setOnCancelListener(new ExitCancelListener(this)).create();

		if (hasWindowFocus()) {
			this.dialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reuses the process-wide session if one exists.
		if (ECPService.connection != null) {
			this.ecpSession = ECPService.connection;
		}

		// A non-null bundle means the activity is being recreated, and the user is read from the
		// ecp-user entry written by onSaveInstanceState.
		if (savedInstanceState != null) {
			NetworkUtil.init(this);
			new StringBuilder()
					.append(getComponentName())
					.append(" was recycled.Renew ECPUser from savedInstanceState and relogin now...")
					.toString();
			this.renewing = true;
			this.recycled = true;
			if (this.currentUser == null) {
				this.currentUser = ((ECPUser) savedInstanceState.get("ecp-user"));
				// Without a saved user there is nothing to restore, so the app is reset and the
				// screen finishes before the service is bound.
				if (this.currentUser == null) {
					clearSession();
					finish();
					return;
				}
				// The restored user is marked not remembered, and a fresh client is published as
				// ECPService.connection, so later onResume calls go to reLogin instead of a
				// connectivity check.
				this.currentUser.setRemembered(false);
				ECPService.currentUser = this.currentUser;

				this.ecpSession = new EcpClient(getApplicationContext());
				this.ecpSession.setUser(this.currentUser);
				this.ecpSession.resetLogining();
				this.ecpSession.setSuspended(false);
				ECPService.connection = this.ecpSession;
			}
		}

		// Starting the service before binding keeps it running after this activity unbinds. Flag 1
		// is BIND_AUTO_CREATE, and the result tells onDestroy whether to unbind.
		Intent intent = new Intent(this, ECPService.class);
		startService(intent);
		this.bound = bindService(intent, this.serviceConnection, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (this.bound) {
			unbindService(this.serviceConnection);
			this.bound = false;
		}
	}

	@Override
	protected void onRestart() {
		// Hands the service this activity's handler again before the screen comes back.
		if (this.service != null) {
			this.service.setHandler(this.handler);
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.recycled) {
			this.recycled = false;
			return;
		}
		// Nothing reconnects once exit has been requested.
		if (!MainActivity.exitRequested) {
			// cancel the pending background task scheduled in onUserLeaveHint
			if (("0002".equals("0002"))
					&& ((ECPService.sessionCache.executor == null) || (!ECPService.sessionCache.executor
							.isShutdown()))) {
				// The shutdown runs when the executor is null or still live.
				ECPService.sessionCache.shutdown();
			}

			// While a dialog is on screen, the session is left as it is.
			if ((this.dialog != null) && (this.dialog.isShowing()))
				;
			else {
				if (ECPService.connection != null)
					ECPService.connection.setSuspended(false);
				// Worked cases: with no connection or no user, nothing happens; a remembered user
				// only gets a connectivity check; a known user who is not remembered triggers
				// reLogin(false).
				if ((ECPService.connection == null)
						|| (ECPService.currentUser == null)
						|| (ECPService.currentUser.isRemembered())) {
					if ((ECPService.connection != null)
							&& (ECPService.currentUser != null))
						ECPService.connection.checkConnectivity();
				} else
					ECPService.connection.reLogin(false);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under the key that onCreate reads back after recreation.
		if (this.currentUser != null) {
			outState.putParcelable("ecp-user", this.currentUser);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		if ("0002".equals("0002"))
			;
		else
			return;
		// No stop is scheduled if the app was used recently or exit was requested.
		if (CommonUtil.isAppRecentlyUsed(this))
			return;
		if (MainActivity.exitRequested)
			return;
		// 300000 ms is 5 minutes; the ServiceStopCallable runs then unless onResume shuts the
		// cache down first.
		ECPService.sessionCache.schedule(new ServiceStopCallable(this), 300000L,
				TimeUnit.MILLISECONDS);
	}

	/**
	 * Closes the dialog only if it is showing, then resumes the session. The field keeps the
	 * dismissed dialog, which the builders drop before replacing it.
	 */
	protected void dismissDialog() {
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.dismiss();
			if (this.ecpSession != null)
				this.ecpSession.setSuspended(false);
		}
	}

	/** Takes the contact store of the application again, once the service is bound. */
	final void refreshDB() {
		this.contactDao = ((ECPApplication) getApplication()).dataEngine;
	}

	/** A dialog of this screen was cancelled: it is dropped and the session goes on. */
	public final void onDialogCanceled() {
		this.dialog = null;
		if (this.ecpSession != null)
			this.ecpSession.setSuspended(false);
	}

	/** Ends the session and leaves the application. */
	public final void exitApplication() {
		clearSession();
	}

	/**
	 * Saves the user, resets the static contact lists and the service login, then kills and
	 * restarts the app.
	 */
	public final void clearSession() {
		this.contactDao.updateUser(this.currentUser);

		StatAgent.reportStartup();
		ContactListView.reset();
		RelativeFriendView.friendItems.clear();
		ECPService.logout();
		CommonUtil.killAndRestartApp(this);
	}

	/**
	 * Keeps the account name in login preferences, saves the user and sets MainActivity.loggedOut
	 * before disconnecting; unlike clearSession, it does not restart the app.
	 */
	public void logout() {
		LoginPrefs.saveAccount(this, this.currentUser.account);
		LoginPrefs.commit();
		this.contactDao.updateUser(this.currentUser);
		MainActivity.loggedOut = true;
		ECPService.disconnect();
	}

	public final void returnToLogin() {
		if (this.ecpSession != null) {
			this.ecpSession.setSuspended(false);
		}
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	/**
	 * Starts a fresh login attempt at once, then shows a loading dialog over it; cancelling and
	 * the negative button go to separate listeners.
	 */
	protected final void showReloginDialog() {
		if (this.ecpSession != null) {
			this.ecpSession.resetLogining();
			this.ecpSession.reLogin(false);
		}

		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;

			if (this.ecpSession != null) {
				this.ecpSession.setSuspended(false);
			}
		}

		this.dialog = new LoadingDialog(this, (byte) 0);
		this.dialog.setTitle(R.string.pd_title_relogin);
		this.dialog.setMessage(getString(R.string.pd_message_relogin));
		this.dialog.setOnCancelListener(new OnCancelRefreshListener(this));
		this.dialog.setButton(-2, "取消", new LogoutConfirmListener2(this));

		if (hasWindowFocus())
			this.dialog.show();
	}

}
