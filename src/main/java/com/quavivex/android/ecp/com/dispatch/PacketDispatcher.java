/*
 * Turns each inbound protocol packet into a StatusEvent and hands it back to the EcpClient through
 * dispatchEvent. The event carries a numeric count that identifies the outcome and, for failed
 * replies, the server's result code. onMessageEvent drops null packets and packets the client has
 * no session for. It then splits network-error and reaction packets from ordinary ones. Ordinary
 * packets are decoded, held back until login unless their type is allowed earlier, and matched
 * with the request that caused them. A long chain of type-string tests then picks a parser and an
 * event count. For paged downloads the original request is sent again on the MAIN connection until
 * the server signals the last page. The user recorded on a successful login reply gates every
 * later packet.
 */
package com.quavivex.android.ecp.com.dispatch;

import com.quavivex.android.ecp.com.beans.ECPUser;
import com.quavivex.android.ecp.com.EcpClient;
import com.quavivex.android.ecp.com.event.MessageEvent;
import com.quavivex.android.ecp.com.event.MessageListener;
import com.quavivex.android.ecp.com.event.StatusEvent;
import com.quavivex.android.ecp.com.transport.ConnectionHandler;
import com.quavivex.android.ecp.com.transport.ConnectionType;
import unnamed.StringUtils;
import com.quavivex.android.ecp.com.util.XmlUtils;
import com.quavivex.android.ecp.com.packet.action.NetworkErrorPacket;
import com.quavivex.android.ecp.com.packet.action.NullPacket;
import com.quavivex.android.ecp.com.packet.action.ReactionPacket;
import com.quavivex.android.ecp.com.protocol.request.ConfirmResponse;
import com.quavivex.android.ecp.com.protocol.request.DownloadRosterPacket;
import com.quavivex.android.ecp.com.protocol.request.AnsAddGroupMemberPacket;
import com.quavivex.android.ecp.com.protocol.request.ReceiptResponse;
import com.quavivex.android.ecp.com.protocol.request.BindResponse;
import com.quavivex.android.ecp.com.protocol.request.ConnectAckResponse;
import com.quavivex.android.ecp.com.protocol.request.BuildRelationPacket;
import com.quavivex.android.ecp.com.protocol.request.CtdPacket;
import com.quavivex.android.ecp.com.protocol.request.ChangeResponse;
import com.quavivex.android.ecp.com.protocol.request.ImsiPacket;
import com.quavivex.android.ecp.com.protocol.request.QueryAckResponse;
import com.quavivex.android.ecp.com.protocol.request.EabSearchPacket;
import com.quavivex.android.ecp.com.protocol.request.ContactListExtResponse;
import com.quavivex.android.ecp.com.protocol.request.ContactListResponse;
import com.quavivex.android.ecp.com.protocol.request.ContactInfoResponse;
import com.quavivex.android.ecp.com.protocol.request.ContactSearchResponse;
import com.quavivex.android.ecp.com.protocol.request.ListResultResponse;
import com.quavivex.android.ecp.com.protocol.request.CreateUserPacket;
import com.quavivex.android.ecp.com.protocol.request.RegisterAckResponse;
import com.quavivex.android.ecp.com.protocol.request.PresenceResponse;
import com.quavivex.android.ecp.com.protocol.request.DeleteResponse;
import com.quavivex.android.ecp.com.protocol.request.CloseResponse;
import com.quavivex.android.ecp.com.protocol.request.NoopResponse;
import com.quavivex.android.ecp.com.protocol.request.DelGmPacket;
import com.quavivex.android.ecp.com.dispatch.incoming.response.EnterpriseContactResponse;
import com.quavivex.android.ecp.com.protocol.request.ErrorCodeResponse;
import com.quavivex.android.ecp.com.protocol.request.ExtendedResponse;
import com.quavivex.android.ecp.com.protocol.request.FindFriendsPacket;
import com.quavivex.android.ecp.com.protocol.request.GroupInfoResponse;
import com.quavivex.android.ecp.com.protocol.request.GetSmsPacket;
import com.quavivex.android.ecp.com.protocol.request.FileUploadResponse;
import com.quavivex.android.ecp.com.protocol.request.GroupIdResponse;
import com.quavivex.android.ecp.com.protocol.request.GroupOperationResponse;
import com.quavivex.android.ecp.com.protocol.request.PabGroupPacket;
import com.quavivex.android.ecp.com.protocol.request.HeartbeatResponse;
import com.quavivex.android.ecp.com.protocol.request.LoginResponse;
import com.quavivex.android.ecp.com.protocol.request.MessageAckResponse;
import com.quavivex.android.ecp.com.protocol.request.ModifyResponse;
import com.quavivex.android.ecp.com.protocol.request.SyncAckResponse;
import com.quavivex.android.ecp.com.protocol.request.ReadyResponse;
import com.quavivex.android.ecp.com.protocol.request.PabMobileGetPacket;
import com.quavivex.android.ecp.com.protocol.request.ParsedListResponse;
import com.quavivex.android.ecp.com.protocol.request.ProbeResponse;
import com.quavivex.android.ecp.com.protocol.request.ReportResponse;
import com.quavivex.android.ecp.com.protocol.request.NotifyResponse;
import com.quavivex.android.ecp.com.protocol.request.QueryGroupImPacket;
import com.quavivex.android.ecp.com.protocol.request.QueryKeyPacket;
import com.quavivex.android.ecp.com.protocol.request.LogoutResponse;
import com.quavivex.android.ecp.com.protocol.request.RetryResponse;
import com.quavivex.android.ecp.com.protocol.request.RosterContactResponse;
import com.quavivex.android.ecp.com.protocol.request.UpdateAckResponse;
import com.quavivex.android.ecp.com.protocol.request.SearchAckResponse;
import com.quavivex.android.ecp.com.protocol.request.SearchResponse;
import com.quavivex.android.ecp.com.protocol.request.SendPhoneResponse;
import com.quavivex.android.ecp.com.protocol.request.SendToUserPacket;
import com.quavivex.android.ecp.com.protocol.request.ServerAddressResponse;
import com.quavivex.android.ecp.com.protocol.request.ServerUrlResponse;
import com.quavivex.android.ecp.com.protocol.request.SmsPacket;
import com.quavivex.android.ecp.com.protocol.request.StatusResponse;
import com.quavivex.android.ecp.com.protocol.request.SubscribeResponse;
import com.quavivex.android.ecp.com.protocol.request.VersionedContactListResponse;
import com.quavivex.android.ecp.com.protocol.request.PabMobilePacket;
import com.quavivex.android.ecp.com.protocol.request.UserInfoResponse;
import com.quavivex.android.ecp.com.message.parser.AddRosterNotifyPacket;
import com.quavivex.android.ecp.com.message.parser.AutoUpdateNotifyPacket;
import com.quavivex.android.ecp.com.message.parser.CtdNotifyPacket;
import com.quavivex.android.ecp.com.message.parser.DelMemberNotifyPacket;
import com.quavivex.android.ecp.com.message.parser.ImMediaReceived;
import com.quavivex.android.ecp.com.message.parser.GroupInfoParser;
import com.quavivex.android.ecp.com.message.parser.GroupInviteNotifyPacket;
import com.quavivex.android.ecp.com.message.parser.GroupEventParser;
import com.quavivex.android.ecp.com.message.parser.GroupMemberParser;
import com.quavivex.android.ecp.com.message.parser.GroupMessageReceived;
import com.quavivex.android.ecp.com.message.parser.RecvGroupPsPacket;
import com.quavivex.android.ecp.com.message.parser.ChatMessageParser;
import com.quavivex.android.ecp.com.message.parser.NewRosterIntoGroupNotifyPacket;
import com.quavivex.android.ecp.com.message.parser.PresenceEvent;
import com.quavivex.android.ecp.com.message.parser.ResponseCodeParser;
import com.quavivex.android.ecp.com.message.parser.ResultCodeParser;
import com.quavivex.android.ecp.com.message.parser.RecvArPacket;
import com.quavivex.android.ecp.com.message.parser.SenderEventParser;
import com.quavivex.android.ecp.com.message.parser.RecvSmsPacket;
import com.quavivex.android.ecp.com.message.parser.ImStatusUpdate;
import com.quavivex.android.ecp.com.message.parser.XmlMessageParser;
import com.quavivex.android.ecp.com.request.BindTerminalRequest;
import com.quavivex.android.ecp.com.request.DialRequest;
import com.quavivex.android.ecp.com.request.EnterpriseContactDownloadRequest;
import com.quavivex.android.ecp.com.request.GroupSmsRequest;
import com.quavivex.android.ecp.com.request.HeartbeatRequest;
import com.quavivex.android.ecp.com.request.MessageReceiptRequest;
import com.quavivex.android.ecp.com.request.NotifyFileDownloadRequest;

/**
 * PacketDispatcher processes incoming packets.
 */
public final class PacketDispatcher implements MessageListener {
	
	/**
	 * Set in one place only, from session.getUser(), when a command reply of type "login" reports
	 * "ok". While it is null or not logged in, only types that isPreLoginPacket allows get past
	 * the gate. Its cancelLogin flag is checked on both the error path and the ordinary path.
	 */
	private ECPUser currentUser;
    /**
     * Replaced with the result of session.takeSession for every non-null packet. It is read only
     * to test for null, which drops the packet before any event is built.
     */
    private ConnectionHandler pendingRequest;
    /**
     * Every event and every resend goes through this client. It also maps replies back to the
     * requests that were sent, through getResponse, getResponseByName and findRequest.
     */
    private EcpClient session;

	/**
	 * currentUser starts out null, so until a login reply succeeds only the pre-login packet types
	 * are processed.
	 */
	public PacketDispatcher(EcpClient connectionManager) {
		this.session = connectionManager;
	}

	/**
	 * Tests only bit 0 of the packet flags. For example, flags 0x3 are accepted and flags 0x2 are
	 * rejected, whatever the other bits hold.
	 */
	@Override
	public final boolean accept(Packet packet) {
		return (packet.getPriority() & 0x1) != 0 ;
	}

    /**
     * The order of steps matters: the NullPacket check, then the session lookup, then the error or
     * reaction handling, and only then decoding. Each early return discards the packet without
     * sending any event. Apart from the error-packet branch, every parse failure also ends in a
     * silent return, so listeners see either one event per packet or none. A packet that passes
     * all the gates is dispatched by its type string, and unknown types fall through to
     * dispatchErrorPacket.
     */
    @Override
	public final void onMessageEvent(MessageEvent messageEvent) {

		// The event source must be a Packet; any other source makes this cast throw
		// ClassCastException.
		Packet inPacket = (Packet) messageEvent.getSource();
		OutgoingPacket outPacket = null;

		// This returns before session.takeSession runs, so a NullPacket never reaches the session
		// lookup.
		if (inPacket instanceof NullPacket) {
			return;
		}

		// The lookup runs for error and reaction packets as well as ordinary ones, so a packet the
		// client has no session for produces no event at all.
		pendingRequest = session.takeSession(inPacket);
		if (pendingRequest == null) {
			return;
		}
		// Network errors are not decoded. One of three outcomes applies: a pending cancel-login
		// stops the session, an error the user may see is turned into an event by
		// dispatchErrorPacket, and anything else is discarded.
		if (inPacket instanceof NetworkErrorPacket) {
			NetworkErrorPacket error = (NetworkErrorPacket) inPacket;
			String logMessage = "got an error inPacket:" + error + ",errorMessage:" + error.message;
			String typeValue = error.getSessionKey();
			// The flag is cleared before stopSession(true) so that only this one packet is treated
			// as the cancel. No error event is sent in this case.
			if (currentUser != null && currentUser.cancelLogin) {
				currentUser.cancelLogin = false;
				session.stopSession(true);
				new StringBuilder("user.isCancelLogin:").append(currentUser.cancelLogin ? "true" : "false").toString();
			} else if ((currentUser != null && currentUser.isLoggedIn()) || isPreLoginPacket(inPacket)) {
				dispatchErrorPacket(inPacket);
			} else {
				// This only rebuilds a text value; no event is sent, so pre-login errors of other
				// types disappear here.
				logMessage = "it is not a preLoginPacket,typeValue=" + typeValue;
			}
		} else if (inPacket instanceof ReactionPacket) {
			String logMessage = "got an system inPacket:" + inPacket;
			StatusEvent event = null;
			if (inPacket instanceof ReactionPacket) {
				ReactionPacket _error = (ReactionPacket) inPacket;
				// reactionType 0 becomes count 8194 and reactionType 1 becomes count 8195. Any
				// other value leaves event null, so nothing is dispatched.
				switch (_error.reactionType) {
				case 0:
					event = new StatusEvent(_error);
					event.count = 8194;
					break;
				case 1:
					event = new StatusEvent(_error);
					event.count = 8195;
					break;
				default:
					break;
				}
			}
			if (event != null) {
				this.session.dispatchEvent(event);
			}
		} else {
			// Decoding must come first, because the complete flag, isCommand and the type value
			// read below are only meaningful after it. A PacketException drops the packet.
			try {
				inPacket.decode();
			} catch (PacketException e1) {
				return;
			}
			String logMessage = "InPacket=" + inPacket.toString();
			// This is the same cancel-login handling as on the error path. It runs before the
			// login gate, so even a packet that is allowed before login is consumed by a pending
			// cancel.
			if (currentUser != null && currentUser.cancelLogin) {
				currentUser.cancelLogin = false;
				session.stopSession(true);
				return;
			}
			String typeValue = inPacket.getSessionKey();
			// Before a successful login, only the types accepted by isPreLoginPacket continue. For
			// example, a "recvim" notification that arrives before login returns here.
			if ((currentUser == null || !currentUser.isLoggedIn())
					&& !isPreLoginPacket(inPacket)) {
				return;
			} else if (!inPacket.complete) {
				return;
			} else if (StringUtils.isEmpty(typeValue)) {
				return;
			}
			// A command packet is a reply to something this client sent. session.getResponse pairs
			// it with that request and keeps the request in outPacket. The "send" branch uses it
			// to tell replies apart, and the paged-download branches send it again.
			boolean isCommand = inPacket.isCommand;
			if (isCommand) {
				// 是响应包
				outPacket = session.getResponse(inPacket);
				if (outPacket != null) {
					logMessage = "Packet(typeValue=" + typeValue + ",seq=" + inPacket.getPacketId()
							+ ") got a reply,remove it from the resend queue,not resent yet.";
				} else {
					if (!typeValue.equals("permissionquery")) {
						logMessage = "got an timeout inPacket,its outPacket had been removed,abandoned:" + inPacket;
						return;// 过期的回执，不响应
					} else {
						session.getResponseByName(typeValue);
					}
				}
			}
			// Every branch follows the same pattern: wrap inPacket in a type-specific parser,
			// return silently on PacketException, then dispatch one StatusEvent. Replies pick one
			// count for result "ok" and another count, together with the result code, for anything
			// else. Here "ok" gives 1538, and any other result gives 1539 carrying resultCode.
			if (typeValue.equals("heartbeat")) {
				HeartbeatResponse inComingPacket = new HeartbeatResponse(inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent event = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					event.count = 1538;
				} else {
					event.count = 1539;
					event.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(event);
			} else if (typeValue.equals("recvps")) {
				PresenceEvent presenceNotifyParser = new PresenceEvent(inPacket);
				try {
					presenceNotifyParser.parseFields();
				} catch (PacketException e1) {
					return;
				}
				StatusEvent statusEvent = new StatusEvent(presenceNotifyParser);
				statusEvent.count = 1043;
				this.session.dispatchEvent(statusEvent);
			} else if (typeValue.equals("recvgroupps")) {
				RecvGroupPsPacket groupPresenceParser = new RecvGroupPsPacket(inPacket);
				try {
					groupPresenceParser.parseFields();
				} catch (PacketException e1) {
					return;
				}
				StatusEvent statusEvent = new StatusEvent(groupPresenceParser);
				statusEvent.count = 1381;
				this.session.dispatchEvent(statusEvent);
			} else if (typeValue.equals("sendim")) {
				StatusResponse inComingPacket = new StatusResponse(inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent event = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					event.count = 768;
				} else {
					event.count = 769;
					event.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(event);
			} else if (typeValue.equals("websmspush")) {
				/**
				 * 解析websmspush回执包
				 */
				ChangeResponse changeResponse = new ChangeResponse(inPacket);
				try {
					changeResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(changeResponse);
				if (changeResponse.result.equals("ok")) {
					se.count = 1364;
				} else {
					// 操作失败
					se.count = 1365;
					se.code = changeResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("recvim")) {
				// 解析文本通知消息
				ChatMessageParser imNotifyParser = new ChatMessageParser(inPacket);
				try {
					imNotifyParser.parse();
				} catch (PacketException e) {
					return;
				}
				if (imNotifyParser.supported) {
					StatusEvent statusEvent = new StatusEvent(imNotifyParser);
					statusEvent.count = 770;
					this.session.dispatchEvent(statusEvent);
				}
			} else if (typeValue.equals("changeps")) {
				/**
				 * 解析changeps
				 */
				BindResponse inComingPacket = new BindResponse(inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					se.count = 1536;
				} else {
					// 操作失败
					se.count = 1537;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("recvgpim")) {
				// 解析群文本通知消息
				GroupMessageReceived groupMessage = new GroupMessageReceived(inPacket);
				try {
					groupMessage.parseBody();
				} catch (PacketException e) {
					return;
				}
				if (groupMessage.supported) {
					StatusEvent statusEvent = new StatusEvent(groupMessage);
					statusEvent.count = 1284;
					this.session.dispatchEvent(statusEvent);
				}
			} else if (typeValue.equals("sendgpim")) {
				ErrorCodeResponse errorCodeResponse = new ErrorCodeResponse(inPacket);
				try {
					errorCodeResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(errorCodeResponse);
				if (errorCodeResponse.result.equals("ok")) {
					se.count = 1285;
				} else {
					se.count = 1286;
					se.code = errorCodeResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("send")) {
				if (outPacket instanceof GroupSmsRequest) {
					ExtendedResponse inComingPacket = new ExtendedResponse(inPacket);
					try {
						inComingPacket.parseResult();
					} catch (PacketException e) {
						return;
					}
					StatusEvent se = new StatusEvent(inComingPacket);
					if (inComingPacket.result.equals("ok")) {
						se.count = 265;
					} else {
						se.count = 266;
						se.code = inComingPacket.resultCode;
					}
					this.session.dispatchEvent(se);
				} else if (outPacket instanceof NotifyFileDownloadRequest) {
					RetryResponse retryResponse = new RetryResponse(inPacket);
					try {
						retryResponse.parseResult();
					} catch (PacketException e) {
						return;
					}
					StatusEvent se = new StatusEvent(retryResponse);
					if (retryResponse.result.equals("ok")) {
						se.count = 1306;
					} else {
						se.count = 1307;
						se.code = retryResponse.resultCode;
					}
					this.session.dispatchEvent(se);
				} else if (outPacket instanceof MessageReceiptRequest) {
					SendToUserPacket inPacket2 = new SendToUserPacket(inPacket);
					try {
						inPacket2.parseResult();
					} catch (PacketException e) {
						return;
					}
					StatusEvent se = new StatusEvent(inPacket2);
					if (inPacket2.result.equals("ok")) {
						se.count = 1309;
					} else {
						// 操作失败
						se.count = 1310;
						se.code = inPacket2.resultCode;
					}
					this.session.dispatchEvent(se);
				}
			} else if (typeValue.equals("alloc")) {
				/**
				 * 处理服务器地址分配回执包
				 */
				ServerAddressResponse response = new ServerAddressResponse(inPacket);
				try {
					response.parseResult();
				} catch (PacketException e) {
					return;
				}
				// 派发事件
				StatusEvent se = new StatusEvent(response);
				if (response.result.equals("ok")) {
					se.count = 0;
				} else {
					// 操作失败
					se.count = 1;
					se.code = response.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("login")) {
				// The login type has two shapes. A command is the reply to our login request,
				// while a non-command is a server notice parsed by ResultCodeParser and always
				// sent as count 6.
				if (isCommand) {
					/**
					 * 处理login回执包
					 */
					LoginResponse inComingPacket = new LoginResponse(inPacket);
					try {
						inComingPacket.parseResult();
					} catch (PacketException e) {
						return;
					}
					StatusEvent se = new StatusEvent(inComingPacket);
					if (inComingPacket.result.equals("ok")) {
						// 记录用户登录信息
						currentUser = session.getUser();
						se.count = 4;
					} else {
						// 操作失败
						se.count = 5;
						se.code = inComingPacket.resultCode;
					}
					this.session.dispatchEvent(se);
				} else {
					ResultCodeParser errorCodeParser = new ResultCodeParser(inPacket);
					try {
						errorCodeParser.parse();
					} catch (PacketException e) {
						return;
					}
					StatusEvent event2 = new StatusEvent(errorCodeParser);
					event2.count = 6;
					this.session.dispatchEvent(event2);
				}
			} else if (typeValue.equals("imsi")) {
				/**
				 * 处理imsi回执包
				 */
				ImsiPacket inComingPacket = new ImsiPacket(inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				// 派发事件
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					se.count = 1321;
				} else {
					// 操作失败
					se.count = 1328;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("get_sms")) {

				/**
				 * 处理get_sms回执包
				 */
				GetSmsPacket oop = new GetSmsPacket(inPacket);
				try {
					oop.parseResult();
				} catch (PacketException e) {
					return;
				}
				// 派发事件
				StatusEvent se = new StatusEvent(oop);
				if (oop.result.equals("ok")) {
					se.count = 1349;
				} else {
					// 操作失败
					se.count = 1350;
					se.code = oop.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("wap")) {

				/**
				 * 处理wap回执包
				 */
				ServerUrlResponse inComingPacket = new ServerUrlResponse(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					se.count = 1329;
				} else {
					// 操作失败
					se.count = 1330;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("user_info")) {

				/**
				 * 处理user_info回执包
				 */
				UserInfoResponse inComingPacket = new UserInfoResponse(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					se.count = 1331;
				} else {
					// 操作失败
					se.count = 1332;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("query_key")) {
				/**
				 * 处理query_key回执包
				 */
				QueryKeyPacket inComingPacket = new QueryKeyPacket(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					se.count = 1335;
				} else {
					// 操作失败
					se.count = 1336;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("permissionquery")) {
				ParsedListResponse inComingPacket = new ParsedListResponse(inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					se.count = 1317;
				} else {
					// 操作失败
					se.count = 1318;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("findfriends")) {

				/**
				 * 处理findfriends回执包
				 */
				FindFriendsPacket inComingPacket = new FindFriendsPacket(inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					se.count = 1362;
				} else {
					// 操作失败
					se.count = 1363;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("store")) {

				/**
				 * 处理 store 回执包
				 */
				ServerUrlResponse _storeRe = new ServerUrlResponse(inPacket);
				try {
					_storeRe.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(_storeRe);
				if (_storeRe.result.equals("ok")) {
					se.count = 1304;
				} else {
					// 操作失败
					se.count = 1305;
					se.code = _storeRe.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("recv")) {
				// The packet is wrapped with this dispatcher as a PacketWrapper so that the
				// generic XML parse can read its message type. Only the types "file" and "notify"
				// lead to an event; any other type is parsed and then ignored.
				XmlMessageParser _message = new PacketWrapper(this, inPacket);
				try {
					_message.parse();
				} catch (PacketException e) {
					return;
				}
				// A file notice is parsed a second time by ImMediaReceived, working on the
				// already parsed message rather than the raw packet, and is sent as count 1308.
				if (_message.type.equals("file")) {
					ImMediaReceived fileResponse = new ImMediaReceived(
							_message);
					try {
						fileResponse.parseAttachment();
					} catch (PacketException e1) {
						return;
					}
					StatusEvent statusEvent = new StatusEvent(
							fileResponse);
					statusEvent.count = 1308;
					this.session.dispatchEvent(statusEvent);
				} else if (_message.type.equals("notify")) {
					StatusEvent statusEvent;
					ImStatusUpdate userUpdate = new ImStatusUpdate(
							_message);
					// The status is taken from the text of the first child of the node's
					// first child. No parse call or exception handling surrounds this step, and
					// the event always goes out as 1312.
					userUpdate.status = userUpdate.content4.getFirstChild().getFirstChild().getNodeValue();
					statusEvent = new StatusEvent(userUpdate);
					statusEvent.count = 1312;
					this.session.dispatchEvent(statusEvent);
				}

			} else if (typeValue.equals("logout")) {

				/**
				 * 处理logout
				 */
				ProbeResponse inComingPacket = new ProbeResponse(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					se.count = 7;
				} else {
					// 操作失败
					se.count = 8;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("ctd")) {
				// A command is the reply to a dial request. Anything else is an incoming call
				// notice, which is always sent as count 258.
				if (isCommand) {
					/**
					 * 处理 ctd 回执包
					 */
					CtdPacket _connectRe = new CtdPacket(
							inPacket);
					try {
						_connectRe.parseResult();
					} catch (PacketException e) {
						return;
					}
					StatusEvent se = new StatusEvent(_connectRe);
					if (_connectRe.result.equals("ok")) {
						se.count = 256;
					} else {
						// 操作失败
						se.count = 257;
						se.code = _connectRe.resultCode;
						// Result code 515 is never reported. When the original DialRequest can be
						// found, the same number is requested again with a "0" prefix, so phone
						// "12345" becomes "012345". Either way the method returns before the 257
						// event is dispatched.
						if (_connectRe.resultCode == 515) {
							DialRequest req = (DialRequest) this.session.findRequest(_connectRe);
							if(req != null) {
								String recPhone = req.getPhone();
								this.session.sendPhoneRequest("0" + recPhone);
							}
							return;
						}
					}
					this.session.dispatchEvent(se);
				} else {
					CtdNotifyPacket callNotifyParser = 
						new CtdNotifyPacket(inPacket);
					try {
						callNotifyParser.parseFields();
					} catch (PacketException e1) {
						return;
					}
					StatusEvent statusEvent = new StatusEvent(
							callNotifyParser);
					statusEvent.count = 258;
					this.session.dispatchEvent(statusEvent);
				}
			} else if (typeValue.equals("sms")) {
				/**
				 * 处理 sms 回执包
				 */
				SmsPacket _msgRe = new SmsPacket(
						inPacket);
				try {
					_msgRe.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(_msgRe);
				if (_msgRe.result.equals("ok")) {
					se.count = 259;
				} else {
					// 操作失败
					se.count = 260;
					se.code = _msgRe.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("recvsms")) {
				// 解析短信通知消息
				RecvSmsPacket smsResponseParser = 
					new RecvSmsPacket(inPacket);
				try {
					smsResponseParser.parseFields();
				} catch (PacketException e) {
					return;
				}
				StatusEvent statusEvent = new StatusEvent(
						smsResponseParser);
				statusEvent.count = 261;
				this.session.dispatchEvent(statusEvent);
			} else if (typeValue.equals("ctc")) {
				// A command reply is parsed by GroupOperationResponse into 262 or 263. A server
				// notice of the same type is parsed by ResponseCodeParser and always sent as 264.
				if (isCommand) {
					GroupOperationResponse inComingPacket = new GroupOperationResponse(
							inPacket);
					try {
						inComingPacket.parseResult();
					} catch (PacketException e) {
						return;
					}
					StatusEvent se = new StatusEvent(inComingPacket);
					if (inComingPacket.result.equals("ok")) {
						se.count = 262;
					} else {
						// 操作失败
						se.count = 263;
						se.code = inComingPacket.resultCode;
					}
					this.session.dispatchEvent(se);
				} else {
					ResponseCodeParser activedResponseParser = 
						new ResponseCodeParser(inPacket);
					try {
						activedResponseParser.parse();
					} catch (PacketException e) {
						return;
					}
					StatusEvent statusEvent = new StatusEvent(
							activedResponseParser);
					statusEvent.count = 264;
					this.session.dispatchEvent(statusEvent);
				}
			} else if (typeValue.equals("eabsearch")) {

				/**
				 * 处理企业模糊查询回执包
				 */
				EabSearchPacket inComingPacket = new EabSearchPacket(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					se.count = 512;
					this.session.dispatchEvent(se);

				} else {
					// 操作失败
					se.count = 513;
					se.code = inComingPacket.resultCode;
					this.session.dispatchEvent(se);
				}
			} else if (typeValue.equals("searchroster")) {
				/**
				 * 处理searchroster回执包
				 */
				ContactSearchResponse inComingPacket = new ContactSearchResponse(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent inComingPacket2 = new StatusEvent(
						inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					inComingPacket2.count = 552;
					this.session.dispatchEvent(inComingPacket2);

				} else {
					// 操作失败
					inComingPacket2.count = 553;
					inComingPacket2.code = inComingPacket.resultCode;
					this.session.dispatchEvent(inComingPacket2);
				}
			} else if (typeValue.equals("ebaget")) {

				/**
				 * 处理企业通讯录回执包
				 */
				EnterpriseContactResponse inComingPacket = new EnterpriseContactResponse(
						inPacket);
				// The original download request is fetched before parseResult, so the response
				// already knows its orgName while it parses. When the request cannot be found, the
				// name is simply left unset.
				EnterpriseContactDownloadRequest oop = (EnterpriseContactDownloadRequest) this.session
						.findRequest(inPacket);
				if (oop != null) {
					inComingPacket.setOrgName(oop.orgName);
				}
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent inComingPacket2 = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					// A page without a ReqOrgID tag means more data follows. The request is then
					// stamped with a send time 30000 ms after now and routed again on MAIN. The
					// page that does contain ReqOrgID is marked finished and keeps that ID. Every
					// successful page still dispatches 514, so listeners find the last page
					// through finished.
					if (!inComingPacket.content.contains("ReqOrgID")){
						// 还有后续数据，重发请求
						if (outPacket != null) {
							this.session.getResponse(inComingPacket);
							outPacket
									.setSendTime(System
											.currentTimeMillis()
											+ 30000L);
							this.session
									.routePacket(
											outPacket,
											ConnectionType.MAIN.label);
						}
					} else {
						inComingPacket.finished = true;
						inComingPacket.parentId = XmlUtils
								.getElementText(
										inComingPacket.content,
										"ReqOrgID");
					}
					inComingPacket2.count = 514;
				} else {
					// 操作失败
					inComingPacket2.count = 515;
					inComingPacket2.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(inComingPacket2);
			} else if (typeValue.equals("pabget")) {

				/**
				 * 处理pabget
				 */
				ContactListResponse inComingPacket = new ContactListResponse(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					String checkEnd = XmlUtils.getElementText(inComingPacket.content,"rsp");
					if (StringUtils.isEmpty(checkEnd)) {
						inComingPacket.finished = true;
					} else {
						if (outPacket != null) {
							this.session.getResponse(inComingPacket);
							outPacket
									.setSendTime(System
											.currentTimeMillis()
											+ 30000L);
							this.session
									.routePacket(
											outPacket,
											ConnectionType.MAIN.label);
						}
					}
					se.count = 516;
				} else {
					// 操作失败
					se.count = 517;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("pabsyncget")) {

				/**
				 * 处理pabsyncget
				 */
				VersionedContactListResponse inComingPacket = new VersionedContactListResponse(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					String checkEnd = XmlUtils.getElementText(inComingPacket.content,"rsp");
					if (StringUtils.isEmpty(checkEnd)) {
						inComingPacket.finished = true;
					} else {
						if (outPacket != null) {
							this.session
									.getResponse(inComingPacket);
							outPacket
									.setSendTime(System
											.currentTimeMillis()
											+ 30000L);
							this.session
									.routePacket(
											outPacket,
											ConnectionType.MAIN.label);
						}
					}
					se.count = 560;
				} else {
					// 操作失败
					se.count = 561;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("pabmobileget")) {
				/**
				 * 处理pabmobileget
				 */
				PabMobileGetPacket inComingPacket = new PabMobileGetPacket(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					String checkEnd = XmlUtils.getElementText(inComingPacket.content,"rsp");
					if (StringUtils.isEmpty(checkEnd)) {
						inComingPacket.finished = true;
					} else {
						if (outPacket != null) {
							this.session.getResponse(inComingPacket);
							outPacket.setSendTime(System.currentTimeMillis() + 30000L);
							this.session.routePacket(outPacket, ConnectionType.MAIN.label);
						}
					}
					se.count = 534;
				} else {
					se.count = 535;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("pabmobilesyncget")) {
				/**
				 * 处理pabmobilesyncget响应包
				 */
				ContactListExtResponse inComingPacket = new ContactListExtResponse(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					String checkEnd = XmlUtils.getElementText(
							inComingPacket.content, "rsp");
					if (StringUtils.isEmpty(checkEnd)) {
						inComingPacket.finished = true;
					} else {
						if (outPacket != null) {
							this.session.getResponse(inComingPacket);
							outPacket.setSendTime(System.currentTimeMillis() + 30000L);
							this.session.routePacket(
									outPacket,
									ConnectionType.MAIN.label);
						}
					}
					se.count = 534;
				} else {
					se.count = 535;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("pab")) {

				/**
				 * 处理pab回执
				 */
				ContactInfoResponse inComingPacket = new ContactInfoResponse(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					if (inComingPacket.actionCode.equals("101")) {
						se.count = 518;
					} else if (inComingPacket.actionCode.equals("102")) {
						se.count = 520;
					} else if (inComingPacket.actionCode.equals("103")) {
						se.count = 522;
					}
				} else {
					// 操作失败
					if (inComingPacket.actionCode.equals("101")) {
						se.count = 519;
					} else if (inComingPacket.actionCode.equals("102")) {
						se.count = 521;
					} else if (inComingPacket.actionCode.equals("103")) {
						se.count = 523;
					}
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("pabmobile")) {

				/**
				 * 处理pabmobile回执包
				 */
				PabMobilePacket inComingPacket = new PabMobilePacket(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					if (inComingPacket.actionCode.equals("101")) {
						se.count = 536;
					} else if (inComingPacket.actionCode.equals("102")) {
						se.count = 538;
					} else if (inComingPacket.actionCode.equals("103")) {
						se.count = 540;
					}
				} else {
					// 操作失败
					if (inComingPacket.actionCode.equals("101")) {
						se.count = 537;
					} else if (inComingPacket.actionCode.equals("102")) {
						se.count = 539;
					} else if (inComingPacket.actionCode.equals("103")) {
						se.count = 541;
					}
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("pabgroup")) {

				/**
				 * 处理pabgroup回执包
				 */
				PabGroupPacket inComingPacket = new PabGroupPacket(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					if (inComingPacket.actionCode.equals("201")) {
						se.count = 524;
					} else if (inComingPacket.actionCode.equals("202")) {
						se.count = 526;
					} else if (inComingPacket.actionCode.equals("203")) {
						se.count = 528;
					}
				} else {
					// 操作失败
					if (inComingPacket.actionCode.equals("201")) {
						se.count = 525;
					} else if (inComingPacket.actionCode.equals("202")) {
						se.count = 527;
					} else if (inComingPacket.actionCode.equals("203")) {
						se.count = 529;
					}
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("pabrelation")) {
				ModifyResponse inComingPacket = new ModifyResponse(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					se.count = 530;
				} else {
					// 操作失败
					se.count = 531;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("pabmovrelation")) {
				SyncAckResponse inComingPacket = new SyncAckResponse(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					se.count = 532;
				} else {
					// 操作失败
					se.count = 533;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);
			}
			else if (typeValue.equals("dlroster")) {
				/**
				 * 下载好友列表回执包
				 */
				DownloadRosterPacket inComingPacket = new DownloadRosterPacket(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(inComingPacket);
				if (inComingPacket.result.equals("ok")) {
					String checkEnd = XmlUtils.getElementText(
							inComingPacket.content, "rsp");
					if (StringUtils.isEmpty(checkEnd)) {
						inComingPacket.finished = true;
					} else {
						if (outPacket != null) {
							this.session.getResponse(inComingPacket);
							outPacket.setSendTime(System.currentTimeMillis() + 30000L);
							this.session.routePacket(
									outPacket,
									ConnectionType.MAIN.label);
						}
					}
					se.count = 1024;
				} else {
					// 操作失败
					se.count = 1025;
					se.code = inComingPacket.resultCode;
				}
				this.session.dispatchEvent(se);

			} else if (typeValue.equals("addroster")) {

				/**
				 * 添加单个好友响应包
				 */
				if (isCommand) {
					RosterContactResponse inComingPacket = new RosterContactResponse(
							inPacket);
					try {
						inComingPacket.parseResult();
					} catch (PacketException e) {
						return;
					}
					StatusEvent se = new StatusEvent(inComingPacket);
					if (inComingPacket.result.equals("ok")) {
						se.count = 1026;
					} else {
						// 操作失败
						se.count = 1027;
						se.code = inComingPacket.resultCode;
					}
					this.session.dispatchEvent(se);
				} else {
					AddRosterNotifyPacket addRosterNotify = 
						new AddRosterNotifyPacket(inPacket);
					try {
						addRosterNotify.parseFields();
					} catch (PacketException e) {
						return;
					}
					StatusEvent event = new StatusEvent(addRosterNotify);
					event.count = 1554;
					this.session.dispatchEvent(event);
				}

			} else if (typeValue.equals("recvar")) {
				RecvArPacket rosterNotifyParser =
					new RecvArPacket(inPacket);
				try {
					rosterNotifyParser.parseFields();
				} catch (PacketException e1) {
					return;
				}
				StatusEvent statusEvent = new StatusEvent(rosterNotifyParser);
				statusEvent.count = 1028;
				this.session.dispatchEvent(statusEvent);
			} else if (typeValue.equals("auto_recommend")) {
				SenderEventParser senderEvent = new SenderEventParser(inPacket);
				try {
					senderEvent.parse();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(senderEvent);
				se.count = 1056;
				this.session.dispatchEvent(se);
			}

			else if (typeValue.equals("delroster")) {

				/**
				 * 删除单个好友响应包
				 */
				DeleteResponse delrosterResponse = new DeleteResponse(
						inPacket);
				try {
					delrosterResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(delrosterResponse);
				if (delrosterResponse.result.equals("ok")) {
					se.count = 1029;
				} else {
					// 操作失败
					se.count = 1030;
					se.code = delrosterResponse.resultCode;
				}
				this.session.dispatchEvent(se);

			} else if (typeValue.equals("delpresrules")) {
				PresenceResponse delpresruleResponse = 
					new PresenceResponse(inPacket);
				try {
					delpresruleResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(delpresruleResponse);
				if (delpresruleResponse.result.equals("ok")) {
					se.count = 1048;
				} else {
					// 操作失败
					se.count = 1049;
					se.code = delpresruleResponse.resultCode;
				}
				this.session.dispatchEvent(se);

			} else if (typeValue.equals("moddisname")) {

				/**
				 * 修改好友备注名回执包
				 */
				UpdateAckResponse rosterNameResponse = new UpdateAckResponse(
						inPacket);
				try {
					rosterNameResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(rosterNameResponse);
				if (rosterNameResponse.result.equals("ok")) {
					se.count = 1031;
				} else {
					// 修改失败
					se.count = 1032;
					se.code = rosterNameResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("moveroster")) {
				/**
				 * 移动好友到指定分组回执包
				 */
				ReadyResponse moveRosterResponse = new ReadyResponse(
						inPacket);
				try {
					moveRosterResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(moveRosterResponse);
				if (moveRosterResponse.result.equals("ok")) {
					se.count = 1360;
				} else {
					// 操作失败
					se.count = 1361;
					se.code = moveRosterResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("creatgroup")) {
				/**
				 * 创建群响应包
				 */
				RegisterAckResponse creatgroupResponse = new RegisterAckResponse(
						inPacket);
				try {
					creatgroupResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(creatgroupResponse);
				if (creatgroupResponse.result.equals("ok")) {
					se.count = 1033;
				} else {
					// 操作失败
					se.count = 1040;
					se.code = creatgroupResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("modgroup")) {

				/**
				 * 处理modgroup回执包
				 */

				SubscribeResponse modgroupResponse = new SubscribeResponse(
						inPacket);
				try {
					modgroupResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(modgroupResponse);
				if (modgroupResponse.result.equals("ok")) {
					se.count = 1046;
				} else {
					// 操作失败
					se.count = 1047;
					se.code = modgroupResponse.resultCode;
				}
				this.session.dispatchEvent(se);

			} else if (typeValue.equals("delgroup")) {
				/**
				 * 删除群响应包
				 */
				CloseResponse delgroupResponse = new CloseResponse(
						inPacket);
				try {
					delgroupResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(delgroupResponse);
				if (delgroupResponse.result.equals("ok")) {
					se.count = 1041;
				} else {
					// 操作失败
					se.count = 1042;
					se.code = delgroupResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			} // 下载群列表
			else if (typeValue.equals("dlgroupinfo")) {
				GroupInfoResponse groupListResponse = 
					new GroupInfoResponse(inPacket);
				try {
					groupListResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(groupListResponse);
				if (groupListResponse.result.equals("ok")) {
					// Whether the content has a GroupId value chooses between two paging modes and
					// two event pairs. Without a GroupId, more pages follow only while both the
					// rsp and grouplist tags are non-empty, and the event is 1280 or 1281. With a
					// GroupId, a non-empty rsp alone continues, and the event is 1282 or 1283. For
					// example, content with GroupId "g1" and an empty rsp is marked finished and
					// sent as 1282.
					String check = XmlUtils.getElementText(groupListResponse.content,
									"GroupId");
					if (StringUtils.isEmpty(check)) {
						if (!StringUtils.isEmpty(XmlUtils.getElementText(groupListResponse.content, "rsp"))
								&& !StringUtils.isEmpty(XmlUtils.getElementText(groupListResponse.content, "grouplist"))) {
							if (outPacket != null) {
								this.session
										.getResponse(groupListResponse);
								outPacket
										.setSendTime(System
												.currentTimeMillis()
												+ 30000L);
								this.session
										.routePacket(
												outPacket,
												ConnectionType.MAIN.label);
							}
						} else {
							// rsp或grouplist为空，说明已经下载完毕
							groupListResponse.finished = true;
						}
						se.count = 1280;

					} else {
						check = XmlUtils.getElementText(groupListResponse.content, "rsp");
						if (!StringUtils.isEmpty(check)) {
							if (outPacket != null) {
								outPacket
										.setSendTime(System
												.currentTimeMillis()
												+ 30000L);
								this.session
										.routePacket(
												outPacket,
												ConnectionType.MAIN.label);
							}
						} else {
							// rsp为空，说明已经下载完毕
							groupListResponse.finished = true;
						}
						se.count = 1282;
					}
				} else {
					String check = XmlUtils.getElementText(groupListResponse.content, "GroupId");
					if (StringUtils.isEmpty(check)) {
						se.count = 1281;
					} else {
						se.count = 1283;
					}
					se.code = groupListResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("bind")) {
				/**
				 * 绑定终端号响应包
				 */
				ConnectAckResponse bindTerminalResponse = 
					new ConnectAckResponse(inPacket);
				try {
					bindTerminalResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(bindTerminalResponse);
				if (bindTerminalResponse.result.equals("ok")) {
					se.count = 1544;
				} else {
					// 操作失败
					se.count = 1545;
					se.code = bindTerminalResponse.resultCode;
					if (bindTerminalResponse.resultCode == 413) {
						BindTerminalRequest r1 = 
							(BindTerminalRequest) this.session.findRequest(bindTerminalResponse);
						if (r1 != null) {
							String bindPhone = r1.bindPhone;
							if (!StringUtils.isEmpty(bindPhone)) {
								String _phone = "0" + bindPhone;
								currentUser.bindPhone = _phone;
								this.session.sendMessageToAll(_phone);
							}
							return;
						}
					}
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("getuserphoto")) {
				/**
				 * 获取用户头像图片回执包
				 */
				FileUploadResponse getUserPhotoRespoonse = 
					new FileUploadResponse(inPacket);
				try {
					getUserPhotoRespoonse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(getUserPhotoRespoonse);
				if (getUserPhotoRespoonse.result.equals("ok")) {
					se.count = 1313;
				} else {
					// 操作失败
					se.count = 1314;
					se.code = getUserPhotoRespoonse.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("putuserphoto")) {
				/**
				 * 上传用户头像图片回执包
				 */
				ReportResponse putPhotoResponse = 
					new ReportResponse(inPacket);
				try {
					putPhotoResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(putPhotoResponse);
				if (putPhotoResponse.result.equals("ok")) {
					se.count = 1315;
				} else {
					// 操作失败
					se.count = 1316;
					se.code = putPhotoResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("create_user")) {
				/**
				 * 创建用户响应包
				 */
				CreateUserPacket createuserResponse = 
					new CreateUserPacket(inPacket);
				try {
					createuserResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(createuserResponse);
				if (createuserResponse.result.equals("ok")) {
					se.count = 1319;
				} else {
					// 操作失败
					se.count = 1320;
					se.code = createuserResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			} else if (typeValue.equals("modify_user")) {
				/**
				 * 修改用户响应包
				 */
				HeartbeatResponse modifyuserResponse = new HeartbeatResponse(
						inPacket);
				try {
					modifyuserResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(modifyuserResponse);
				if (modifyuserResponse.result.equals("ok")) {
					se.count = 1333;
				} else {
					// 操作失败
					se.count = 1334;
					se.code = modifyuserResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			}
			else if (typeValue.equals("pabmobieautoinsert")) {
				// This reply is parsed with QueryAckResponse and maps to 1347 or 1348.
				QueryAckResponse checkMobileResponse = 
					new QueryAckResponse(inPacket);
				try {
					checkMobileResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(checkMobileResponse);
				if (checkMobileResponse.result.equals("ok")) {
					se.count = 1347;
				} else {
					// 操作失败
					se.count = 1348;
					se.code = checkMobileResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			}
			/** 批量上传手机联系人 */
			else if (typeValue.equals("addrs_upload")) {
				// The batch contact upload reply maps to 1552 on success, or 1553 with the result
				// code.
				ListResultResponse contactsUploadResponse = 
					new ListResultResponse(inPacket);
				try {
					contactsUploadResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(contactsUploadResponse);
				if (contactsUploadResponse.result.equals("ok")) {
					se.count = 1552;
				} else {
					// 操作失败
					se.count = 1553;
					se.code = contactsUploadResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			}
			/** 修改密码 */
			else if (typeValue.equals("modify_passwd")) {
				// The password change reply is parsed with SearchResponse and maps to 1345 or
				// 1346.
				SearchResponse searchResponse = new SearchResponse(
						inPacket);
				try {
					searchResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(searchResponse);
				if (searchResponse.result.equals("ok")) {
					se.count = 1345;
				} else {
					se.count = 1346;
					se.code = searchResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			}
			/** 创建群 */
			else if (typeValue.equals("creatgm")) {
				// The reply carries the new group's ID through GroupIdResponse. It maps to 1287 on
				// success, or 1288 with the result code.
				GroupIdResponse groupIdResponse = 
					new GroupIdResponse(inPacket);
				try {
					groupIdResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(groupIdResponse);
				if (groupIdResponse.result.equals("ok")) {
					se.count = 1287;
				} else {
					se.count = 1288;
					se.code = groupIdResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			}
			/** 删除群 */
			else if (typeValue.equals("delgm")) {
				// Destroying a group gives 1289 on success and 1296 on failure; the two counts are
				// not adjacent.
				DelGmPacket destroyGroupResponse = 
					new DelGmPacket(inPacket);
				try {
					destroyGroupResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(destroyGroupResponse);
				if (destroyGroupResponse.result.equals("ok")) {
					se.count = 1289;
				} else {
					se.count = 1296;
					se.code = destroyGroupResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			}
			/** 加入群 */
			else if (typeValue.equals("addgmmber")) {
				// The join reply maps to 1299 on success, or 1300 with the result code.
				ConfirmResponse addGroupResponse = new ConfirmResponse(
						inPacket);
				try {
					addGroupResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(addGroupResponse);
				if (addGroupResponse.result.equals("ok")) {
					se.count = 1299;
				} else {
					se.count = 1300;
					se.code = addGroupResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			}
			/** 退出群 */
			else if (typeValue.equals("delgmmber")) {
				// The quit reply maps to 1393 on success, or 1394 with the result code.
				LogoutResponse quitGroupResponse = 
					new LogoutResponse(inPacket);
				try {
					quitGroupResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				StatusEvent se = new StatusEvent(quitGroupResponse);
				if (quitGroupResponse.result.equals("ok")) {
					se.count = 1393;
				} else {
					se.count = 1394;
					se.code = quitGroupResponse.resultCode;
				}
				this.session.dispatchEvent(se);
			}
			else if (typeValue.equals("gminvited")) {
				// An invitation notice has no result, so it always dispatches 1301 once parse
				// succeeds.
				GroupEventParser groupInviteParser = 
					new GroupEventParser(inPacket);
				try {
					groupInviteParser.parse();
				} catch (PacketException e) {
					return;
				}
				StatusEvent statusEvent = new StatusEvent(
						groupInviteParser);
				statusEvent.count = 1301;
				this.session.dispatchEvent(statusEvent);
			}
			else if (typeValue.equals("ansaddgmmber")) {
				// From here on, most branches only parse and then hand off to a deliver helper,
				// which picks the event count.
				AnsAddGroupMemberPacket ansAddGroupMemberResponse = 
					new AnsAddGroupMemberPacket(inPacket);
				try {
					ansAddGroupMemberResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				deliverAnsAddGroupMemberResult(ansAddGroupMemberResponse);
			}
			else if (typeValue.equals("ansaddgm")) {
				ReceiptResponse ansAddGroupResponse = new ReceiptResponse(inPacket);
				try {
					ansAddGroupResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				deliverAnsAddGroupResult(ansAddGroupResponse);
			}
			/** 用户注销 */
			else if (typeValue.equals("destory_user")) {
				NoopResponse destoryUserResponse = 
					new NoopResponse(inPacket);
				try {
					destoryUserResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				deliverDestroyUserResult(destoryUserResponse);
			}
			/** 建立联系人对等关系 */
			else if (typeValue.equals("buildrelation")) {
				BuildRelationPacket buildRelationResponse = 
					new BuildRelationPacket(inPacket);
				try {
					buildRelationResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				deliverBuildRelationResult(buildRelationResponse);
			}
			/** 自动更新 */
			else if (typeValue.equals("autoupdate")) {
				// "autoupdate" is allowed before login. The notice is always sent as 1366.
				AutoUpdateNotifyPacket autoUpdateResponse = 
					new AutoUpdateNotifyPacket(inPacket);
				try {
					autoUpdateResponse.parseFields();
				} catch (PacketException e) {
					return;
				}
				StatusEvent statusEvent = new StatusEvent(
						autoUpdateResponse);
				statusEvent.count = 1366;
				this.session.dispatchEvent(statusEvent);
			}
			else if (typeValue.equals("gmjoin")) {
				// A join notice always dispatches 1369 once parse succeeds.
				GroupMemberParser groupJoinParser = 
					new GroupMemberParser(inPacket);
				try {
					groupJoinParser.parse();
				} catch (PacketException e) {
					return;
				}
				StatusEvent statusEvent = new StatusEvent(groupJoinParser);
				statusEvent.count = 1369;
				this.session.dispatchEvent(statusEvent);
			}
			else if (typeValue.equals("addintogm")) {
				NotifyResponse infomationResponse = 
					new NotifyResponse(inPacket);
				try {
					infomationResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				deliverAddIntoGroupResult(infomationResponse);
			}
			else if (typeValue.equals("delmember")) {
				DelMemberNotifyPacket delGroupMemberParser = 
					new DelMemberNotifyPacket(inPacket);
				try {
					delGroupMemberParser.parseFields();
				} catch (PacketException e) {
					return;
				}
				deliverDelMemberNotify(delGroupMemberParser);
			}
			else if (typeValue.equals("gmnewrosterinto")) {
				NewRosterIntoGroupNotifyPacket newRosterIntoParser = 
					new NewRosterIntoGroupNotifyPacket(inPacket);
				try {
					newRosterIntoParser.parseFields();
				} catch (PacketException e) {
					return;
				}
				deliverNewRosterIntoGroupNotify(newRosterIntoParser);
			}
			else if (typeValue.equals("gminvitenotify")) {
				GroupInviteNotifyPacket groupInviteNotifyParser = 
					new GroupInviteNotifyPacket(inPacket);
				try {
					groupInviteNotifyParser.parseFields();
				} catch (PacketException e) {
					return;
				}
				deliverGroupInviteNotify(groupInviteNotifyParser);
			} else if (typeValue.equals("groupsubscribe")) {
				SearchAckResponse subscribeResponse = new SearchAckResponse(
						inPacket);
				try {
					subscribeResponse.parseResult();
				} catch (PacketException e) {
					return;
				}
				deliverGroupSubscribeResult(subscribeResponse);
			} else if (typeValue.equals("modgm")) {
				// A command reply goes to deliverModGroupResult, which sends 1297 or 1298. A
				// server notice goes to deliverModGroupNotify, which always sends 1384.
				if (isCommand) {
					MessageAckResponse modifyResponse = new MessageAckResponse(
							inPacket);
					try {
						modifyResponse.parseResult();
					} catch (PacketException e) {
						return;
					}
					deliverModGroupResult(modifyResponse);
				} else {
					GroupInfoParser groupInfoParser = new GroupInfoParser(
							inPacket);
					try {
						groupInfoParser.parse();
					} catch (PacketException e) {
						return;
					}
					deliverModGroupNotify(groupInfoParser);
				}
			} else if (typeValue.equals("querygmim")) {
				QueryGroupImPacket queryGroupImPacket = new QueryGroupImPacket(
						inPacket);
				try {
					queryGroupImPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				deliverQueryGroupImResult(queryGroupImPacket);
			} else if (typeValue.equals("find_passwd")) {

				/**
				 * 找回密码
				 */
				SendPhoneResponse inComingPacket = new SendPhoneResponse(
						inPacket);
				try {
					inComingPacket.parseResult();
				} catch (PacketException e) {
					return;
				}
				deliverFindPasswordResult(inComingPacket);
			} else {
				// Unknown types end up here. This path never carries a NetworkErrorPacket, so
				// dispatchErrorPacket matches none of its cases and no event is sent.
				dispatchErrorPacket(inPacket);
			}
		}
	}
    
	/**
	 * Maps the group modification reply to 1297 on "ok", or to 1298 with the server's result code.
	 */
	private void deliverModGroupResult(MessageAckResponse response) {
		StatusEvent se = new StatusEvent(response);
		if (response.result.equals("ok")) {
			se.count = 1297;
		} else {
			se.count = 1298;
			se.code = response.resultCode;
		}
		this.session.dispatchEvent(se);
	}
	
	/**
	 * Maps the password recovery reply to 1555 on "ok", or to 1556 with the result code.
	 */
	private void deliverFindPasswordResult(SendPhoneResponse response) {
		StatusEvent se = new StatusEvent(response);
		if (response.result.equals("ok")) {
			se.count = 1555;
		} else {
			// 操作失败
			se.count = 1556;
			se.code = response.resultCode;
		}
		this.session.dispatchEvent(se);
	}
	
	/**
	 * Maps the account removal reply to 1337 on success, or to 1344 with the result code. The two
	 * counts are not adjacent.
	 */
	private void deliverDestroyUserResult(NoopResponse response) {
		StatusEvent se = new StatusEvent(response);
		if (response.result.equals("ok")) {
			se.count = 1337;
		} else {
			// 操作失败
			se.count = 1344;
			se.code = response.resultCode;
		}
		this.session.dispatchEvent(se);
	}
	
	/**
	 * Maps the "addintogm" reply to 1376 on "ok", or to 1377 with the result code.
	 */
	private void deliverAddIntoGroupResult(NotifyResponse response) {
		StatusEvent se = new StatusEvent(response);
		if (response.result.equals("ok")) {
			se.count = 1376;
		} else {
			se.count = 1377;
			se.code = response.resultCode;
		}
		this.session.dispatchEvent(se);
	}
	
	/**
	 * Maps the "groupsubscribe" reply, parsed by SearchAckResponse, to 1382 or 1383.
	 */
	private void deliverGroupSubscribeResult(SearchAckResponse response) {
		StatusEvent se = new StatusEvent(response);
		if (response.result.equals("ok")) {
			se.count = 1382;
		} else {
			se.count = 1383;
			se.code = response.resultCode;
		}
		this.session.dispatchEvent(se);
	}
    
	/**
	 * Maps the "ansaddgm" reply to 1367 on "ok", or to 1368 with the result code.
	 */
	private void deliverAnsAddGroupResult(ReceiptResponse response) {
		StatusEvent se = new StatusEvent(response);
		if(response.result.equals("ok")) {
			se.count = 1367;
		} else {
			se.count = 1368;
			se.code = response.resultCode;
		} 
		this.session.dispatchEvent(se);
	}
	
	/**
	 * Maps the "ansaddgmmber" reply to 1302 on "ok", or to 1303 with the result code.
	 */
	private void deliverAnsAddGroupMemberResult(AnsAddGroupMemberPacket response) {
		StatusEvent se = new StatusEvent(response);
		if (response.result.equals("ok")) {
			se.count = 1302;
		} else {
			// 操作失败
			se.count = 1303;
			se.code = response.resultCode;
		}
		this.session.dispatchEvent(se);
	}
	
	/**
	 * Maps the "buildrelation" reply to 1352 on "ok", or to 1353 with the result code.
	 */
	private void deliverBuildRelationResult(BuildRelationPacket response) {
		StatusEvent se = new StatusEvent(response);
		if (response.result.equals("ok")) {
			se.count = 1352;
		} else {
			// 操作失败
			se.count = 1353;
			se.code = response.resultCode;
		}
		this.session.dispatchEvent(se);
	}
	
	/**
	 * Maps the "querygmim" reply to 1385 on "ok", or to 1392 with the result code; the two counts
	 * are not adjacent.
	 */
	private void deliverQueryGroupImResult(QueryGroupImPacket response) {
		StatusEvent se = new StatusEvent(response);
		if (response.result.equals("ok")) {
			se.count = 1385;
		} else {
			se.count = 1392;
			se.code = response.resultCode;
		}
		this.session.dispatchEvent(se);
	}
    
    /**
     * Notices carry no result, so the invite notice always goes out as 1380.
     */
    private void deliverGroupInviteNotify(GroupInviteNotifyPacket parser) {
        StatusEvent statusEvent = new StatusEvent(parser);
        statusEvent.count = 1380;
        this.session.dispatchEvent(statusEvent);
    }
    
    /**
     * The member removal notice always goes out as 1378.
     */
    private void deliverDelMemberNotify(DelMemberNotifyPacket parser) {
        StatusEvent statusEvent = new StatusEvent(parser);
        statusEvent.count = 1378;
        this.session.dispatchEvent(statusEvent);
    }
    
    /**
     * The new member notice always goes out as 1379.
     */
    private void deliverNewRosterIntoGroupNotify(NewRosterIntoGroupNotifyPacket parser) {
        StatusEvent statusEvent = new StatusEvent(parser);
        statusEvent.count = 1379;
        this.session.dispatchEvent(statusEvent);
    }
    
    /**
     * The server notice for a modified group always goes out as 1384, apart from the 1297 and 1298
     * pair used for our own modgm replies.
     */
    private void deliverModGroupNotify(GroupInfoParser response) {
        StatusEvent statusEvent = new StatusEvent(response);
        statusEvent.count = 1384;
        this.session.dispatchEvent(statusEvent);
    }
    
    
    /**
     * 是not command的包或者是在登陆之前收到的响应包是可以操作的
     * 因为此时currentUser还未置为已登陆
     * 
     */
    private static boolean isPreLoginPacket(Packet inPacket) {
    	// Returns true for the eight listed pre-login types, for "unknown", and for every "login"
    	// packet, whether a notice or the command reply to login. Every other type returns false.
    	// For example, "imsi" gives true, a "login" notice gives true, and
    	// "recvim" gives false.
    	String typeValue = inPacket.getSessionKey();
    	boolean result = true;
    	if (typeValue.equals("alloc") ||
    			typeValue.equals("wap") ||
    			typeValue.equals("imsi") ||
    			typeValue.equals("get_sms") ||
    			typeValue.equals("create_user") ||
    			typeValue.equals("autoupdate") ||
    			typeValue.equals("query_key") ||
    			typeValue.equals("find_passwd")) {
    		// 登陆前动作
    	} else if (typeValue.equals("unknown")) {
    	} else if (typeValue.equals("login")) {
    		if(!inPacket.isCommand) {
    		} else {
    			result = true;
    		}
    	} else {
    		result = false;
    	}
		return result;
    }
    
    /**
     * Called from the network-error path and for unknown types, but only NetworkErrorPacket inputs
     * produce an event. errorType 0, 2, 4 and 5 map to 4096, 4098, 4099 and 4100. Type 3 gives
     * 4097 and attaches the failed request as the message. Any other errorType sends nothing.
     */
    private void dispatchErrorPacket(Packet inPacket) {
    	StatusEvent errorStatus = null;
    	if(inPacket instanceof NetworkErrorPacket) {
    		NetworkErrorPacket _error = (NetworkErrorPacket) inPacket;
    		switch (_error.errorType) {
    		case 0:
    			errorStatus = new StatusEvent(_error);
    			errorStatus.count = 4096;
    			break;
    		case 1:
    			// Type 1 is a timeout of a sent request. A timed-out heartbeat reuses 1539, the
    			// same count as a failed heartbeat reply, so listeners handle both alike. Any
    			// other timed-out request gives 8192, with that request attached as the message.
    			OutgoingPacket timeoutPacket = _error.packet;
    			if (timeoutPacket instanceof HeartbeatRequest) {
    				errorStatus = new StatusEvent(timeoutPacket);
    				errorStatus.count = 1539;
    			} else {
    				errorStatus = new StatusEvent(timeoutPacket);
    				errorStatus.count = 8192;
    				errorStatus.message = timeoutPacket;
    			}
    			break;
    		case 2:
    			errorStatus = new StatusEvent(_error);
    			errorStatus.count = 4098;
    			break;
    		case 3:
    			errorStatus = new StatusEvent(_error);
    			errorStatus.count = 4097;
    			errorStatus.message = _error.packet;
    			break;
    		case 4:
    			errorStatus = new StatusEvent(_error);
    			errorStatus.count = 4099;
    			break;
    		case 5:
    			errorStatus = new StatusEvent(_error);
    			errorStatus.count = 4100;
    			break;
    		default:
    			break;
    		}
    	}
    	// errorStatus stays null for non-error packets and unlisted error types, so nothing is
    	// dispatched for them.
    	if (errorStatus != null) {
    		this.session.dispatchEvent(errorStatus);
    	}
    }
}
