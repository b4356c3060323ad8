/*
 * Event handler for a KernelService that reacts to request tasks that time out or become invalid.
 * On timeout it checks the payload type: some request types are handed to the service's
 * TimeoutHandler to be retried, most others are reported through notifyTimeout with a fixed code
 * or a code taken from the request, and the rest are dropped. Invalid tasks are only logged. Both
 * callbacks cast the task to SocketSessionTask, so any other Task type fails with
 * ClassCastException.
 */
package unnamed;

import com.quavivex.android.ecp.KernelService;

public final class RequestTimeoutHandler
  extends EventHandler
{
  final KernelService service;

  public RequestTimeoutHandler(KernelService kernelService)
  {
    this.service = kernelService;
  }
  
  private void handleTimeout(SocketSessionTask task)
  {
    TimeoutHandler localTimeoutHandler = service.timeoutHandler;
    // The log shows the low four bits of levelBits (levelBits 0x23 logs 3), along with the
    // overflow flag and the payload.
    AppLog.logDebug("dddd", "time out! " + -4095 + " " + (0xF & task.levelBits) + " " + task.isOverflowed() + " " + task.payload);
    Object str = task.payload;
    // A null payload ends the call with neither a retry nor a notification.
    if (str != null)
    {
      // these requests are sent again, the others report the timeout by its code
      boolean retry;
      // The instanceof tests run in this order and the first match wins, so if a payload type
      // extends another listed type, the earlier branch decides.
      if (str instanceof SendImCommand) {
        retry = true;
      } else if (str instanceof GroupInfoRequest) {
        retry = true;
      } else if (str instanceof LoginRequest) {
        retry = true;
      } else if (str instanceof EcpStoreRequest) {
        retry = true;
      } else if (str instanceof AuthKeyQuery) {
        localTimeoutHandler.notifyTimeout(13, null);
        retry = false;
      } else if (str instanceof SmsRequest) {
        localTimeoutHandler.notifyTimeout(152, null);
        retry = false;
      } else if (str instanceof FindPasswordRequest) {
        localTimeoutHandler.notifyTimeout(281, null);
        retry = false;
      } else if (str instanceof EcpWapRequest) {
        retry = true;
      } else if (str instanceof LoginRequest2) {
        localTimeoutHandler.notifyTimeout(6, null);
        retry = false;
      } else if (str instanceof CreateUser) {
        localTimeoutHandler.notifyTimeout(14, null);
        retry = false;
      } else if (str instanceof ModifyUserRequest) {
        localTimeoutHandler.notifyTimeout(184, null);
        retry = false;
      } else if (str instanceof PutUserPhoto) {
        localTimeoutHandler.notifyTimeout(37, null);
        retry = false;
      } else if (str instanceof GroupHistoryQuery) {
        localTimeoutHandler.notifyTimeout(267, null);
        retry = false;
      } else if (str instanceof EabSearchRequest) {
        localTimeoutHandler.notifyTimeout(28, null);
        retry = false;
      } else if (str instanceof EabGetRequest) {
        localTimeoutHandler.notifyTimeout(157, null);
        retry = false;
      } else if (str instanceof EcpMixGroupRequest) {
        // EcpMixGroupRequest reports with its own requestId instead of a fixed code.
        localTimeoutHandler.notifyTimeout(((EcpMixGroupRequest)str).requestId, null);
        retry = false;
      } else if (str instanceof ModifyPasswordRequest) {
        localTimeoutHandler.notifyTimeout(185, null);
        retry = false;
      } else if (str instanceof SearchRosterCommand) {
        localTimeoutHandler.notifyTimeout(104, null);
        retry = false;
      } else if (str instanceof SyncContext) {
        localTimeoutHandler.notifyTimeout(59, null);
        retry = false;
      } else if (str instanceof EcpWebSmsPushRequest) {
        localTimeoutHandler.notifyTimeout(50, null);
        retry = false;
      } else if (str instanceof CreateGroupChatRequest) {
        localTimeoutHandler.notifyTimeout(41, null);
        retry = false;
      } else if (str instanceof AddGroupMemberCommand) {
        localTimeoutHandler.notifyTimeout(42, null);
        retry = false;
      } else if (str instanceof DeleteGroupMember) {
        localTimeoutHandler.notifyTimeout(48, null);
        retry = false;
      } else if (str instanceof ModifyGroupInfoRequest) {
        localTimeoutHandler.notifyTimeout(44, null);
        retry = false;
      } else if (str instanceof DelPresRulesCommand) {
        localTimeoutHandler.notifyTimeout(188, null);
        retry = false;
      } else if (str instanceof RosterSnapshotResult) {
        // RosterSnapshotResult uses code 188, the same as DelPresRulesCommand, so a listener on
        // that code cannot tell them apart.
        localTimeoutHandler.notifyTimeout(188, null);
        retry = false;
      } else if (str instanceof LogoutRequest) {
        // A timed-out logout is neither retried nor reported.
        retry = false;
      } else if (str instanceof SearchFolloweesCommand) {
        localTimeoutHandler.notifyTimeout(105, null);
        retry = false;
      } else if (str instanceof DeleteRoster) {
        localTimeoutHandler.notifyTimeout(146, null);
        retry = false;
      } else if (str instanceof NameInGroupRequest) {
        localTimeoutHandler.notifyTimeout(336, null);
        retry = false;
      } else if (str instanceof EcpVerificationRequest) {
        localTimeoutHandler.notifyTimeout(341, null);
        retry = false;
      } else {
        // Among the unlisted payload types only EcpSetConfigRequest is reported; every other type
        // is dropped without notice.
        if (str instanceof EcpSetConfigRequest) {
          localTimeoutHandler.notifyTimeout(347, null);
        }
        retry = false;
      }
      // Only the five retry types, SendImCommand, GroupInfoRequest, LoginRequest, EcpStoreRequest
      // and EcpWapRequest, reach retryRequest, which receives the whole task.
      if (retry) {
        localTimeoutHandler.retryRequest(task);
      }
    }
  }
  
  private void handleInvalidTimeout(SocketSessionTask task)
  {
    // Logs the same fields as a timeout but takes no other action.
    AppLog.logDebug("dddd", "time out onInvalid! " + -4095 + " " + (0xF & task.levelBits) + " " + task.isOverflowed() + " " + task.payload);
  }
  
  @Override
  public final void onInvalid(Task task)
  {
    handleInvalidTimeout((SocketSessionTask)task);
  }
  
  @Override
  public final void onTimeout(Task task)
  {
    handleTimeout((SocketSessionTask)task);
  }
}
