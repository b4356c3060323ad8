/*
 * Reacts to socket requests that timed out. handleTimeout inspects the payload of a
 * SocketSessionTask. Some request types are marked for retry, most others get a failure bundle
 * sent to the service through notifyTimeout under a code chosen per type, and a logout request
 * gets neither. A retry resets the task and resubmits it with 24, but only when isOverflowed is
 * true; retryRequest applies the same rule to any task it is given. notifyTimeout reuses the
 * bundle stored under the code in LoginState.pendingRequests when there is one.
 */
package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * 处理网络操作超时的类
 */ 
public final class TimeoutHandler {

    /**
     * Receives every sendResult call and supplies the taskExecutor used for resubmission.
     */
    protected KernelService service;

    public TimeoutHandler(KernelService imService) {
        this.service = imService;
    }

    /**
     * 处理socket超时：可重试的请求重新提交，其余请求通知超时
     */
    private void handleTimeout(Task task) {
        // The cast assumes a SocketSessionTask; any other Task throws ClassCastException.
        SocketSessionTask socketTask = (SocketSessionTask) task;
        // Only the low four bits of levelBits are logged.
        AppLog.logDebug("dddd", "time out! -4095 " + (socketTask.levelBits & 0xf) + " " + socketTask.isOverflowed() + " "
                + socketTask.payload);
        Object req = socketTask.payload;
        // Without a payload there is nothing to classify, so there is neither a retry nor a
        // notification.
        if (req == null) {
            return;
        }
        // Becomes true only in the resend branches; the notify branches leave it false.
        boolean retry = false;
        if (req instanceof SendImCommand) {
            retry = true;
        } else if (req instanceof GroupInfoRequest) {
            retry = true;
        } else if (req instanceof LoginRequest) {
            retry = true;
        } else if (req instanceof EcpStoreRequest) {
            retry = true;
        } else if (req instanceof AuthKeyQuery) {
            notifyTimeout(13, null);
        } else if (req instanceof SmsRequest) {
            notifyTimeout(152, null);
        } else if (req instanceof FindPasswordRequest) {
            notifyTimeout(281, null);
        } else if (req instanceof EcpWapRequest) {
            retry = true;
        } else if (req instanceof LoginRequest2) {
            notifyTimeout(6, null);
        } else if (req instanceof CreateUser) {
            notifyTimeout(14, null);
        } else if (req instanceof ModifyUserRequest) {
            notifyTimeout(184, null);
        } else if (req instanceof PutUserPhoto) {
            notifyTimeout(37, null);
        } else if (req instanceof GroupHistoryQuery) {
            notifyTimeout(267, null);
        } else if (req instanceof EabSearchRequest) {
            notifyTimeout(28, null);
        } else if (req instanceof EabGetRequest) {
            notifyTimeout(157, null);
        } else if (req instanceof EcpMixGroupRequest) {
            // This request type carries its own result code instead of a fixed one.
            EcpMixGroupRequest r = (EcpMixGroupRequest) req;
            notifyTimeout(r.requestId, null);
        } else if (req instanceof ModifyPasswordRequest) {
            notifyTimeout(185, null);
        } else if (req instanceof SearchRosterCommand) {
            notifyTimeout(104, null);
        } else if (req instanceof SyncContext) {
            notifyTimeout(59, null);
        } else if (req instanceof EcpWebSmsPushRequest) {
            notifyTimeout(50, null);
        } else if (req instanceof CreateGroupChatRequest) {
            notifyTimeout(41, null);
        } else if (req instanceof AddGroupMemberCommand) {
            notifyTimeout(42, null);
        } else if (req instanceof DeleteGroupMember) {
            notifyTimeout(48, null);
        } else if (req instanceof ModifyGroupInfoRequest) {
            notifyTimeout(44, null);
        } else if (req instanceof DelPresRulesCommand) {
            notifyTimeout(188, null);
        } else if (req instanceof RosterSnapshotResult) {
            // Uses the same code, 188, as the branch above.
            notifyTimeout(188, null);
        } else if (req instanceof LogoutRequest) {
            // 登出请求超时不做处理
        } else if (req instanceof SearchFolloweesCommand) {
            notifyTimeout(105, null);
        } else if (req instanceof DeleteRoster) {
            notifyTimeout(146, null);
        } else if (req instanceof NameInGroupRequest) {
            notifyTimeout(336, null);
        } else if (req instanceof EcpVerificationRequest) {
            notifyTimeout(341, null);
        } else if (req instanceof EcpSetConfigRequest) {
            notifyTimeout(347, null);
        }

        // Both conditions must hold, so a retryable request whose task is not overflowed gets no
        // resend and no notification. reset2 runs before resubmission, in the same order that
        // retryRequest uses.
        if (retry && socketTask.isOverflowed()) {
            socketTask.reset2();
            service.taskExecutor.resubmit(socketTask, 24);
        }
    }
    
    /**
     * Logs the same fields as handleTimeout but neither retries nor notifies.
     */
    private static void handleInvalid(Task task) {
        SocketSessionTask socketTask = (SocketSessionTask) task;
        AppLog.logDebug("dddd", "time out onInvalid! -4095 " + (socketTask.levelBits & 0xf) + " " + socketTask.isOverflowed() + " "
                + socketTask.payload);
    }
    
    /**
     * 通知请求超时
     */
    public final void notifyTimeout(int code, Bundle dataBundle) {
        // A bundle stored for this code gets the failure fields added to it; otherwise a new one
        // is made.
        Bundle b = (Bundle) LoginState.pendingRequests.get(code);
        if (b == null) {
            b = new Bundle();
        }
        // Example: notifyTimeout(152, null) with nothing stored sends result 152 with ok false,
        // apNotconnected false and timeout true.
        b.putBoolean("ok", false);
        b.putString("code", "xxxxxxxxxx");
        b.putBoolean("apNotconnected", false);
        b.putBoolean("timeout", true);
        service.sendResult(code, b);
    }

    /**
     * 处理超时的socket请求
     */
    public final void retryRequest(SocketSessionTask task) {
        // When isOverflowed is false, the task is left untouched and nothing is resubmitted.
        if (task.isOverflowed()) {
            task.reset2();
            service.taskExecutor.resubmit(task, 24);
        }
    }
}
