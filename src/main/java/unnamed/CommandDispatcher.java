/*
 * Turns one incoming XML protocol string into a filled EcpCommand. createResponse takes a command
 * or event name from the message, resolves it to an EcpCommand2 constant, and creates the class
 * for that constant's ordinal. It then stamps the command with the message id, kind and stored
 * code, and has it parse the message. putResponse fills the SparseIntArray that createResponse
 * reads, so a code registered before a message arrives is attached to the command built for it.
 * Both methods share that one map with no locking.
 */
package unnamed;

import android.util.SparseIntArray;
import java.util.Locale;

/**
 * Builds the EcpCommand for one incoming protocol message and keeps one stored code per command.
 * The command class is chosen by the ordinal of an EcpCommand2 constant, so this class
 * depends on that enum's declaration order.
 */
public final class CommandDispatcher implements ResponseFactory {
   // Result codes registered per command, keyed by command ordinal
   private SparseIntArray commandIds = new SparseIntArray();

   /**
    * Reads the message kind and name, maps them to an EcpCommand2 constant, creates the matching
    * command, fills its common fields and lets it parse the message. Returns null when the message
    * names no constant or the type has no class. Exceptions from parsing are not caught here.
    */
   @Override
   public final EcpCommand createResponse(String msg) {
      // Every message is logged in full at debug level before anything else is read.
      AppLog.logDebug("[msg]:" + msg);
      EcpCommand rsp = null;
      // The id tag becomes the new command's commandCode further down, whatever kind the message
      // is.
      String requestId = XmlUtil.getValue(msg, "id");
      // logCode ends up as the stored entry for the resolved ordinal, or 0 when there is none.
      int logCode = 0;
      boolean isRsp;
      String cmdName;
      // Only the opening tag decides the kind: messages starting with <event are keyed by their
      // type tag, and everything else is keyed by cmd.
      if(msg.startsWith("<rsp")) {
         isRsp = true;
         cmdName = XmlUtil.getValue(msg, "cmd");
      } else if(msg.startsWith("<event")) {
         isRsp = false;
         cmdName = XmlUtil.getValue(msg, "type");
      } else {
         // A message that starts with neither prefix takes the response path, so it still resolves
         // if it carries a cmd tag that names a constant.
         isRsp = true;
         cmdName = XmlUtil.getValue(msg, "cmd");
      }

      // The constant name is the prefix plus the upper-cased name. For example, cmd "login" gives
      // ECP_CMD_LOGIN and event type "notice" gives ECP_EVENT_TYPE_NOTICE. A name with no
      // constant, or a message without the name tag, gives no type.
      EcpCommand2 type;
      try {
         // Locale.ROOT makes the upper-casing independent of the device language, so letters such
         // as i map to the ASCII constant name.
         type = cmdName == null ? null : EcpCommand2.valueOf((isRsp?"ECP_CMD_":"ECP_EVENT_TYPE_") + cmdName.toUpperCase(Locale.ROOT));
      } catch (IllegalArgumentException e) {
         type = null;
      }
      // An unmatched name ends processing here, without touching commandIds or the switch.
      if(type == null) {
         return null;
      } else {
         // SparseIntArray.get yields 0 for an ordinal with no stored entry, so such commands end
         // with code 0.
         Integer savedCode = Integer.valueOf(this.commandIds.get(type.ordinal()));
         if(savedCode != null) {
            logCode = savedCode.intValue();
         }

         // Case labels are EcpCommand2 ordinals. Adding, removing or reordering constants in
         // that enum moves every later case onto a different class, so the switch must change
         // together with the enum. Some ordinals share a class.
         switch(type.ordinal()) {
         // The cases cover ordinals 0 to 158 except 153. Every case other than 0 calls a
         // no-argument constructor, so each new command starts from default fields before
         // parseResponse fills it.
         case 0:
            // Ordinal 0 takes its object from DefaultCommand.getInstance instead of a constructor.
            // isCmd, commandCode and code are then overwritten on whatever that returns, like on
            // any other command.
            rsp = DefaultCommand.getInstance();
            break;
         case 1:
            rsp = new LoginRequest();
            break;
         case 2:
            rsp = new LoginRequest2();
            break;
         case 3:
            rsp = new SmsRequest();
            break;
         case 4:
            rsp = new EcpUserInfoRequest();
            break;
         case 5:
            rsp = new PermissionQuery();
            break;
         case 6:
            rsp = new MyInfoRequest();
            break;
         case 7:
            rsp = new LoginNotifyEvent();
            break;
         case 8:
            rsp = new SendImCommand();
            break;
         case 9:
            rsp = new RecvImMessage();
            break;
         case 10:
            rsp = new AuthKeyQuery();
            break;
         case 11:
            rsp = new CreateUser();
            break;
         case 12:
            rsp = new FriendRefreshRequest();
            break;
         case 13:
            rsp = new FriendListRequest();
            break;
         // Ordinals 14 to 33 come in pairs, a Pab class followed by its PabMobile counterpart; 34
         // has only the mobile form.
         case 14:
            rsp = new PabGet();
            break;
         case 15:
            rsp = new PabMobileGet();
            break;
         case 16:
            rsp = new PabSynGet();
            break;
         case 17:
            rsp = new PabMobileSynGet();
            break;
         case 18:
            rsp = new PabAddRequest();
            break;
         case 19:
            rsp = new PabMobileAdd();
            break;
         case 20:
            rsp = new PabContactEdit();
            break;
         case 21:
            rsp = new PabMobileEdit();
            break;
         case 22:
            rsp = new PabDeleteRequest();
            break;
         case 23:
            rsp = new PabMobileDelete();
            break;
         case 24:
            rsp = new PabGroupAdd();
            break;
         case 25:
            rsp = new PabMobileGroupAdd();
            break;
         case 26:
            rsp = new PabGroupEdit();
            break;
         case 27:
            rsp = new PabMobileGroupEdit();
            break;
         case 28:
            rsp = new PabGroupDelete();
            break;
         case 29:
            rsp = new PabMobileGroupDelete();
            break;
         case 30:
            rsp = new PabRelation();
            break;
         case 31:
            rsp = new PabMobileRelation();
            break;
         case 32:
            rsp = new PabMoveRelation();
            break;
         case 33:
            rsp = new PabMobileMoveRelation();
            break;
         case 34:
            rsp = new PabMobileAutoInsert();
            break;
         case 35:
            rsp = new AddrsUploadRequest();
            break;
         case 36:
            rsp = new ModifyUserRequest();
            break;
         case 37:
            rsp = new ModifyPasswordRequest();
            break;
         case 38:
            rsp = new UserPhotoRequest();
            break;
         case 39:
            rsp = new RecvMessage();
            break;
         case 40:
            rsp = new PutUserPhoto();
            break;
         case 41:
            rsp = new SearchRosterCommand();
            break;
         case 42:
            rsp = new QueryAccount();
            break;
         case 43:
            rsp = new SendMessageCommand();
            break;
         case 44:
            rsp = new SyncContext();
            break;
         // SyncContext sits at 44, the same number as its TYPE constant and its getRetryCount.
         // AccountSubQueryCommand at 59, ActivityStatusCommand at 61, AddGroupMemberCommand at 88
         // and AddIntoGroupCommand at 96 show the same match, so renumbering one side means
         // renumbering the other.
         case 45:
            rsp = new RecvPresence();
            break;
         case 46:
            rsp = new DeleteRoster();
            break;
         case 47:
            rsp = new ModifyDisnameRequest();
            break;
         case 48:
            rsp = new MoveRosterRequest();
            break;
         case 49:
            rsp = new CreateGroupRequest();
            break;
         // Ordinals 50 and 51 both build ModifyGroupNameRequest, so the object's class alone
         // cannot tell which of the two constants the message named.
         case 50:
            rsp = new ModifyGroupNameRequest();
            break;
         case 51:
            rsp = new ModifyGroupNameRequest();
            break;
         case 52:
            rsp = new ChangeEpsRequest();
            break;
         case 53:
            rsp = new RecvPs();
            break;
         case 54:
            rsp = new EcpSubscribeRequest();
            break;
         case 55:
            rsp = new SendSessionCommand();
            break;
         case 56:
            rsp = new RecvInvite();
            break;
         case 57:
            rsp = new SendInviteCommand();
            break;
         case 58:
            rsp = new SendResponseCommand();
            break;
         case 59:
            rsp = new AccountSubQueryCommand();
            break;
         case 60:
            rsp = new BusinessStatusRequest();
            break;
         case 61:
            rsp = new ActivityStatusCommand();
            break;
         case 62:
            rsp = new BusinessActivateRequest();
            break;
         case 63:
            rsp = new BusinessActiveRequest();
            break;
         case 64:
            rsp = new AddFriendRequest();
            break;
         case 65:
            rsp = new FindFriendsRequest();
            break;
         case 66:
            rsp = new EcpWebSmsPushRequest();
            break;
         case 67:
            rsp = new EcpSetConfigRequest();
            break;
         case 68:
            rsp = new ConfigRequest();
            break;
         case 69:
            rsp = new CompanyIdRequest();
            break;
         case 70:
            rsp = new HcodeRequest();
            break;
         case 71:
            rsp = new EcpSetDisplayRuleRequest();
            break;
         case 72:
            rsp = new IsEcpRequest();
            break;
         case 73:
            rsp = new EcpMixGroupRequest();
            break;
         case 74:
            rsp = new MixGroupRequest();
            break;
         case 75:
            rsp = new GetAdvertiseRequest();
            break;
         case 76:
            rsp = new DelPresRulesCommand();
            break;
         case 77:
            rsp = new EcpStoreRequest();
            break;
         case 78:
            rsp = new SendNotifyCommand();
            break;
         case 79:
            rsp = new GroupInfoRequest();
            break;
         case 80:
            rsp = new GroupSubscribeRequest();
            break;
         case 81:
            rsp = new RecvGroupPs();
            break;
         case 82:
            rsp = new QueryGmIm();
            break;
         case 83:
            rsp = new RecvGroupImMessage();
            break;
         case 84:
            rsp = new SendGpImCommand();
            break;
         case 85:
            rsp = new CreateGroupChatRequest();
            break;
         case 86:
            rsp = new DeleteGroup();
            break;
         case 87:
            rsp = new ModifyGroupInfoRequest();
            break;
         case 88:
            rsp = new AddGroupMemberCommand();
            break;
         case 89:
            rsp = new GmInvitedEvent();
            break;
         case 90:
            // Ordinal 90 builds AddGroupMemberRequest, a different class from the
            // AddGroupMemberCommand at 88.
            rsp = new AddGroupMemberRequest();
            break;
         case 91:
            rsp = new GmInviteNotifyEvent();
            break;
         case 92:
            rsp = new GmNewRosterEvent();
            break;
         case 93:
            rsp = new DeleteGroupMember();
            break;
         case 94:
            rsp = new DeleteGroupMemberEvent();
            break;
         case 95:
            rsp = new SearchGmCommand();
            break;
         case 96:
            rsp = new AddIntoGroupCommand();
            break;
         case 97:
            rsp = new GmJoinEvent();
            break;
         case 98:
            rsp = new AddGroupRequest();
            break;
         case 99:
            rsp = new GmJoinNotifyRequest();
            break;
         case 100:
            rsp = new GroupHistoryQuery();
            break;
         case 101:
            rsp = new FindPasswordRequest();
            break;
         case 102:
            rsp = new LogoutRequest();
            break;
         case 103:
            rsp = new CtdRequest();
            break;
         case 104:
            rsp = new SmsCommand();
            break;
         case 105:
            rsp = new BindPhoneRequest();
            break;
         case 106:
            rsp = new CtcChairmanRequest();
            break;
         case 107:
            rsp = new CtcControlRequest();
            break;
         case 108:
            rsp = new EabSearchRequest();
            break;
         case 109:
            rsp = new EabGetRequest();
            break;
         case 110:
            rsp = new ContactGetRequest();
            break;
         case 111:
            rsp = new ContactInfoMapRequest();
            break;
         case 112:
            rsp = new OrgGetRequest();
            break;
         case 113:
            rsp = new OrgInsertRequest();
            break;
         case 114:
            rsp = new OrgUpdateRequest();
            break;
         case 115:
            rsp = new OrgDeleteRequest();
            break;
         case 116:
            rsp = new ContactsGetRequest();
            break;
         case 117:
            rsp = new AutoUpdateNotify();
            break;
         case 118:
            rsp = new RecvTextMessage();
            break;
         case 119:
            rsp = new RosterInfoCommand();
            break;
         case 120:
            rsp = new GroupMsgSwitchRequest();
            break;
         case 121:
            rsp = new QuitGroup();
            break;
         case 122:
            rsp = new EventLoginRequest();
            break;
         case 123:
            rsp = new EcpWapRequest();
            break;
         case 124:
            rsp = new MacVersionRequest();
            break;
         case 125:
            rsp = new EtagSyncResponse();
            break;
         case 126:
            rsp = new ModifyGroupEvent();
            break;
         case 127:
            rsp = new SmsUpCommand();
            break;
         case 128:
            rsp = new KeyEvent2();
            break;
         case 129:
            rsp = new EventNotice();
            break;
         case 130:
            rsp = new ContactSyncRequest();
            break;
         case 131:
            rsp = new PublicInfoRequest();
            break;
         case 132:
            rsp = new ContactUpdateRequest();
            break;
         case 133:
            rsp = new EcpGetLogoRequest();
            break;
         case 134:
            rsp = new AutoUpdateRequest();
            break;
         case 135:
            rsp = new GetAddressRequest();
            break;
         case 136:
            rsp = new PublicLogin();
            break;
         case 137:
            rsp = new FollowersRequest();
            break;
         case 138:
            rsp = new ImRequest();
            break;
         case 139:
            rsp = new PaInfoRequest();
            break;
         case 140:
            rsp = new SearchFolloweesCommand();
            break;
         case 141:
            rsp = new FetchImHistoryRequest();
            break;
         case 142:
            rsp = new ImReadRequest();
            break;
         case 143:
            rsp = new FetchImPubRequest();
            break;
         case 144:
            rsp = new DndCommand();
            break;
         case 145:
            rsp = new PassThroughRequest();
            break;
         case 146:
            rsp = new DeleteGroupEvent();
            break;
         case 147:
            rsp = new GroupUserEvent();
            break;
         case 148:
            rsp = new NameInGroupRequest();
            break;
         case 149:
            rsp = new NameInGroupEvent();
            break;
         case 150:
            rsp = new EcpVerificationRequest();
            break;
         case 151:
            rsp = new EcpVerificationEventRequest();
            break;
         case 154:
            rsp = new ImReplyRuleRequest();
            break;
         case 155:
            rsp = new PubPreferredRequest();
            break;
         case 153:
         // Ordinal 153 and anything above 158 have no command class, and the method returns null
         // for them.
         default:
            rsp = null;
            break;
         // Case 152 sits after default in the source, but Java matches case labels by value, so
         // 152 still builds PubMenuRequest and only unlisted ordinals reach default.
         case 152:
            rsp = new PubMenuRequest();
            break;
         case 156:
            rsp = new SysPreferredRequest();
            break;
         case 157:
            rsp = new RecommendNewFriendsEvent();
            break;
         case 158:
            rsp = new PubWelcomeRequest();
         }

         // isCmd and commandCode are set before parseResponse, so the parser can read them.
         // code is set after, so the stored code replaces any value parseResponse writes
         // there.
         if(rsp != null) {
            // isCmd records which path was taken; it is true for messages with neither prefix as
            // well.
            rsp.isCmd = isRsp;
            rsp.commandCode = requestId;
            // If parseResponse throws, code is never assigned and the command is not returned.
            rsp.parseResponse(msg);
            rsp.code = logCode;
         }

         return rsp;
      }
   }

   /**
    * Stores the listener's item id under logCode and replaces any earlier entry for that key.
    * createResponse reads entries back by EcpCommand2 ordinal.
    */
   @Override
   public final void putResponse(int logCode, PageItem tp) {
      // Only the int from tp.getItemId is stored; the PageItem itself is not kept, so later
      // changes to it do not reach createResponse.
      this.commandIds.put(logCode, tp.getItemId());
   }
}
