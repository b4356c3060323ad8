/*
 * Keeps one user's session with the server: it owns the logged-in user, the connection manager and
 * several queues, and every outbound request passes through sendPacket. When the user is logged
 * in, sendPacket puts a request on the main connection. Otherwise it parks the request in a
 * send-after-login queue and may start a relogin. A login goes either to a caller-given address on
 * a new thread, or over the main connection once a redirect host and port are known. Replies come
 * back as StatusEvents through dispatchEvent to the listeners, this client first, and onEvent
 * drives the next step. The flags logining, reconnecting, suspended and loginDisabled decide which
 * paths may run at once.
 */
package com.quavivex.android.ecp.com;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavivex.android.base.util.CommonUtil;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.ecp.a.AuthActivityUtil;
import com.quavivex.android.ecp.a.ServerConfig;
import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.beans.PabContactInfo;
import com.quavivex.android.ecp.com.constants.PresenceStatus;
import com.quavivex.android.ecp.com.beans.PabGroupInfo;
import com.quavivex.android.ecp.com.beans.PabmobileContactInfo;
import com.quavivex.android.ecp.com.dispatch.OutgoingPacket;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.dispatch.Packet2;
import com.quavivex.android.ecp.com.dispatch.PacketDispatcher;
import com.quavivex.android.ecp.com.dispatch.PacketDispatcher2;
import com.quavivex.android.ecp.com.packet.action.NetworkErrorPacket;
import com.quavivex.android.ecp.com.protocol.request.HeartbeatResponse;
import com.quavivex.android.ecp.com.protocol.request.LoginResponse;
import com.quavivex.android.ecp.com.protocol.request.SearchResponse;
import com.quavivex.android.ecp.com.protocol.request.ServerAddressResponse;
import com.quavivex.android.ecp.com.request.AbstractLoginRequest;
import com.quavivex.android.ecp.com.request.AddFriendRequest;
import com.quavivex.android.ecp.com.request.AddGroupMembersRequest;
import com.quavivex.android.ecp.com.request.AddMobileContactsRequest;
import com.quavivex.android.ecp.com.request.AddPabContactRequest;
import com.quavivex.android.ecp.com.request.AddPersonalGroupRequest;
import com.quavivex.android.ecp.com.request.BindTerminalRequest;
import com.quavivex.android.ecp.com.dispatch.outbound.request.CommandRequest;
import com.quavivex.android.ecp.com.dispatch.outbound.request.ContactBatchRequest;
import com.quavivex.android.ecp.com.request.CreateGroupRequest;
import com.quavivex.android.ecp.com.request.CreateRosterGroupRequest;
import com.quavivex.android.ecp.com.request.CreateUserRequest;
import com.quavivex.android.ecp.com.request.DeleteFriendRequest;
import com.quavivex.android.ecp.com.request.DeleteGroupMemberRequest;
import com.quavivex.android.ecp.com.request.DeleteGroupRequest;
import com.quavivex.android.ecp.com.request.DeletePabContactRequest;
import com.quavivex.android.ecp.com.request.DestroyUserRequest;
import com.quavivex.android.ecp.com.request.DialRequest;
import com.quavivex.android.ecp.com.request.DownloadGroupInfoRequest;
import com.quavivex.android.ecp.com.request.DownloadRosterRequest;
import com.quavivex.android.ecp.com.request.EditMobileContactRequest;
import com.quavivex.android.ecp.com.request.EditPabContactRequest;
import com.quavivex.android.ecp.com.request.EditPabGroupRequest;
import com.quavivex.android.ecp.com.request.EnterpriseContactDownloadRequest;
import com.quavivex.android.ecp.com.request.FindFriendsRequest;
import com.quavivex.android.ecp.com.request.FindPasswordRequest;
import com.quavivex.android.ecp.com.request.GetPabRequest;
import com.quavivex.android.ecp.com.request.GetUserPhotoRequest;
import com.quavivex.android.ecp.com.request.GroupSmsRequest;
import com.quavivex.android.ecp.com.request.HeartbeatRequest;
import com.quavivex.android.ecp.com.request.HeartbeatTimeoutRequest;
import com.quavivex.android.ecp.com.request.ImsiRequest;
import com.quavivex.android.ecp.com.dispatch.outbound.request.InviteRequest;
import com.quavivex.android.ecp.com.request.LoadBalanceRequest;
import com.quavivex.android.ecp.com.request.LoginRequest;
import com.quavivex.android.ecp.com.request.LogoutRequest;
import com.quavivex.android.ecp.com.request.MessageReceiptRequest;
import com.quavivex.android.ecp.com.request.ModifyFriendNoteRequest;
import com.quavivex.android.ecp.com.request.ModifyGroupRequest;
import com.quavivex.android.ecp.com.request.ModifyPasswordRequest;
import com.quavivex.android.ecp.com.request.ModifyRosterGroupRequest;
import com.quavivex.android.ecp.com.request.ModifyUserRequest;
import com.quavivex.android.ecp.com.request.MoveContactRequest;
import com.quavivex.android.ecp.com.request.MoveRosterRequest;
import com.quavivex.android.ecp.com.request.MultimediaSmsPushRequest;
import com.quavivex.android.ecp.com.request.PermissionQueryRequest;
import com.quavivex.android.ecp.com.request.PhoneConferenceRequest;
import com.quavivex.android.ecp.com.request.PhoneKeyRequest;
import com.quavivex.android.ecp.com.request.QueryKeyRequest;
import com.quavivex.android.ecp.com.request.GroupSubscribeRequest;
import com.quavivex.android.ecp.com.request.NotifyFileDownloadRequest;
import com.quavivex.android.ecp.com.request.SearchRosterRequest;
import com.quavivex.android.ecp.com.request.SendGroupMessageRequest;
import com.quavivex.android.ecp.com.request.SendImRequest;
import com.quavivex.android.ecp.com.request.SendSmsRequest;
import com.quavivex.android.ecp.com.dispatch.outbound.request.SyncRequest;
import com.quavivex.android.ecp.com.request.UploadFileRequest;
import com.quavivex.android.ecp.com.request.UploadSilentContactsRequest;
import com.quavivex.android.ecp.com.request.UploadUserPhotoRequest;
import com.quavivex.android.ecp.com.request.UserInfoRequest;
import com.quavivex.android.ecp.com.request.WapServerAddressRequest;
import com.quavivex.android.ecp.com.event.EventListener;
import com.quavivex.android.ecp.com.event.MessageEvent;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.task.HeartbeatTask;
import com.quavivex.android.ecp.com.task.MessageTimeoutTask;
import com.quavivex.android.ecp.com.task.ReceiveTask;
import com.quavivex.android.ecp.com.transport.Connection;
import com.quavivex.android.ecp.com.transport.ConnectionHandler;
import com.quavivex.android.ecp.com.transport.ConnectionHandlerFactory;
import com.quavivex.android.ecp.com.transport.ConnectionManager;
import com.quavivex.android.ecp.com.transport.ConnectionType;
import com.quavivex.android.ecp.com.transport.DefaultConnectionFactory;
import com.quavivex.android.ecp.com.transport.DefaultManagerFactory;
import com.quavivex.android.ecp.com.transport.ManagerFactory;
import com.quavivex.android.ecp.com.util.IdUtils;
import unnamed.StringUtils;
import com.quavivex.android.ecp.com.util.TaskExecutor;
import com.quavivex.android.ecp.model.MessageAttachment;
import com.quavivex.android.ecp.system.TimeTickReceiver;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements EventListener so it can sit in its own listener lists; every event it dispatches
 * reaches its onEvent before any other listener.
 */
public final class EcpClient implements EventListener, Serializable {
	
	/**
	 * One executor wrapper shared by every instance; each constructor calls acquire and
	 * shutdownScheduler calls release, and onLoginSuccess creates its inner executor on first use.
	 */
	public static final TaskExecutor scheduler = new TaskExecutor();
	
	/**
	 * Start time of the first attempt in a relogin series, set by isReconnectTimeout when the
	 * count is 1 and used to average the later attempts.
	 */
	private long loginStartTime;
	/**
	 * Not set by the constructor; in this class only logout(false) assigns it, with a fresh
	 * manager from connectionFactory, so some methods check it for null first.
	 */
	ConnectionManager connections;
	protected ECPUser user;
	InetSocketAddress localAddress;
	/**
	 * Together with redirectHost this comes from a server address reply (onEvent case 0);
	 * hasRedirectHost treats port 0 as not yet known.
	 */
	int redirectPort = 0;
	String token;
	String redirectHost;
	String account;
	/**
	 * Handle of the fixed-delay heartbeat job scheduled on login success; logout and stopSession
	 * cancel it and set it back to null.
	 */
	private ScheduledFuture heartbeatTask;
	
	public boolean enabled = false;
	/**
	 * While true, sendPacket only queues requests and does not start a relogin, and
	 * checkConnectivity and checkHeartbeatTimeout take no action.
	 */
	private boolean suspended = false;
	/**
	 * Null means no receiver is registered; it is registered once per successful login and
	 * unregistered and cleared on teardown.
	 */
	private TimeTickReceiver timeTickReceiver = null;
	/**是否正在重新登录*/
	private boolean reconnecting = false;
	/**是否终止重新登陆过程*/
	private boolean loginDisabled = false;
	/**
	 * Refreshed on login success and on a heartbeat event (count 1538); checkHeartbeatTimeout
	 * measures its age against 120 and 300 seconds.
	 */
	private long lastHeartbeatTime;
	final Lock lock = new ReentrantLock();
	
	/**
	 * Master list of listeners, changed only by addListener; dispatchEvent iterates the copy in
	 * dispatchListeners, which is rebuilt only when listenersChanged is set.
	 */
	private LinkedList listeners = new LinkedList<>();
	private LinkedList dispatchListeners = new LinkedList<>();
	/**
	 * Packets added by addPendingRequest and taken by pollResponse; both teardown methods empty
	 * it.
	 */
	private Queue pendingRequests = new LinkedList<>();
	/**
	 * Requests waiting for a login; onLoginSuccess drains it in FIFO order, and it never holds a
	 * type that isNonRetryable matches.
	 */
	private Queue sendAfterLoginQueue = new LinkedList<>();
	/**
	 * Maps packet.getDeviceInfo() to a connection label for takeSession, which removes each entry the
	 * first time it reads it.
	 */
	private Map requestSessions;
	private boolean listenersChanged = false;
	private PacketDispatcher2 dispatcher;
	private ManagerFactory connectionFactory;
	private ConnectionHandlerFactory strategy;
	private Callable reconnectTask;
	private Runnable heartbeatRunnable;
	/**
	 * Keeps outgoing packets by key for getResponse and getResponseByName, which remove what they
	 * return; it is cleared on logout and on stopSession.
	 */
	public MessageTimeoutTask router;
	/**
	 * Guard against overlapping logins: loginWithTimeout, loginByPhoneKey and reLogin do nothing
	 * while it is true, so every failure path must reset it.
	 */
	public boolean logining = false;
	public Context context;
	/**
	 * 当前已经尝试的登录次数，用于网络错误登陆
	 */
	int reLoginTimes = 0;

	/**
	 * Adds itself to both listener lists before anything else, so its own onEvent always sees
	 * dispatched events. It also takes a share of the shared scheduler. It creates neither the
	 * connection manager nor the user, and most send methods dereference user, so setUser must be
	 * called before them.
	 */
	public EcpClient() {
		suspended = false;
		reconnecting = false;
		listeners.add(this);
		dispatchListeners.add(this);
		reconnectTask = new ReceiveTask(this);
		heartbeatRunnable = new HeartbeatTask(this);
		router = new MessageTimeoutTask(this);
		requestSessions = new HashMap<>();
		strategy = new DefaultConnectionFactory();
		dispatcher = new PacketDispatcher2(this);
		dispatcher.addListener(new PacketDispatcher(this));
		scheduler.acquire();
		connectionFactory = new DefaultManagerFactory();
	}
	
	/**
	 * The context is needed for network checks, the auth-activity checks and registration of the
	 * time-tick receiver; the no-argument constructor leaves it null.
	 */
	public EcpClient(Context context) {
		this();
		this.context = context;
	}
	
	/**
	 * Writes the throwable's stack trace into a string, then adds a framed packet.describe()
	 * section. If writing the trace fails, the exception is swallowed and the result still holds
	 * the packet dump. A null packet throws NullPointerException at describe.
	 */
	public static String buildErrorDump(final Throwable throwable,
			final Packet2 packet) {
		StringWriter stringWriter = null;
		PrintWriter printWriter = null;
		StringBuilder message = new StringBuilder();
		try {
			stringWriter = new StringWriter();
			printWriter = new PrintWriter(stringWriter);
			throwable.printStackTrace(printWriter);
			printWriter.flush();
			message.append(stringWriter.getBuffer());
		} catch (final Exception ex) {
		} finally {
			if (stringWriter != null) {
				try {
					stringWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (printWriter != null) {
				printWriter.close();
			}
		}
		message.append(System.getProperty("line.separator"))
				.append(System.getProperty("line.separator"))
				.append("Packet Dump:")
				.append(System.getProperty("line.separator"))
				.append(packet.describe())
				.append(System.getProperty("line.separator"))
				.append(System.getProperty("line.separator"));
		return message.toString();
	}

	/**
	 * Without a network it sends the disconnect event and clears logining, so a later login is not
	 * blocked. Otherwise each call starts its own thread running DirectConnectTask against the
	 * given host and port.
	 */
	void sendPacketAsync(String host, int port, OutgoingPacket packet) {
		if (!ProxyConfig.isNetworkAvailable(context)) {
			disconnect();
			logining = false;
			return;
		}
		Thread thread = new Thread(new DirectConnectTask(this, host, port, packet));
		thread.start();
	}
	
	private void dispatchToConnection(String key, OutgoingPacket packet,
			boolean canRetry) {
		// The retry flag is also stored on the packet, so code that later sees only the packet,
		// such as the send-after-login flush, can read it back.
		packet.retry = canRetry;
		connections.sendPacket(key, packet, canRetry);
	}

	/**
	 * Takes the consecutive attempt count, which must start at 1 because only that call records
	 * the start time. Later calls give up when the average attempt takes 15 s or more, or when the
	 * projected total reaches 120 s. Example: attempt 3 after 36000 ms has an average of 12000,
	 * and 5*12000=60000 and 36000+24000=60000 both stay under 120000, so the result is false.
	 * Attempt 8 after 100000 ms has an average of 12500, and 10*12500=125000 gives true.
	 */
	boolean isReconnectTimeout(int loginTimes) {
		boolean isTimeout = false;
		if (loginTimes == 1) {
			loginStartTime = System.currentTimeMillis();
		}else {
			long currentTimes = System.currentTimeMillis() - loginStartTime;
			long avg = currentTimes / loginTimes;
			if (avg >= 15000) {//平均一次登陆时间超过15秒
				isTimeout = true;
			}else if ((loginTimes + 2) * avg >= 120000) {//加上下次登陆所需时间，预计登陆次数已经超过两分钟
				isTimeout = true;
			}else if (currentTimes + avg * 2 >= 120000) {//加上下下次登陆所需时间，预计登陆次数已经超过两分钟
				isTimeout = true;
			}
		}
		return isTimeout;
	}
	
	/**
	 * Always clears logining and the retry counter, but does the full setup only when the user is
	 * not already marked logged in, so a repeated success event does not schedule a second
	 * heartbeat. The event source must be a LoginResponse.
	 */
	private void onLoginSuccess(StatusEvent event) {
		logining = false;
		reLoginTimes = 0;//登陆初次成功，清空登陆尝试次数，以备登陆失败重新登陆
		// The user is marked logged in before the queue is drained, so each sendPacket call below
		// goes straight to the main connection and nothing is queued again.
		if (!user.isLoggedIn()) {
			user.setLoggedIn(true);
			LoginResponse response = (LoginResponse) event.getSource();
			//登录成功,上次有效的服务器地址。
			user.lastHost = redirectHost;
			user.lastPort = redirectPort;
			user.messageStartId = response.getMessageStartId();
			String ttType = response.ttType;
			// Empty values in the reply leave the user's earlier ttType and clientId unchanged.
			if (!StringUtils.isEmpty(ttType)) {
				user.ttType = ttType;
			}
			String clientId = response.clientId;
			if (!StringUtils.isEmpty(clientId)) {
				user.clientId = clientId;
			}
			while (true) {
				OutgoingPacket packet;
				synchronized (this) {
					packet = (OutgoingPacket) sendAfterLoginQueue.poll();
				}
				if (packet == null) {
					break;
				}
				if (!isNonRetryable(packet)) {
					sendPacket(packet, packet.retry);
				}
			}
			if (scheduler.executor == null) {
				scheduler.executor = Executors.newSingleThreadScheduledExecutor();
			}
			// The first heartbeat runs one full interval after login, and the interval is read
			// from the user in seconds.
			heartbeatTask = scheduler.executor.scheduleWithFixedDelay(heartbeatRunnable,
					user.connectTimeout, user.connectTimeout, TimeUnit.SECONDS);
			// A failed registration leaves the field null, so the next successful login tries
			// again.
			if (timeTickReceiver == null) {
				timeTickReceiver = new TimeTickReceiver();
				if (timeTickReceiver != null) {
					try {
						context.registerReceiver(timeTickReceiver, new IntentFilter(
								Intent.ACTION_TIME_TICK));
					} catch (Exception e) {
						timeTickReceiver = null;
					}
				}
			}
			lastHeartbeatTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * Packets of these types are never held for later: when the user is not logged in, sendPacket
	 * and sendAll drop them, and the drain in onLoginSuccess skips them.
	 */
	private static boolean isNonRetryable(OutgoingPacket packet) {
		return (packet instanceof AbstractLoginRequest)
				|| (packet instanceof LoadBalanceRequest)
				|| (packet instanceof LogoutRequest)
				|| (packet instanceof PermissionQueryRequest)
				|| (packet instanceof UserInfoRequest)
				|| (packet instanceof BindTerminalRequest)
				|| (packet instanceof HeartbeatRequest)
				|| (packet instanceof DialRequest)
				|| (packet instanceof PhoneConferenceRequest)
				|| (packet instanceof SendImRequest)
				|| (packet instanceof UploadFileRequest)
				|| (packet instanceof SendGroupMessageRequest)
				|| (packet instanceof MultimediaSmsPushRequest)
				|| (packet instanceof AddFriendRequest)
				|| (packet instanceof SearchRosterRequest)
				|| (packet instanceof ModifyUserRequest)
				|| (packet instanceof UploadUserPhotoRequest)
				|| (packet instanceof DeleteFriendRequest)
				|| (packet instanceof CreateGroupRequest)
				|| (packet instanceof DeleteGroupMemberRequest)
				|| (packet instanceof DeleteGroupRequest)
				|| (packet instanceof FindFriendsRequest)
				|| (packet instanceof ModifyPasswordRequest)
				|| (packet instanceof FindPasswordRequest)
				|| (packet instanceof SendSmsRequest)
				|| (packet instanceof ModifyFriendNoteRequest)
				|| (packet instanceof ModifyGroupRequest)
				|| (packet instanceof ModifyRosterGroupRequest)
				|| (packet instanceof AddGroupMembersRequest)
				|| (packet instanceof AddPabContactRequest)
				|| (packet instanceof EditPabContactRequest)
				|| (packet instanceof DeletePabContactRequest)
				|| (packet instanceof CreateRosterGroupRequest)
				|| (packet instanceof AddPersonalGroupRequest)
				|| (packet instanceof EditPabGroupRequest)
				|| (packet instanceof MoveRosterRequest);
	}
	
	/**
	 * Duplicates are detected with the queue's contains, which uses the packet's equals; a
	 * non-retryable packet is dropped with no event.
	 */
	private synchronized void enqueueAfterLogin(OutgoingPacket packet) {
		if (isNonRetryable(packet)) {
			return;
		}
		if (!sendAfterLoginQueue.contains(packet)) {
			sendAfterLoginQueue.offer(packet);
		}
	}

	private synchronized void setListenersChanged(boolean changed) {
		listenersChanged = changed;
	}

	/**
	 * Rebuilds the dispatch copy only after addListener has changed the master list; the copy is
	 * then iterated outside this lock.
	 */
	private synchronized void syncListeners() {
		if (hasListenersChanged()) {
			dispatchListeners.clear();
			dispatchListeners.addAll(listeners);
			setListenersChanged(false);
		}
	}

	/**
	 * 获取监听是否改变
	 */
	private synchronized boolean hasListenersChanged() {
		return listenersChanged;
	}

	/**
	 * 清除待定请求
	 */
	private synchronized void clearPendingRequests() {
		if (pendingRequests != null) {
			pendingRequests.clear();
		}
	}
	
	/**
	 * Both parts must be known; a host set through setRedirectHost with port 0 still returns
	 * false, so login falls back to the caller-given address.
	 */
	final boolean hasRedirectHost() {
		return !(StringUtils.isEmpty(redirectHost) || (redirectPort == 0));
	}

	/**
	 * Looks up the connection label recorded for this packet and removes the entry, so a second
	 * call for the same packet falls back to the main connection's label. Returns null when no
	 * connection has that label.
	 */
	public final synchronized ConnectionHandler takeSession(Packet packet) {
		String key = (String) requestSessions.remove(packet.getDeviceInfo());
		if (StringUtils.isEmpty(key)) {
			key = ConnectionType.MAIN.label;
		}
		Connection handler = getConnection(key);
		if (handler == null) {
			return null;
		}
		return handler.getSession();
	}

	public final synchronized Connection getConnection(String label) {
		return connections.findConnection(label);
	}

	/**
	 * The caller's model string is used as the message id and returned. SendImRequest is
	 * non-retryable, so while logged out it is dropped, although sendPacket may still start a
	 * relogin.
	 */
	public final String sendModelMessage(String model, String to, MessageAttachment attachment) {
		OutgoingPacket request = new SendImRequest(user, to, attachment); 
		request.setPacketId(model);
		sendPacket(request, false);
		return model;
	}

	/**
	 * 发送短信，去掉接收者手机号的+86前缀
	 */
	public final String sendSms(String model, String to, String content) {
		// Example: "+86123" becomes "123"; numbers without the prefix are sent unchanged.
		if (to.startsWith("+86")) {
			to = to.substring("+86".length());
		}
		OutgoingPacket request = new SendSmsRequest(user, to, content);
		request.setPacketId(model);
		sendPacket(request, true);
		return model;
	}

	public final String sendTimedMessage(String model, String to, String type, String path, long offset) {
		OutgoingPacket request = new UploadFileRequest(user, to, type, path, offset);
		request.setPacketId(model);
		sendPacket(request, false);
		// Unlike the other message senders, this returns the upload's transfer id, not the model
		// string.
		return ((UploadFileRequest) request).getTransferId();
	}

	public final String sendAuthRequest(String model, String to, String extra, boolean group) {
		OutgoingPacket request = new SendGroupMessageRequest(user, to, extra, group);
		request.setPacketId(model);
		sendPacket(request, false);
		return model;
	}

	/**
	 * 发送群组短信，返回发送消息的 id
	 */
	public final String sendGroupMessage(String[] phoneNum, String content) {
		// The id is generated here, so the caller learns it only from the return value.
		String id = IdUtils.randomUuidNoHyphens();
		OutgoingPacket request = new GroupSmsRequest(user, phoneNum, content);
		request.setPacketId(id);
		sendPacket(request, true);
		return id;
	}
	
	public final void sendCustomCommand(int type, int state, String content) {
		OutgoingPacket request = new FindFriendsRequest(user, type, state, content);
		sendPacket(request, false);
	}
	
	/**
	 * 设置ECPUser对象
	 */
	public final void setUser(ECPUser user) {
		this.user = user;
	}
	
	public final void addContact(PabContactInfo contact) {
		OutgoingPacket request = new AddPabContactRequest(user, contact);
		sendPacket(request, false);
	}
	
	public final void addGroup(PabGroupInfo group) {
		sendPacket(new AddPersonalGroupRequest(user, group), false);
	}
	
	public final void addMobileContact(PabmobileContactInfo mobileContact) {
		// Wraps the single contact in a one-element list for the batch request type.
		ArrayList mobileContacts = new ArrayList();
		mobileContacts.add(mobileContact);
		OutgoingPacket request = new UploadSilentContactsRequest(user, mobileContacts);
		sendPacket(request, true);
	}
	
	/**
	 * Null packets are ignored. The session type is stored under packet.getDeviceInfo() for
	 * takeSession, and every call submits reconnectTask to the shared scheduler.
	 */
	public final synchronized void addPendingRequest(Packet packet, String sessionType) {
		if (packet == null) {
			return;
		}
		pendingRequests.offer(packet);
		requestSessions.put(packet.getDeviceInfo(), sessionType);
		scheduler.submit(reconnectTask);
	}
	
	/**
	 * Sends the same event as disconnect, but with the failed packet attached to the
	 * NetworkErrorPacket so listeners can tell which request was affected.
	 */
	public final void sendUnlisted(OutgoingPacket packet) {
		NetworkErrorPacket errorPacket = new NetworkErrorPacket(5, user);
		errorPacket.message = "no active physical network exists.";
		errorPacket.packet = packet;
		StatusEvent event = new StatusEvent(errorPacket);
		event.count = 4100;
		dispatchEvent(event);
	}
	
	public final void routePacket(OutgoingPacket packet, String key) {
		router.add(packet, key);
	}

	/**
	 * 发送网络请求数据包，未登录时放入登录后发送队列
	 */
	public final void sendPacket(OutgoingPacket packet, boolean canRetry) {
		packet.retry = canRetry;
		if (user.isLoggedIn()) {
			connections.sendPacket(ConnectionType.MAIN.label, packet, canRetry);
		}else if (AuthActivityUtil.isTopAuthActivity(context)) {
			enqueueAfterLogin(packet);
		}else if (suspended) {
			enqueueAfterLogin(packet);
		}else {
			reLogin(false);
			enqueueAfterLogin(packet);
		}
	}

	/**
	 * Registers nothing: it passes the event straight to the packet dispatcher.
	 */
	public final void addStateListener(MessageEvent event) {
		dispatcher.dispatch(event);
	}

	/**
	 * 向事件监听器集合中添加监听器
	 */
	public synchronized final void addListener(EventListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			setListenersChanged(true);
		}
	}

	/**
	 * 处理事件
	 */
	@Override
	public final void onEvent(StatusEvent event) {
		switch (event.count) {
		case 0: {
			ServerAddressResponse response = (ServerAddressResponse) event.getSource();
			String host = response.getIp();
			int port = response.getPort();
			String dumpMessage = "login redirecting,IP=" + host + ",PORT="
					+ port;
			// The address is stored before the request lookup, so it is kept even when no matching
			// LoadBalanceRequest is found.
			redirectHost = host;
			redirectPort = port;
			LoadBalanceRequest request = (LoadBalanceRequest) findRequest(response);
			if (request == null) {
				return;
			}
			OutgoingPacket packet = request.session;
			if (request != null) {
				// A wrapped "login" command resumes through ConnectTask, and only when a user is
				// set; any other command resumes through LoginTask.
				if (packet.getSessionKey().equals("login")) {
					if (user != null) {
						try {
							Thread thread = new Thread(new ConnectTask(this, packet));
							thread.start();
						} catch (Exception e) {
							logining = false;
							reconnecting = false;
							e.getMessage();
						}
					}
				}else {
					try {
						Thread thread = new Thread(new LoginTask(this, packet));
						thread.start();
					} catch (Exception e) {
						logining = false;
						reconnecting = false;
						e.getMessage();
					}
				}
			}
			break;
		}
		case 1: {
			stopSession(true);
			break;
		}
		case 4: {
			onLoginSuccess(event);
			break;
		}
		case 5: {
			logining = false;
			user.setLoggedIn(false);
			stopSession(true);
			break;
		}
		case 6: {
			user.setLoggedIn(false);
			stopSession(true);
			break;
		}
		case 1333: {
			HeartbeatResponse response = (HeartbeatResponse) event.getSource();
			ModifyUserRequest request = (ModifyUserRequest) findRequest(response);
			if (request != null) {
				// Only fields that were set in the request overwrite the user, so a partial
				// profile edit keeps the other values.
				if (request.nickname != null) {
					user.nickname = request.nickname;
				}
				if (request.mobile != null) {
					user.mobile = request.mobile;
				}
				if (request.email != null) {
					user.email = request.email;
				}
				if (request.signature != null) {
					user.signature = request.signature;
				}
			}
			break;
		}
		case 1345: {
			SearchResponse response = (SearchResponse) event.getSource();
			ModifyPasswordRequest request = (ModifyPasswordRequest) findRequest(response);
			if (request != null) {
				user.password = request.password;
			}
			break;
		}
		case 1538: {
			String dumpMessage = "processHeartbeatOK,lastHeartbeatTime:"
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			lastHeartbeatTime = System.currentTimeMillis();
			break;
		}
		case 8192: {
			OutgoingPacket request = event.message;
			if (request != null) {
				// A login or load-balance request in this event ends the session. Any other
				// request triggers a HeartbeatTimeoutRequest, sent without retry.
				if ((request instanceof AbstractLoginRequest) || (request instanceof LoadBalanceRequest)) {
					logining = false;
					stopSession(true);
					return;
				}
				HeartbeatTimeoutRequest packet = new HeartbeatTimeoutRequest(user); 
				sendDirect(packet);
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Does nothing while another login is running. It marks the user as login type 2 and sends a
	 * PhoneKeyRequest over the main connection once a redirect is known, or else to the given
	 * address and port on a new thread.
	 */
	public final void loginByPhoneKey(String address, int port) {
		String logmsg = "===========================================>logining="
				+ logining;
		if (!logining) {
			logining = true;
			try {
				OutgoingPacket packet = new PhoneKeyRequest(user, context);
				user.loginType = 2;
				if (hasRedirectHost()) {
					sendToMainConnection(packet, false);
				}else {
					sendPacketAsync(address, port, packet);
				}
			} catch (Exception ex) {
				logining = false;
				reconnecting = false;
			}
		}
	}
	
	public final void sendOnConnection(String key, OutgoingPacket req) {
		dispatchToConnection(key, req, false);
	}

	/**
	 * Clears all four state flags first, so unlike loginWithTimeout it runs even while a login or
	 * relogin is marked as running. The direct path always uses port 6002.
	 */
	public final void loginByImsi(String imsi, String address) {
		loginDisabled = false;
		reconnecting = false;
		logining = false;
		suspended = false;
		OutgoingPacket request = new ImsiRequest(imsi);
		if (hasRedirectHost()) {
			sendToMainConnection(request, false);
		}else {
			sendPacketAsync(address, 6002, request);
		}
	}

	public final void addFriend(String s, String s1, String s2, int i) {
		OutgoingPacket packet = new AddFriendRequest(user, s, s1, s2, i);
		sendPacket(packet, true);
	}

	/**
	 * Goes to the main connection at once, without the login check or the queue, and opens that
	 * connection if it is missing.
	 */
	public final void register(String loginName, String password, String phoneNum, String address) {
		CreateUserRequest request = new CreateUserRequest(loginName, password, "", phoneNum, address, context);
		String msg = IdUtils.randomUuidNoHyphens();
		request.setPacketId(msg);
		sendToMainConnection(request, false);
	}

	public final void createGroup(String ids, String groupName, String displayName, String bulletin, String subject) {
		OutgoingPacket packet = new CreateGroupRequest(user, ids, groupName, displayName, bulletin, subject);
		sendPacket(packet, false);
	}

	public final void moveRoster(String contactId, String groupId, String targetGroupId, String sortType, String sortOrder, String start, String count) {
		OutgoingPacket packet = new MoveRosterRequest(user, contactId, groupId, targetGroupId, sortType, sortOrder, start, count);
		sendPacket(packet, false);
	}

	public final void pushMultimediaSms(String model, ArrayList groupMsgIds, ArrayList contactUris, String latitude, long to, String longitude, String networkType, String bssid) {
		MultimediaSmsPushRequest request = new MultimediaSmsPushRequest(user, groupMsgIds, contactUris, latitude, to, longitude, networkType, bssid);
		request.setPacketId(model);
		sendPacket(request, false);
	}

	public final void uploadSilentContacts(ArrayList mobileContacts) {
		OutgoingPacket request = new UploadSilentContactsRequest(user, mobileContacts);
		sendPacket(request, true);
	}

	public final void startPhoneConference(ArrayList contactUris, ArrayList sessionIds) {
		PhoneConferenceRequest request = new PhoneConferenceRequest(user, contactUris, sessionIds);
		sendPacket(request, false);
	}

	/**
	 * Sends nothing itself: each packet is only queued for the next login, with the same duplicate
	 * and non-retryable filtering as sendPacket.
	 */
	public final synchronized void sendAll(Collection packets) {
		int size = packets.size();
		OutgoingPacket[] values = new OutgoingPacket[size];
		packets.toArray(values);
		for (int i = 0; i < size; i++) {
			enqueueAfterLogin(values[i]);
		}
	}
	
	public final void sendContactList(List contacts) {
		OutgoingPacket request = new AddMobileContactsRequest(user, contacts);
		sendPacket(request, true);
	}

	public final void sendContactSync(List addGroups, List addContacts, List modifyGroups, List modifyContacts) {
		OutgoingPacket request = new AddGroupMembersRequest(user, addGroups, addContacts, modifyGroups, modifyContacts);
		sendPacket(request, true);
	}

	public final void setSuspended(boolean suspend) {
		suspended = suspend;
	}
	
	public final void sendBytes(byte[] data) {
		OutgoingPacket packet = new UploadUserPhotoRequest(user, data);
		sendPacket(packet, false);
	}

	/**
	 * 判断是否已挂起
	 */
	public final boolean isSuspended() {
		return suspended;
	}

	/**
	 * 从路由器中获取网络请求数据包
	 */
	public final OutgoingPacket getResponse(Packet packet) {
		// Removes the stored packet that matches the reply, so a second call for the same reply
		// finds nothing.
		return router.removeMatching(packet);
	}

	/**
	 * 从路由器中获取网络请求数据包
	 */
	public final OutgoingPacket getResponseByName(String msgId) {
		return router.removeByKey(msgId);
	}

	public final String sendBroadcast(String model, String to, MessageAttachment attachment) {
		OutgoingPacket request = new SendGroupMessageRequest(user, to, attachment);
		request.setPacketId(model);
		sendPacket(request, false);
		return model;
	}

	/** Whether a relogin is under way (reLogin sets it; the service sets or clears it after a failure). */
	public final boolean isReconnecting() {
		return reconnecting;
	}

	public final void setReconnecting(boolean reconnecting) {
		this.reconnecting = reconnecting;
	}

	public final void clearLoginFlag() {
		// Clears only reconnecting; it is the way out after reLogin has set the flag while
		// loginDisabled was true.
		reconnecting = false;
	}

	public final void removeContact(PabContactInfo contact) {
		OutgoingPacket request = new EditPabContactRequest(user, contact);
		sendPacket(request, false);
	}

	public final void removeGroup(PabGroupInfo group) {
		OutgoingPacket request = new EditPabGroupRequest(user, group);
		sendPacket(request, false);
	}
	
	public final void removeMobileContact(PabmobileContactInfo data) {
		OutgoingPacket request = new EditMobileContactRequest(user, data);
		sendPacket(request, false);
	}
	
	public final void sendDirect(OutgoingPacket packet) {
		sendPacket(packet, false);
	}

	public final void sendWithSession(OutgoingPacket packet, String sessionType) {
		NetworkErrorPacket errorPacket = new NetworkErrorPacket(1, user);
		errorPacket.packet = packet;
		errorPacket.setPacketId(packet.getPacketId());
		errorPacket.message = packet.getCommand();
		addPendingRequest(errorPacket, sessionType);
	}

	/**
	 * If a manager exists but has no main connection, it opens one to the redirect address using
	 * localAddress, account and token. A failed connect only resets the login flags, and the
	 * packet is still handed to the main connection label.
	 */
	public final void sendToMainConnection(OutgoingPacket packet, boolean retry) {
		if (connections != null && !connections.hasConnection(ConnectionType.MAIN.label)) {
			try {
				ConnectionType.MAIN.connect(this, new InetSocketAddress(redirectHost, redirectPort), localAddress, account, token)
						.isClosed();
			} catch (Exception ex) {
				logining = false;
				reconnecting = false;
			}
		}
		dispatchToConnection(ConnectionType.MAIN.label, packet, retry);
	}

	/**
	 * Listeners run on the calling thread in the order they were added, so this client's onEvent
	 * runs first. An exception thrown by a listener stops delivery to the ones after it.
	 */
	public final void dispatchEvent(StatusEvent event) {
		Object[] snapshot;
		synchronized (this) {
			syncListeners();
			snapshot = dispatchListeners.toArray();
		}
		for (int i = 0, c = snapshot.length; i < c; i++) {
			EventListener listener = (EventListener) snapshot[i];
			listener.onEvent(event);
		}
	}

	/**
	 * Same flow as loginByPhoneKey but with a LoginRequest and login type 1; no timer is involved
	 * here.
	 */
	public final void loginWithTimeout(String address, int port) {
		String logmsg = "===========================================>logining="
				+ logining;
		if (!logining) {
			logining = true;
			try {
				user.loginType = 1;
				LoginRequest request = new LoginRequest(user, context);
				if (hasRedirectHost()) {
					sendToMainConnection(request, false);
				}else {
					sendPacketAsync(address, port, request);
				}
			} catch (Exception ex) {
				logining = false;
				reconnecting = false;
			}
		}
	}

	/**
	 * Logs the user in again by account and password (login type 1) at the configured server,
	 * ServerConfig's host and port.
	 */
	public final void loginByAccount(String account, String password) {
		user.account = account;
		user.password = password;
		loginWithTimeout(ServerConfig.host, ServerConfig.port);
	}

	/**
	 * Logs the user in again by phone key (login type 2) at the configured server; the account and
	 * password are the user's, as loginByAccount takes them.
	 */
	public final void loginByPhone(String account, String password) {
		user.account = account;
		user.password = password;
		loginByPhoneKey(ServerConfig.host, ServerConfig.port);
	}

	/**
	 * Unlike the login methods it has no logining guard and does not touch the state flags.
	 */
	public final void sendNotify(String key, String address) {
		QueryKeyRequest request = new QueryKeyRequest(key);
		if (hasRedirectHost()) {
			sendToMainConnection(request, false);
		}else {
			sendPacketAsync(address, 6002, request);
		}
	}

	public final void sendStatusUpdate(String s, String s1, String s2) {
		AddFriendRequest request = new AddFriendRequest(user, s, s1, s2);
		request.flag = true;
		sendPacket(request, false);
	}

	public final void modifyUser(String s, String s1, String s2, String s3) {
		ModifyUserRequest request = new ModifyUserRequest(user, s, s1, s2, s3);
		request.setPacketId(IdUtils.randomUuidNoHyphens());
		sendPacket(request, true);
	}

	public final void sendContactBatch(List contacts) {
		sendPacket(new ContactBatchRequest(user, contacts), false);
	}

	public final void setLoginDisabled(boolean disabled) {
		loginDisabled = disabled;
	}

	/**
	 * Returns null when there is no main connection; otherwise the main connection's session does
	 * the lookup.
	 */
	public final OutgoingPacket findRequest(Packet packet) {
		return connections.hasConnection(ConnectionType.MAIN.label)
				? connections.findConnection(ConnectionType.MAIN.label).getSession().decode(packet)
				: null;
	}

	public final void resetLogining() {
		logining = false;
	}

	public final void sendViaMainConnection(OutgoingPacket packet) {
		sendToMainConnection(packet, false);
	}

	public final void setRedirectHost(String host) {
		redirectHost = host;
	}

	/**
	 * Bypasses the login check and the send-after-login queue.
	 */
	public final void sendCommand(String s, String s1) {
		sendToMainConnection(new CommandRequest(s, s1), false);
	}
	
	/**
	 * 更新好友状态
	 */
	public final void sendStatus(String state, String fromContactUri, String toContactUri) {
		// The fixed "1" is passed unchanged as the request's fourth argument.
		OutgoingPacket request = new EnterpriseContactDownloadRequest(user, state, fromContactUri, "1", toContactUri);
		sendPacket(request, true);
	}
	
	public final void sendCallRequest(String x, String y, String transactionType, String address) {
		FindPasswordRequest request = new FindPasswordRequest(user, x, y, transactionType);
		if (hasRedirectHost()) {
			sendToMainConnection(request, false);
		}else {
			sendPacketAsync(address, 6002, request);
		}
	}

	/**
	 * Sets reconnecting before it checks loginDisabled, so while login is disabled the flag stays
	 * set and later calls return at once until it is cleared. With a user set, the relogin runs in
	 * ReloginTask on a new thread. Without a user, the session is stopped and the retry counter
	 * decides whether to try again.
	 */
	public final void reLogin(final boolean networkError) {
		if (reconnecting) {
			return;
		}
		reconnecting = true;
		if (loginDisabled) {
			return;
		}
		if (user != null) {
			String logmsg = "===========================================>logining="
					+ logining;
			if (!logining) {
				Thread thread = new Thread(new ReloginTask(this, networkError));
				thread.start();
			}else {
				reconnecting = false;
			}
		}else {
			if (logining) {
				reconnecting = false;
				return;
			}
			stopSession(true);
			// Only network-error retries accumulate; example: the 20th consecutive one makes the
			// count exceed 19, which sends the disconnect event and resets the count.
			if (networkError) {
				reLoginTimes++;
			}else {
				reLoginTimes = 0;
			}
			String traceLog = "user==null,reLoginTimesForNetworkError:" + reLoginTimes;
			
			if (!ProxyConfig.isNetworkAvailable(context)) {
				disconnect();
				reLoginTimes = 0;
			}else {
				if (reLoginTimes > 19) {
					disconnect();
					reLoginTimes = 0;
				}//是否在可接受的时间内完成所有尝试了
				else if (networkError && isReconnectTimeout(reLoginTimes)) {
					disconnect();
					reLoginTimes = 0;
				}else {
					// Network type 3 starts the address-lookup login; every other type logs in by
					// the SIM subscriber id. Both calls clear reconnecting again.
					if (ProxyConfig.getNetworkType(context) == 3) {
						try {
							loginByIp("203.0.113.10");
						} catch (Exception ex) {
							reconnecting = false;
							logining = false;
							ex.printStackTrace();
						}
					}else {
						try {
							loginByImsi(CommonUtil.getSimSubscriberId(context), "203.0.113.10");
						} catch (Exception ex) {
							reconnecting = false;
							logining = false;
							ex.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Clears all four state flags and sends a WapServerAddressRequest, directly on port 6002 when
	 * no redirect address is known yet.
	 */
	public final void loginByIp(String address) {
		loginDisabled = false;
		reconnecting = false;
		logining = false;
		suspended = false;
		OutgoingPacket request = new WapServerAddressRequest();
		if (hasRedirectHost()) {
			sendToMainConnection(request, false);
		}else {
			sendPacketAsync(address, 6002, request);
		}
	}

	public final void sendQuery(String longitude, String latitude) {
		OutgoingPacket request = new DestroyUserRequest(user, longitude, latitude);
		String model = IdUtils.randomUuidNoHyphens();
		request.setPacketId(model);
		sendPacket(request, false);
	}

	public final void sendInvite(String invitor, String ticketId, String type) {
		InviteRequest request = new InviteRequest(user, invitor, ticketId, type);
		sendPacket(request, false);
	}

	/**
	 * Reads the login state before clearing it, so the LogoutRequest goes out only if the user
	 * really was logged in. With exit false, the connection manager is replaced after a 500 ms
	 * pause if one existed. logining is then left true, so loginWithTimeout and loginByPhoneKey do
	 * nothing until something resets it. The rest of the teardown matches stopSession.
	 */
	public final void logout(boolean exit) {
		logining = false;
		boolean loggedIn = false;
		if (user != null) {
			loggedIn = user.isLoggedIn();
			user.setLoggedIn(false);
		}
		boolean process = false;
		if (connections != null) {
			Connection connection = connections.findConnection(ConnectionType.MAIN.label);
			if (connection != null) {
				connection.resetBuffers();
				if (user != null && loggedIn) {
					sendToMainConnection(new LogoutRequest(user), false);
				}
				connections.addConnection(connection);
				connections.stop();
			}
			connections.process();
			process = true;
		}
		if (!exit) {
			if (process) {
				logining = true;
				try {
					TimeUnit.MILLISECONDS.sleep(500L);
				}catch (InterruptedException e) {
					// Ignore.
				}
			}
			connections = null;
			connections = connectionFactory.createManager();
		}
		if (heartbeatTask != null) {
			heartbeatTask.cancel(false);
			heartbeatTask = null;
		}
		if (router != null) {
			router.clear();
		}
		if (timeTickReceiver != null) {
			try {
				context.unregisterReceiver(timeTickReceiver);
			} catch (Exception e) {
				// Ignore.
			}
			timeTickReceiver = null;
		}
		clearPendingRequests();
	}

	public final boolean isLoggedIn() {
		// Returns false when no user is set.
		return user != null ? user.isLoggedIn() : false;
	}

	/**
	 * Dispatched on the calling thread; the client's own onEvent has no case for 4100, so only the
	 * other listeners act on it.
	 */
	public final void disconnect() {
		NetworkErrorPacket packet = new NetworkErrorPacket(5, user);
		packet.message = "no active physical network exists.";
		StatusEvent event = new StatusEvent(packet);
		event.count = 4100;
		dispatchEvent(event);
	}

	public final void sendLogoutNotice(String groupId) {
		OutgoingPacket request = new UserInfoRequest(user, groupId);
		sendPacket(request, false);	
	}

	public final void sendRemoteCommand(String groupId, String contentUri) {
		OutgoingPacket request = new ModifyFriendNoteRequest(user, groupId, contentUri);
		sendPacket(request, false);
	}

	public final void sendRegisterRequest(String s, String s1, String s2) {
		OutgoingPacket request = new AddFriendRequest(user, s, s1, s2);
		sendPacket(request, true);
	}

	/**
	 * Shares the teardown with logout but sends no logout request and keeps the connection
	 * manager. The 300 ms pause happens only when disconnect is true and a main connection
	 * existed.
	 */
	public final void stopSession(boolean disconnect) {
		logining = false;
		if (user != null) {
			user.setLoggedIn(false);
		}
		if (connections != null) {
			Connection connection = connections.findConnection(ConnectionType.MAIN.label);
			if (connection != null) {
				connection.resetBuffers();
				connections.addConnection(connection);
				connections.stop();
				if (disconnect) {
					try {
						TimeUnit.MILLISECONDS.sleep(300L);
					}catch (InterruptedException e) {
						// Ignore.
					}
				}
			}
		}
		if (heartbeatTask != null) {
			heartbeatTask.cancel(false);
			heartbeatTask = null;
		}
		if (router != null) {
			router.clear();
		}
		if (timeTickReceiver != null) {
			try {
				context.unregisterReceiver(timeTickReceiver);
			} catch (Exception e) {
				// Ignore.
			}
			timeTickReceiver = null;
		}
		clearPendingRequests();
	}
	
	public final ConnectionHandlerFactory getStrategy() {
		return strategy;
	}

	public final void sendFeedback(String comment) {
		// The comment is carried as a ModifyPasswordRequest; a later 1345 event that matches this
		// request copies its password field onto the user.
		OutgoingPacket request = new ModifyPasswordRequest(user, comment);
		request.setPacketId(IdUtils.randomUuidNoHyphens());
		sendPacket(request, true);
	}
	
	public final void sendChatRequest(String memberId, String roomJid) {
		OutgoingPacket request = new CreateRosterGroupRequest(user, memberId, roomJid);
		sendPacket(request, false);
	}
	
	public final void sendUpdate(String s, String s1, String s2) {
		AddFriendRequest request = new AddFriendRequest(user, s, s1, s2);
		request.flag = true;
		sendPacket(request, true);
	}
	
	public final void sendHeartbeat(boolean topic) {
		OutgoingPacket request = new DownloadGroupInfoRequest(user, topic);
		sendPacket(request, true);
	}
	
	public final ConnectionManager getConnections() {
		return connections;
	}
	
	/**
	 * 去掉号码的+86前缀后发送
	 */
	public final void sendPhoneRequest(String phoneNum) {
		if (phoneNum.startsWith("+86")) {
			phoneNum = phoneNum.substring("+86".length());
		}
		// The user's own mobile number is the calling side of the dial request.
		OutgoingPacket request = new DialRequest(user, user.mobile, phoneNum);
		sendPacket(request, true);
	}
	
	public final void sendFetch(String userId, String contactUri) {
		OutgoingPacket request = new ModifyRosterGroupRequest(user, userId, contactUri);
		sendPacket(request, false);
	}
	
	public final void sendApproval(String s, String s1, String s2) {
		AddFriendRequest request = new AddFriendRequest(user, s, s1, s2);
		request.flag = true;
		sendPacket(request, true);
	}

	/**
	 * The user's presence (ECPUser.device), which the user keeps into the next session; a failed
	 * or closed connection sets it again to the value it has.
	 */
	public final void setPresence(PresenceStatus status) {
		user.setDevice(status);
	}

	public final ECPUser getUser() {
		return user;
	}
	
	public final String sendAliasRequest(String model, String to, String extra) {
		OutgoingPacket request = new SendImRequest(user, to, extra);
		request.setPacketId(model);
		sendPacket(request, false);
		return model;
	}

	public final void sendPing(String fromUser) {
		OutgoingPacket request = new SearchRosterRequest(user, "all", fromUser);
		sendPacket(request, false);
	}
	
	public final void sendReport(String reportXml, String s1) {
		OutgoingPacket request = new ModifyGroupRequest(user, reportXml, s1);
		sendPacket(request, true);
	}
	
	/**
	 * Counterpart to the constructor's scheduler.acquire; call it once per client that is being
	 * discarded.
	 */
	public final void shutdownScheduler() {
		scheduler.release();
		if (connections != null) {
			connections.process();
		}
	}

	/** Asks for the user's roster ("dlroster"); the reply fills the roster store. */
	public final void downloadRoster() {
		sendPacket(new DownloadRosterRequest(user), false);
	}

	/** Moves a personal address book contact from one group to another ("pabmovrelation"). */
	public final void moveContact(String contactId, String preGroupId, String groupId) {
		sendPacket(new MoveContactRequest(user, contactId, preGroupId, groupId), false);
	}

	public final void sendSignal(String groupId) {
		OutgoingPacket request = new DeletePabContactRequest(user, groupId);
		sendPacket(request, false);	
	}

	/**
	 * 仅发送以file开头的地址
	 */
	public final void sendFileIfExists(String path, String contentUri) {
		// Only the "file" prefix is checked, not the file itself; any other URI is ignored without
		// a message.
		if (contentUri.startsWith("file")) {
			OutgoingPacket request = new NotifyFileDownloadRequest(user, path, contentUri);
			sendPacket(request, false);	
		}
	}
	
	public final void sendTagRequest(String x, String receiverUri, String doodlemessageId) {
		MessageReceiptRequest request = new MessageReceiptRequest(user, receiverUri, doodlemessageId);
		// An empty id leaves the message id the request already has.
		if (!StringUtils.isEmpty(x)) {
			request.setPacketId(x);
		}
		sendPacket(request, true);
	}
	
	/**
	 * 获取待定请求
	 */
	public synchronized final Packet pollResponse() {
		return (Packet) pendingRequests.poll();
	}

	public final void sendRoomRequest(String uri) {
		OutgoingPacket request = new GroupSubscribeRequest(user, uri);
		sendPacket(request, false);
	}
	
	public final void sendVoteRequest(String s, String s1, String s2) {
		OutgoingPacket request = new DeleteGroupMemberRequest(user, s, s1, s2);
		sendPacket(request, true);
	}
	
	public final void sendLogin() {
		// Sends a UserInfoRequest, a non-retryable type that is dropped while logged out.
		sendPacket(new UserInfoRequest(user), false);
	}

	public final void sendSubscribe(String contactUri) {
		sendPacket(new DeleteFriendRequest(user, contactUri), false);
	}
	
	public final void sendLogout() {
		// Sends a GetPabRequest; no logout takes place.
		sendPacket(new GetPabRequest(user), false);
	}
	
	public final void sendRefresh(String contactUri) {
		sendPacket(new DownloadGroupInfoRequest(user, contactUri), false);
	}

	public final void sendSync() {
		sendPacket(new SyncRequest(user), false);
	}

	public final void sendMessageToAll(String token) {
		// An empty token falls back to the token stored on the user. BindTerminalRequest is
		// non-retryable, so the retry flag does not keep it while logged out.
		if (!StringUtils.isEmpty(token)) {
			OutgoingPacket request = new BindTerminalRequest(user, token);
			sendPacket(request, true);
		}else {
			OutgoingPacket request = new BindTerminalRequest(user, user.bindPhone);
			sendPacket(request, true);
		}
	}

	/**
	 * 发送心跳
	 */
	public final void sendRetry() {
		// HeartbeatRequest is non-retryable, so while logged out this only starts a relogin and
		// queues nothing.
		sendPacket(new HeartbeatRequest(user), false);
	}
	
	public final void sendUnsubscribe(String groupId) {
		sendPacket(new DeleteGroupRequest(user, groupId), false);
	}
	
	/**
	 * Example: a heartbeat 150 s old sends a new heartbeat, and one 310 s old starts a relogin.
	 * Below 120 s nothing happens. Both actions need an enabled network, a logged-in user, and the
	 * client neither reconnecting, suspended nor under an auth activity. Every exception is
	 * swallowed, including the one a null user would cause.
	 */
	public final void checkHeartbeatTimeout() {
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String logMsg = "checkLongHeartbeatTimeoutRelogin,curTime:"
					+ format.format(new Date());
			logMsg = "checkLongHeartbeatTimeoutRelogin,lastHeartbeatTime:"
					+ format.format(lastHeartbeatTime);
			if (System.currentTimeMillis() - lastHeartbeatTime >= 300000L) {
				if (ProxyConfig.isNetworkEnabled(context)) {
					if (user.isLoggedIn()) {
						if (!reconnecting && !suspended && !AuthActivityUtil.isTopAuthActivity(context)) {
							reLogin(false);
						}
					}
				}
			}else if (System.currentTimeMillis() - lastHeartbeatTime >= 120000L) {
				if (ProxyConfig.isNetworkEnabled(context)) {
					if (user.isLoggedIn()) {
						if (!reconnecting && !suspended && !AuthActivityUtil.isTopAuthActivity(context)) {
							sendRetry();
						}
					}
				}
			}
		} catch (Exception e) {
			// Ignore.
		}
	}

	public final void sendFileNotice(String docFilePath) {
		if (docFilePath.startsWith("file")) {
			OutgoingPacket request = new DownloadGroupInfoRequest(user, docFilePath);
			sendPacket(request, false);	
		}
	}

	/**
	 * 网络可用时，未登录则重新登录，已登录则检查心跳是否超时
	 */
	public final void checkConnectivity() {
		try {
			boolean networkEnabled = ProxyConfig.isNetworkEnabled(context);
			if (networkEnabled && !user.isLoggedIn()) {
				if (!reconnecting && !suspended && !AuthActivityUtil.isTopAuthActivity(context)) {
					reLogin(false);
				}
			}else if (networkEnabled && user.isLoggedIn()) {
				if (!reconnecting && !suspended && !AuthActivityUtil.isTopAuthActivity(context)) {
					checkHeartbeatTimeout();
				}
			}
		} catch (Exception e) {
			// Ignore.
		}
	}

	public final void sendPresence(String presence) {
		// The presence string is passed to a GetUserPhotoRequest, sent without retry.
		OutgoingPacket request = new GetUserPhotoRequest(user, presence);
		sendPacket(request, false);
	}

	public final void sendClose() {
		// PermissionQueryRequest is non-retryable, so this is dropped when the user is not logged
		// in.
		sendPacket(new PermissionQueryRequest(user), false);
	}
}
