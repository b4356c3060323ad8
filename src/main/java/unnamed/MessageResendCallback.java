/*
 * Completion marker submitted by MessageResendTask after a resend attempt. It holds the owning
 * task and reports TASK_ID through getRetryCount.
 */
package unnamed;

/**
 * 消息重发回调任务
 * 
 */
public final class MessageResendCallback extends TaskResult2 {
    /** 任务识别码 */
    public static final int TASK_ID = 65562;
    final MessageResendTask owner;

    /**
     * 消息重发回调任务
     */
    public MessageResendCallback(MessageResendTask resend) {
        this.owner = resend;
    }

    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return MessageResendCallback.TASK_ID;
    }

}
