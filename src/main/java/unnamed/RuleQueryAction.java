package unnamed;

import android.os.Bundle;

import com.quavivex.android.ecp.KernelService;

/**
 * Schedules an IM reply-rule query and reports a successful reply as message 349.
 */
public final class RuleQueryAction extends ServiceListener {
    /**
     * This field is replaced for each Bundle request, and the object scheduled is this field.
     */
    public ImReplyRuleRequest ruleRequest = new ImReplyRuleRequest();
    ContactDao2 ruleStore;
    private String userId;
    private String contactId;

    public RuleQueryAction(KernelService kernelService) {
        super(kernelService);
        this.ruleStore = new ContactDao2(kernelService);
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    private void setContactId(String contactId) {
        this.contactId = contactId;
    }

    private String getUserId() {
        return userId;
    }

    private String getContactId() {
        return contactId;
    }

    @Override
    public final void handleData(Object data) {
        if (!LoginState.hasUpdate)
            return;
        String account = null;
        // A payload that is not a Bundle reschedules the previous ruleRequest. The earlier pubId,
        // name, userId and contactId are kept.
        if ((data instanceof Bundle)) {
            this.ruleRequest = new ImReplyRuleRequest();
            System.out.println("====开始获取========");
            Bundle request = (Bundle) data;
            account = request.getString("account");
            this.userId = request.getString("user_id");
            this.contactId = request.getString("contact_id");
            String ruleName = request.getString("ruleName");
            // The account value becomes the pubId.
            this.ruleRequest.setPubId(account);
            this.ruleRequest.setName(ruleName);
        }
        ((KernelService) this.service).businessCore.submit(((KernelService) this.service).connection,
                ((KernelService) this.service).serviceHandler, this.ruleRequest);
    }

    @Override
    public final boolean handleEvent(AsyncTaskState event, TaskExecutor executor) {
        boolean handled = true;
        switch (event.getRetryCount()) {
            case 154:
                // userId and contactId come from the most recent handleData call, not from the
                // reply. With overlapping requests, the later request's ids are reported.
                ImReplyRuleRequest ruleRequest = (ImReplyRuleRequest) event;
                if (ruleRequest.success) {
                    System.out.println("==获取返回===");
                    Bundle result = new Bundle();
                    result.putBoolean("localDBOk", true);
                    result.putString("user_id", this.userId);
                    result.putString("contact_id", this.contactId);
                    System.out.println("devlog:" + ruleRequest.getReply());
                    ((KernelService) this.service).sendResult(349, result);
                    System.out.println("devlog:updateClient");
                } else {
                    System.out.println("devlog:send cmd ioHandle");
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
        ((KernelService) this.service).eventBus.putResponse(153, this);
    }
}
