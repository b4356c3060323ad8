package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Requests roster or profile info. The key stored in groupMap picks how the reply (event 119) is
 * handled.
 */
public final class UserInfoAction extends ServiceListener {
    public UserInfoAction(KernelService kernelService) {
        super(kernelService);
    }

    @Override
    public final void handleData(Object data) {
        if ((!LoginState.hasUpdate) || (!(data instanceof Bundle))) {
            return;
        }
        Bundle request = (Bundle) data;
        String ecpAccount = request.getString("ecp_account");
        request.getString("account");
        // The id has "_" and "@" stripped so it cannot match the routing in event 119. The reply
        // then goes to the own-profile or friend branch.
        String requestId = IdGenerator.randomUuidNoDashes().replaceAll("@", "").replaceAll("_", "");
        // The bundle is parked under "INFO:" plus the id. Event 119 removes it using responseId.
        LoginState.groupMap.put("INFO:" + requestId, request);
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new RosterInfoCommand(requestId, ecpAccount, "0"));
    }

    /**
     * Group variant: the key is ecp_account + "_" + account, for example "e1_a1". The request is
     * delayed delaySeconds seconds, so 5 gives 5000 ms.
     */
    public final void scheduleProfileRequest(Object data, int delaySeconds) {
        if ((!LoginState.hasUpdate) || (!(data instanceof Bundle))) {
            return;
        }
        Bundle request = (Bundle) data;
        String ecpAccount = request.getString("ecp_account");
        String etag = request.getString("etag");
        String requestId = ecpAccount + "_" + request.getString("account");
        Object pending = LoginState.groupMap.get("INFO:" + requestId);
        // Only stored if absent, so the first bundle for a key wins. The command is scheduled
        // either way.
        if (pending == null)
            LoginState.groupMap.put("INFO:" + requestId, request);
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new RosterInfoCommand(requestId, ecpAccount, etag), delaySeconds * 1000L);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
        boolean handled = true;
        switch (event.getRetryCount()) {
            case 65551:
                AppLog.logDebug("dddd", "-------------------处理个人信息完毕！-------------------");
                ((KernelService) this.service).sendResult(9, ((UpdateUserResult) event).bundle);
                break;
            case 65577:
                ((KernelService) this.service).sendResult(60, ((GroupSyncResult) event).data);
                break;
            case 65587:
                ((KernelService) this.service).sendResult(60, ((SmsUserContactAddResult) event).bundle);
                break;
            case 119:
                RosterInfoCommand rosterInfoCommand = (RosterInfoCommand) event;
                // Removed before checking success, so the entry is freed on both paths.
                Bundle request = (Bundle) LoginState.groupMap.remove("INFO:" + rosterInfoCommand.responseId);
                if (rosterInfoCommand.success) {
                    // A missing profile or bundle ends the event here, still reported handled.
                    if ((rosterInfoCommand.rosterInfo.currentVCard == null) || (request == null))
                        break;
                    // "_" is tested before "@", so a key holding both goes to GroupSyncTask. A
                    // separator at index 0, as with an empty ecp_account, does not count.
                    if (StringUtils.nullToEmpty(rosterInfoCommand.responseId).indexOf("_") > 0) {
                        ((KernelService) this.service).taskExecutor.submitAt(new GroupSyncTask((KernelService) this.service, rosterInfoCommand, request), this.itemId);
                        handled = true;
                    } else if (StringUtils.nullToEmpty(rosterInfoCommand.responseId).indexOf("@") > 0) {
                        ((KernelService) this.service).taskExecutor.submitAt(new SmsUserContactAddTask((KernelService) this.service, rosterInfoCommand, request), this.itemId);
                        handled = true;
                    } else                         //个人信息处理
                    {
                        String account = request.getString("account");
                        String ecpAccount = request.getString("ecp_account");
                        // Null and empty compare equal here. Matching accounts mean the user's own
                        // profile; otherwise it is a friend's profile.
                        if (StringUtils.nullToEmpty(account).equals(StringUtils.nullToEmpty(ecpAccount))) {
                            ((KernelService) this.service).taskExecutor.submitAt(new UpdateUserTask((KernelService) this.service, rosterInfoCommand, request), this.itemId);
                            handled = true;
                        } else                         //好友处理
                        {
                            // ok is always true in this branch.
                            request.putBoolean("ok", rosterInfoCommand.success);
                            request.putString("sex", rosterInfoCommand.rosterInfo.currentVCard.sex);
                            request.putString("remark", rosterInfoCommand.rosterInfo.currentVCard.remark);
                            request.putString("nickname", rosterInfoCommand.rosterInfo.currentVCard.nickName);
                            // filename is put only for an avatar with a non-empty fileName;
                            // otherwise the key stays absent.
                            if (StringUtils.isNotEmpty(rosterInfoCommand.rosterInfo.currentVCard.fileName)) {
                                request.putString("filename", rosterInfoCommand.rosterInfo.currentVCard.fileName);
                            }
                            ((KernelService) this.service).sendResult(225, request);
                        }
                    }
                } else                     //失败处理
                {
                    if (request == null)
                        break;
                    String account = request.getString("account");
                    String ecpAccount = request.getString("ecp_account");
                    // Failure: the own profile goes to message 9 and a friend's to 225. Both carry
                    // ok false and the code, and the event counts as handled.
                    request.putBoolean("ok", rosterInfoCommand.success);
                    request.putString("code", rosterInfoCommand.errorCode);
                    //个人信息处理
                    if (StringUtils.nullToEmpty(account).equals(StringUtils.nullToEmpty(ecpAccount)))
                    {
                        ((KernelService) this.service).sendResult(9, request);
                        handled = true;
                    }
                    else    //好友处理
                    {
                        ((KernelService) this.service).sendResult(225, request);
                    }
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState event, TaskExecutor executor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(119, this);
        ((KernelService) this.service).eventBus.putResponse(65551, this);
        ((KernelService) this.service).eventBus.putResponse(65577, this);
        ((KernelService) this.service).eventBus.putResponse(65587, this);
    }

    /**
     * Add-contact variant: the key is ecp_account + "@" + account, for example "e1@a1". It is sent
     * at once and routed to SmsUserContactAddTask.
     */
    public final void sendProfileRequest(Object data) {
        if ((!LoginState.hasUpdate) || (!(data instanceof Bundle))) {
            return;
        }
        Bundle request = (Bundle) data;
        String ecpAccount = request.getString("ecp_account");
        String etag = request.getString("etag");
        String requestId = ecpAccount + "@" + request.getString("account");
        Object pending = LoginState.groupMap.get("INFO:" + requestId);
        if (pending == null)
            LoginState.groupMap.put("INFO:" + requestId, request);
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new RosterInfoCommand(requestId, ecpAccount, etag));
    }
}
