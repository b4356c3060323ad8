/*
 * Keeps the owning SuggestionUploadTask and reports TASK_ID through getRetryCount. Its constructor
 * is private, and it carries no data to release.
 */
package unnamed;

/**
 * 通讯录同步回调任务
 * 
 */
public final class SuggestionUploadCallback extends TaskResult2 {
    /** 任务识别码 */
    public static final int TASK_ID = 65573;
    final SuggestionUploadTask owner;
    
    /**
     * 创建通讯录同步回调任务
     * 
     * @param owner
     *            号码上传任务
     */
    private SuggestionUploadCallback(SuggestionUploadTask owner) {
        this.owner = owner;
    }
    
    /** 返回任务识别码 */
    @Override
    public final int getRetryCount() {
        return SuggestionUploadCallback.TASK_ID;
    }
    
}
