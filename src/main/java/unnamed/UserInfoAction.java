package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Requests roster or profile info. The key stored in groupMap picks how the reply (event 119) is
 * handled.
 */
public final class UserInfoAction extends ServiceListener {
    public UserInfoAction(KernelService paramKernelService) {
        super(paramKernelService);
    }

    @Override
    public final void handleData(Object paramObject) {
        if ((!LoginState.hasUpdate) || (!(paramObject instanceof Bundle))) {
            return;
        }
        Bundle localBundle = (Bundle) paramObject;
        String str1 = localBundle.getString("ecp_account");
        localBundle.getString("account");
        // The id has "_" and "@" stripped so it cannot match the routing in event 119. The reply
        // then goes to the own-profile or friend branch.
        String str2 = IdGenerator.randomUuidNoDashes().replaceAll("@", "").replaceAll("_", "");
        // The bundle is parked under "INFO:" plus the id. Event 119 removes it using responseId.
        LoginState.groupMap.put("INFO:" + str2, localBundle);
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new RosterInfoCommand(str2, str1, "0"));
    }

    /**
     * Group variant: the key is ecp_account + "_" + account, for example "e1_a1". The request is
     * delayed paramInt seconds, so 5 gives 5000 ms.
     */
    public final void scheduleProfileRequest(Object paramObject, int paramInt) {
        if ((!LoginState.hasUpdate) || (!(paramObject instanceof Bundle))) {
            return;
        }
        Bundle localBundle = (Bundle) paramObject;
        String str1 = localBundle.getString("ecp_account");
        String str2 = localBundle.getString("etag");
        String str3 = str1 + "_" + localBundle.getString("account");
        Object localObject = LoginState.groupMap.get("INFO:" + str3);
        // Only stored if absent, so the first bundle for a key wins. The command is scheduled
        // either way.
        if (localObject == null)
            LoginState.groupMap.put("INFO:" + str3, localBundle);
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new RosterInfoCommand(str3, str1, str2), paramInt * 1000L);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        boolean bool = true;
        switch (paramAsyncTaskState.getRetryCount()) {
            case 65551:
                AppLog.logDebug("dddd", "-------------------处理个人信息完毕！-------------------");
                ((KernelService) this.service).sendResult(9, ((UpdateUserResult) paramAsyncTaskState).bundle);
                break;
            case 65577:
                ((KernelService) this.service).sendResult(60, ((GroupSyncResult) paramAsyncTaskState).data);
                break;
            case 65587:
                ((KernelService) this.service).sendResult(60, ((SmsUserContactAddResult) paramAsyncTaskState).bundle);
                break;
            case 119:
                RosterInfoCommand rosterInfoCommand = (RosterInfoCommand) paramAsyncTaskState;
                // Removed before checking success, so the entry is freed on both paths.
                Bundle localBundle2 = (Bundle) LoginState.groupMap.remove("INFO:" + rosterInfoCommand.responseId);
                if (rosterInfoCommand.success) {
                    // A missing profile or bundle ends the event here, still reported handled.
                    if ((rosterInfoCommand.rosterInfo.currentVCard == null) || (localBundle2 == null))
                        break;
                    // "_" is tested before "@", so a key holding both goes to GroupSyncTask. A
                    // separator at index 0, as with an empty ecp_account, does not count.
                    if (StringUtils.nullToEmpty(rosterInfoCommand.responseId).indexOf("_") > 0) {
                        ((KernelService) this.service).taskExecutor.submitAt(new GroupSyncTask((KernelService) this.service, rosterInfoCommand, localBundle2), this.itemId);
                        bool = true;
                    } else if (StringUtils.nullToEmpty(rosterInfoCommand.responseId).indexOf("@") > 0) {
                        ((KernelService) this.service).taskExecutor.submitAt(new SmsUserContactAddTask((KernelService) this.service, rosterInfoCommand, localBundle2), this.itemId);
                        bool = true;
                    } else                         //个人信息处理
                    {
                        String str1 = localBundle2.getString("account");
                        String str2 = localBundle2.getString("ecp_account");
                        // Null and empty compare equal here. Matching accounts mean the user's own
                        // profile; otherwise it is a friend's profile.
                        if (StringUtils.nullToEmpty(str1).equals(StringUtils.nullToEmpty(str2))) {
                            ((KernelService) this.service).taskExecutor.submitAt(new UpdateUserTask((KernelService) this.service, rosterInfoCommand, localBundle2), this.itemId);
                            bool = true;
                        } else                         //好友处理
                        {
                            // ok is always true in this branch.
                            localBundle2.putBoolean("ok", rosterInfoCommand.success);
                            localBundle2.putString("sex", rosterInfoCommand.rosterInfo.currentVCard.sex);
                            localBundle2.putString("remark", rosterInfoCommand.rosterInfo.currentVCard.remark);
                            localBundle2.putString("nickname", rosterInfoCommand.rosterInfo.currentVCard.nickName);
                            // filename is put only for an avatar with a non-empty fileName;
                            // otherwise the key stays absent.
                            if (StringUtils.isNotEmpty(rosterInfoCommand.rosterInfo.currentVCard.fileName)) {
                                localBundle2.putString("filename", rosterInfoCommand.rosterInfo.currentVCard.fileName);
                            }
                            ((KernelService) this.service).sendResult(225, localBundle2);
                        }
                    }
                } else                     //失败处理
                {
                    if (localBundle2 == null)
                        break;
                    String str1 = localBundle2.getString("account");
                    String str2 = localBundle2.getString("ecp_account");
                    // Failure: the own profile goes to message 9 and a friend's to 225. Both carry
                    // ok false and the code, and the event counts as handled.
                    localBundle2.putBoolean("ok", rosterInfoCommand.success);
                    localBundle2.putString("code", rosterInfoCommand.errorCode);
                    //个人信息处理
                    if (StringUtils.nullToEmpty(str1).equals(StringUtils.nullToEmpty(str2)))
                    {
                        ((KernelService) this.service).sendResult(9, localBundle2);
                        bool = true;
                    }
                    else    //好友处理
                    {
                        ((KernelService) this.service).sendResult(225, localBundle2);
                    }
                }
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    @Override
    public final boolean handleFailure(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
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
    public final void sendProfileRequest(Object paramObject) {
        if ((!LoginState.hasUpdate) || (!(paramObject instanceof Bundle))) {
            return;
        }
        Bundle localBundle = (Bundle) paramObject;
        String str1 = localBundle.getString("ecp_account");
        String str2 = localBundle.getString("etag");
        String str3 = str1 + "@" + localBundle.getString("account");
        Object localObject = LoginState.groupMap.get("INFO:" + str3);
        if (localObject == null)
            LoginState.groupMap.put("INFO:" + str3, localBundle);
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, new RosterInfoCommand(str3, str1, str2));
    }
}
