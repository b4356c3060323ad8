package com.quavivex.android.ecp.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.quavivex.android.base.ui.BaseDialog;
import com.quavivex.android.base.ui.DialogBuilder;
import com.quavivex.android.base.ui.LoadingDialog;
import com.quavivex.android.base.upgrade.UpgradeInfo;
import com.quavivex.android.base.upgrade.UpgradeManager;
import com.quavivex.android.base.util.NetworkUtil;
import com.quavivex.android.base.util.ToastUtils;
import com.quavivex.android.ecp.R;
import com.quavivex.android.ecp.app.AppUtil;
import com.quavivex.android.ecp.app.LoginPrefs;
import com.quavivex.android.ecp.com.AppClient;
import com.quavivex.android.ecp.com.beans.ClusterGroupInfo;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.RosterContactInfo;
import com.quavivex.android.ecp.com.event.ServiceEvent;
import com.quavivex.android.ecp.com.util.SessionUtil;
import com.quavivex.android.ecp.model.CallRecord;
import com.quavivex.android.ecp.model.ChatType;
import com.quavivex.android.ecp.model.ConversationItem;
import com.quavivex.android.ecp.model.MessageStatus;
import com.quavivex.android.ecp.model.MessageType;
import com.quavivex.android.ecp.system.ECPService;
import com.quavivex.android.ecp.ui.message.TGIMActivity;

import java.util.concurrent.TimeUnit;

public abstract class BaseECPServiceActivity extends BaseECPActivity {
	public ECPService service;
	public AppClient ecpSession;
	private BaseDialog dialog = null;
	boolean renewing = false;
	private boolean recycled = false;
	private ServiceConnection serviceConnection = new EcpServiceConnection(this);
	protected Handler handler = new EcpServiceHandler(this);

	protected abstract void onTaskDone();

	protected abstract void onServiceBound(ComponentName className,
			IBinder service);

	protected abstract void dispatchMessage(Message msg);

	protected void onClusterJoined(ServiceEvent event) {
		com.quavivex.android.ecp.com.protocol.notice.cluster.ClusterJoinNotice cih = (com.quavivex.android.ecp.com.protocol.notice.cluster.ClusterJoinNotice) event
				.getSource();

		ChatType type = ChatType.tgpim;
		String grpid = cih.groupId;
		String userid = this.user.account;
		ClusterGroupInfo gi = null;
		gi = (ClusterGroupInfo) ECPService.groupCache.get(grpid);
		if (gi == null) {
			gi = this.clusterRepository.findClusterGroup(userid, grpid);
			if (gi == null)
				return;
		}
		String receiver = grpid;
		CharSequence tmp = ToastUtils.getContactName(this.clusterRepository,
				this.user.account, cih.memberId);

		String tip = new StringBuilder(String.valueOf(tmp))
				.append(getString(R.string.multi_talk_tip1)).toString();
		String receiver_name = gi.groupName;
		CallRecord record = new CallRecord();
		record.id = SessionUtil.newMessageId();
		record.ownerId = userid;
		record.type = MessageType.T.value();
		record.content = tip;
		record.senderId = userid;
		record.senderPassword = this.user.password;
		record.receiverName = receiver_name;
		record.receiverId = receiver;
		record.chatType = type.value();
		record.time = new java.util.Date();
		record.status = MessageStatus.unreaded.value();
		this.clusterRepository.saveRecord(record);
		cih.record = record;

		ConversationItem rc = new ConversationItem(type.value(), receiver_name,
				String.valueOf(record.time.getTime()), tip, MessageStatus.unreaded
						.value(), receiver, "1");
		this.service.broadcastConversation(rc);

		if (ToastUtils.isBackground(this)) {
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
		if (!(this instanceof TGIMActivity)) {
			this.clusterRepository.markRead(this.user.account, grpid);
			this.ecpSession.markRead(grpid);
		}
	}

	protected void onTimeout(Message msg) {
		dispatchMessage(msg);
		ServiceEvent event = (ServiceEvent) msg.obj;

		com.quavivex.android.ecp.com.protocol.Packet response = event.packet;

		if (response != null) {
			if (response != null)
				new StringBuilder("baseecpserviceactivity.java,processSysTimeout:")
						.append(response.describe()).toString();
			if ((response instanceof com.quavivex.android.ecp.com.protocol.request.query.ProgressRequest)
					|| (response instanceof com.quavivex.android.ecp.com.protocol.request.query.ProgressActionRequest)) {
				dismissDialog();
			} else if ((response instanceof com.quavivex.android.ecp.com.protocol.request.query.ContactDetailRequest)) {
				ContactUtil
						.clearPending(((com.quavivex.android.ecp.com.protocol.request.query.ContactDetailRequest) response).contactId);
			} else if ((response instanceof com.quavivex.android.ecp.com.protocol.request.query.RosterRequest)) {
				ContactUtil.rosterLoading = false;
				ContactUtil.groupsLoading = false;
				this.service.rosterLoading = false;
			} else if ((response instanceof com.quavivex.android.ecp.com.protocol.request.query.GroupListRequest)) {
				GroupListView.loading = false;
			} else if ((response instanceof com.quavivex.android.ecp.com.protocol.request.query.PabRequest)) {
				PabView.loading = false;
			} else if ((response instanceof com.quavivex.android.ecp.com.protocol.request.query.CompanyContactRequest)) {
				CompanyContactView.loading = false;
			}else if(!response.silent){
				ToastUtils.showToast(this,getString(R.string.ad_timeout_message, response.getLabel()));
			}

		}
		onTaskDone();
	}

	protected void onGroupMemberAdded(ServiceEvent event) {
		com.quavivex.android.ecp.com.protocol.notice.cluster.ClusterMemberNotice cmp = (com.quavivex.android.ecp.com.protocol.notice.cluster.ClusterMemberNotice) event
				.getSource();

		ChatType type = ChatType.tgpim;
		String grpid = cmp.groupId;
		String userid = this.user.account;
		ClusterGroupInfo gi = null;
		gi = (ClusterGroupInfo) ECPService.groupCache.get(grpid);
		if (gi == null) {
			gi = this.clusterRepository.findClusterGroup(userid, grpid);
			if (gi == null)
				return;
		}
		String receiver = grpid;
		String name = cmp.memberName;
		if (TextUtils.isEmpty(name))
			name = cmp.memberId;
		if (ToastUtils.isNumber(name)) {
			RosterContactInfo rci = this.clusterRepository.findRosterContact(this.user.account,
					cmp.memberId);
			if ((rci != null) && (!TextUtils.isEmpty(rci.displayName))) {
				name = rci.displayName;
			}
		}

		String tip = new StringBuilder(String.valueOf(name)).append(
				getString(R.string.multi_talk_tip2)).toString();
		String receiver_name = gi.groupName;
		CallRecord record = new CallRecord();
		record.id = SessionUtil.newMessageId();
		record.ownerId = userid;
		record.type = MessageType.T.value();
		record.content = tip;
		record.senderId = userid;
		record.senderPassword = this.user.password;
		record.receiverName = receiver_name;
		record.receiverId = receiver;
		record.chatType = type.value();
		record.time = new java.util.Date();
		record.status = MessageStatus.unreaded.value();
		this.clusterRepository.saveRecord(record);
		cmp.record = record;

		ConversationItem rc = new ConversationItem(type.value(), receiver_name,
				String.valueOf(record.time.getTime()), tip, MessageStatus.unreaded
						.value(), receiver, "1");
		this.service.broadcastConversation(rc);

		if (ToastUtils.isBackground(this)) {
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
			this.clusterRepository.markRead(this.user.account, grpid);
			this.ecpSession.markRead(grpid);
		}
	}

	protected void onMessageDone(Message msg) {
		dispatchMessage(msg);
		onTaskDone();
		dismissDialog();
	}

	public final void showReactDialog(ServiceEvent event) {
		com.quavivex.android.ecp.com.protocol.Packet body = ((com.quavivex.android.ecp.com.protocol.notice.ResendNotice) event
				.getSource()).packet;
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;

			if (this.ecpSession != null) {
				this.ecpSession.setSuspended(false);
			}
		}
		this.dialog = new DialogBuilder(this).setTitle(R.string.ad_title_react)
				.setMessage(getString(R.string.ad_msg_react, body.getLabel()))
				.setPositiveButton(R.string.ad_btn_ok_react, new ReactConfirmListener(this, body))
				.setOnCancelListener(new ReactDialogCancelListener(this))
				.setNegativeButton(R.string.ad_btn_cancel_react, new ReactCancelClickListener(this))
				.create();

		if (hasWindowFocus()) {
			this.dialog.show();
		}
	}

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
				.setNegativeButton(R.string.ad_runtime_btn_cancel, new RuntimeErrorCancelClickListener(this))
				.setOnCancelListener(new RuntimeErrorDialogCancelListener(this)).create();

		if (hasWindowFocus()) {
			this.dialog.show();
		}
	}

	protected void onIdleEvent(ServiceEvent event) {
		onTaskDone();
		dismissDialog();
	}

	protected void onBlankEvent(ServiceEvent event) {
		onTaskDone();
		dismissDialog();
	}

	protected void onSystemNotice(ServiceEvent event) {
		onTaskDone();
		dismissDialog();

		com.quavivex.android.ecp.com.protocol.notice.system.SystemNotice msg = (com.quavivex.android.ecp.com.protocol.notice.system.SystemNotice) event
				.getSource();
		// code 710 announces a new version
		if (msg.code == 710) {
			UpgradeInfo info = new UpgradeInfo();
			info.versionName = msg.version;
			info.releaseNotes = msg.description;
			info.updateMode = msg.updateMode;
			info.downloadUrl = msg.downloadUrl;
			UpgradeManager.showUpgrade(this, info, new UpgradeCallback(this));
		}
	}

	protected void onFixedGroupInvite(ServiceEvent event) {
		com.quavivex.android.ecp.com.protocol.notice.cluster.ClusterInviteNotice invite = (com.quavivex.android.ecp.com.protocol.notice.cluster.ClusterInviteNotice) event
				.getSource();

		ChatType type = ChatType.tgpim;
		if (!invite.groupType.equals("temporary")) {
			new StringBuilder("收到固定群邀请name=").append(invite.groupName).toString();
		} else {
			String groupid = invite.groupId;
			String userid = this.user.account;
			ClusterGroupInfo info = null;
			info = (ClusterGroupInfo) ECPService.groupCache.get(groupid);
			if (info != null) {
				new StringBuilder("邀请入群错误: ").append(info.groupName).append(" 群已经存在")
						.toString();
			} else {
				info = this.clusterRepository.findClusterGroup(userid, groupid);
				if (info != null) {
					new StringBuilder("邀请入群错误: ").append(info.groupName).append(" 群已经存在")
							.toString();
				} else {
					info = new ClusterGroupInfo();
					info.groupName = invite.groupName;
					info.groupId = invite.groupId;
					info.groupType = invite.groupType;
					info.creatorId = invite.inviterId;
					info.ownerAccount = this.user.account;
					info.remark = "";

					info.description = "";
					info.announcement = "";
					info.iconUrl = "";
					this.clusterRepository.saveClusterGroup(info);

					String tmp = invite.inviterName;
					if (TextUtils.isEmpty(tmp)) {
						RosterContactInfo rci = this.clusterRepository
								.findRosterContact(this.user.account, invite.inviterId);
						if ((rci != null) && (!TextUtils.isEmpty(rci.displayName)))
							tmp = rci.displayName;
						else {
							tmp = invite.inviterId;
						}
					}

					String tip = getString(R.string.multi_talk_tip0,
							new Object[] { tmp });
					String receiver_name = invite.groupName;
					CallRecord record = new CallRecord();
					record.id = SessionUtil.newMessageId();
					record.ownerId = userid;
					record.type = MessageType.T.value();
					record.content = tip;
					record.senderId = userid;
					record.senderPassword = this.user.password;
					record.receiverName = receiver_name;
					record.receiverId = groupid;
					record.chatType = type.value();
					record.time = new java.util.Date();
					record.status = MessageStatus.unreaded.value();
					this.clusterRepository.saveRecord(record);

					ConversationItem rc = new ConversationItem(type.value(),
							receiver_name,
							String.valueOf(record.time.getTime()), tip,
							MessageStatus.unreaded.value(), groupid, "1");
					this.service.broadcastConversation(rc);

					if (ToastUtils.isBackground(this)) {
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
				.setPositiveButton(R.string.ad_kicked_btn_ok, new KickedConfirmClickListener(this))
				.setNegativeButton(R.string.ad_kicked_btn_cancel, new KickedCancelClickListener(this))
				.setOnCancelListener(new KickedDialogCancelListener(this)).create();

		if (hasWindowFocus()) {
			this.dialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (ECPService.connection != null) {
			this.ecpSession = ECPService.connection;
		}

		if (savedInstanceState != null) {
			NetworkUtil.init(this);
			new StringBuilder()
					.append(getComponentName())
					.append(" was recycled.Renew ECPUser from savedInstanceState and relogin now...")
					.toString();
			this.renewing = true;
			this.recycled = true;
			if (this.user == null) {
				this.user = ((ECPUser) savedInstanceState.get("ecp-user"));
				if (this.user == null) {
					clearSession();
					finish();
					return;
				}
				this.user.setRemembered(false);
				ECPService.currentUser = this.user;

				this.ecpSession = new AppClient(getApplicationContext());
				this.ecpSession.setUser(this.user);
				this.ecpSession.reset();
				this.ecpSession.setSuspended(false);
				ECPService.connection = this.ecpSession;
			}
		}

		Intent intent = new Intent(this, ECPService.class);
		startService(intent);
		bindService(intent, this.serviceConnection, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unbindService(this.serviceConnection);
	}

	@Override
	protected void onRestart() {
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
		if (!AppUtil.isExiting(this)) {
			// cancel the pending background task scheduled in onUserLeaveHint
			if (("0002".equals("0002"))
					&& ((ECPService.sessionCache.executor == null) || (!ECPService.sessionCache.executor
							.isShutdown()))) {
				ECPService.sessionCache.cancelAll();
			}

			if ((this.dialog != null) && (this.dialog.isShowing()))
				;
			else {
				if (ECPService.connection != null)
					ECPService.connection.setSuspended(false);
				if ((ECPService.connection == null)
						|| (ECPService.currentUser == null)
						|| (ECPService.currentUser.isRemembered())) {
					if ((ECPService.connection != null)
							&& (ECPService.currentUser != null))
						ECPService.connection.checkConnection();
				} else
					ECPService.connection.login(false);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (this.user != null) {
			outState.putParcelable("ecp-user", this.user);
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
		if (ToastUtils.isAppOnTop(this))
			return;
		if (AppUtil.isExiting(this))
			return;
		ECPService.sessionCache.schedule(new BackgroundTimeoutTask(this), 300000L,
				TimeUnit.MILLISECONDS);
	}

	protected void dismissDialog() {
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.dismiss();
			if (this.ecpSession != null)
				this.ecpSession.setSuspended(false);
		}
	}

	public final void clearSession() {
		this.clusterRepository.saveUser(this.user);

		com.a.a.a.h.a();
		LocalListView.clearCache();
		RelativeFriendView.friendItems.clear();
		ECPService.logout();
		ToastUtils.exitApp(this);
	}

	public void logout() {
		LoginPrefs.saveAccount(this, this.user.account);
		LoginPrefs.commit();
		this.clusterRepository.saveUser(this.user);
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

	protected final void showReloginDialog() {
		if (this.ecpSession != null) {
			this.ecpSession.reset();
			this.ecpSession.login(false);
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
		this.dialog.setOnCancelListener(new ReloginCancelListener(this));
		this.dialog.setButton(-2, "取消", new ReloginCancelClickListener(this));

		if (hasWindowFocus())
			this.dialog.show();
	}

}
