package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Queues outgoing SMS commands and reports each result as message 49. On success it marks the
 * stored message as sent.
 */
public final class MessageSendResultAction extends ServiceListener {
    final UserDao imAccountProvider;
    final MessageHistoryDao2 messageStore;

    public MessageSendResultAction(KernelService paramKernelService) {
        super(paramKernelService);
        this.imAccountProvider = new UserDao(paramKernelService);
        this.messageStore = new MessageHistoryDao2(this.service);
    }

    /**
     * The bundle queueImMessage reads: the message id, the account it goes out for, the sender's
     * number, the receiver's number and the text.
     */
    public static Bundle buildSimpleBundle(int messageId, String account, String sender,
            String receiver, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("message_id", messageId);
        bundle.putString("account", account);
        bundle.putString("sender", sender);
        bundle.putString("reciver", receiver);
        bundle.putString("content", content);
        return bundle;
    }

    /**
     * The bundle is cached under message_id as a string, and the 104 handler finds it by
     * responseId. A paramInt of 0 or less sends now; otherwise it waits paramInt seconds, so 3
     * gives 3000 ms.
     */
    private void queueImMessage(Bundle paramBundle, int paramInt) {
        int messageId = paramBundle.getInt("message_id");
        String account = paramBundle.getString("account");
        String sender = paramBundle.getString("sender");
        // The key is spelled "reciver" here, in buildSimpleBundle and in the 104 log. The
        // spellings must stay the same.
        String receiver = paramBundle.getString("reciver");
        String content = paramBundle.getString("content");
        SmsCommand smsCommand = new SmsCommand(account, sender, receiver, content, messageId);
        // Cached before scheduling so the entry already exists when the reply is handled.
        LoginState.messageCache.put(String.valueOf(messageId), paramBundle);
        if (paramInt <= 0) {
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                    ((KernelService) this.service).serviceHandler, smsCommand);
            return;
        }
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, smsCommand, paramInt * 1000L);
    }

    /**
     * Same gate as handleData, but with a caller-chosen delay.
     */
    private void queueImMessageFromObject(Object paramObject, int paramInt) {
        if ((!LoginState.hasUpdate) || (!(paramObject instanceof Bundle))) {
            return;
        }
        queueImMessage((Bundle) paramObject, paramInt);
    }

    public final Bundle buildMessageBundle(int messageId, String account, String sender, String receiver, String content) {
        // The SMS sign for the account is appended in brackets. For example, "hi" with sign "S"
        // gives "hi [S]"; an empty sign leaves the content as is.
        String smsSign = this.imAccountProvider.getSmsSign(account);
        Bundle localBundle = new Bundle();
        localBundle.putInt("message_id", messageId);
        localBundle.putString("account", account);
        localBundle.putString("sender", sender);
        localBundle.putString("reciver", receiver);
        if (StringUtils.isEmpty(smsSign)) {
            localBundle.putString("content", content);
        } else {
            localBundle.putString("content", content + " [" + smsSign + "]");
        }
        return localBundle;
    }

    @Override
    public final void handleData(Object paramObject) {
        if ((!LoginState.hasUpdate) || (!(paramObject instanceof Bundle))) {
            return;
        }
        queueImMessage((Bundle) paramObject, 0);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState paramAsyncTaskState, TaskExecutor paramTaskExecutor) {
        boolean bool = true;
        switch (paramAsyncTaskState.getRetryCount()) {
            case 104:
                SmsCommand smsCommand = (SmsCommand) paramAsyncTaskState;
                Bundle localBundle = new Bundle();
                // Only a non-empty numeric responseId gets the cached bundle and a status update.
                // Otherwise a new bundle holding just ok and code is dispatched.
                if ((StringUtils.isNotEmpty(smsCommand.responseId)) && (StringUtils.isNumeric(smsCommand.responseId))) {
                    localBundle = (Bundle) LoginState.messageCache.remove(smsCommand.responseId);
                    AppLog.logWarn("ok:" + smsCommand.success + " id:" + localBundle.getInt("message_id") + " called:" + (String) localBundle.get("reciver"));
                    if (smsCommand.success) {
                        // The stored message's id is parsed from responseId, the same number as
                        // message_id.
                        this.messageStore.updateStatusById(Integer.parseInt(smsCommand.responseId), MessageState.sent.getValue());
                    }
                }
                localBundle.putBoolean("ok", smsCommand.success);
                localBundle.putString("code", smsCommand.errorCode);
                ((KernelService) this.service).sendResult(49, localBundle);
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
        ((KernelService) this.service).eventBus.putResponse(104, this);
    }
}
