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

    public MessageSendResultAction(KernelService kernelService) {
        super(kernelService);
        this.imAccountProvider = new UserDao(kernelService);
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
     * responseId. A delaySeconds of 0 or less sends now; otherwise it waits delaySeconds seconds, so 3
     * gives 3000 ms.
     */
    private void queueImMessage(Bundle bundle, int delaySeconds) {
        int messageId = bundle.getInt("message_id");
        String account = bundle.getString("account");
        String sender = bundle.getString("sender");
        // The key is spelled "reciver" here, in buildSimpleBundle and in the 104 log. The
        // spellings must stay the same.
        String receiver = bundle.getString("reciver");
        String content = bundle.getString("content");
        SmsCommand smsCommand = new SmsCommand(account, sender, receiver, content, messageId);
        // Cached before scheduling so the entry already exists when the reply is handled.
        LoginState.messageCache.put(String.valueOf(messageId), bundle);
        if (delaySeconds <= 0) {
            ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                    ((KernelService) this.service).serviceHandler, smsCommand);
            return;
        }
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, smsCommand, delaySeconds * 1000L);
    }

    /**
     * Same gate as handleData, but with a caller-chosen delay.
     */
    private void queueImMessageFromObject(Object data, int delaySeconds) {
        if ((!LoginState.hasUpdate) || (!(data instanceof Bundle))) {
            return;
        }
        queueImMessage((Bundle) data, delaySeconds);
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
    public final void handleData(Object data) {
        if ((!LoginState.hasUpdate) || (!(data instanceof Bundle))) {
            return;
        }
        queueImMessage((Bundle) data, 0);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState state, TaskExecutor executor) {
        boolean bool = true;
        switch (state.getRetryCount()) {
            case 104:
                SmsCommand smsCommand = (SmsCommand) state;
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
    public final boolean handleFailure(AsyncTaskState state, TaskExecutor executor) {
        return false;
    }

    @Override
    public final void register() {
        ((KernelService) this.service).eventBus.putResponse(104, this);
    }
}
