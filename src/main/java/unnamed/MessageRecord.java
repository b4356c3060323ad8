/*
 * Holds one chat message with its sender, time, state, file details and content, read and written
 * through public fields. Defaults set on construction are: read false, thumbnail an empty string,
 * retryCount 0 and priority -1. Every other reference field starts null and the other numeric ones
 * 0. The accessors are private, so code outside the class uses the fields directly.
 */
package unnamed;

public final class MessageRecord {
    public int id; // ID
    public String sender; // 发送者
    public long timestamp; // 时间戳
    public int status; // 消息状态
    public String type; // 消息类型
    public boolean read = false; // 是否已读
    public String fileName; // 文件名称
    public String title; // 标题
    public String extra; // 扩展信息
    public String mimeType; // 文件MIME类型
    public String path; // 本地路径
    public String remark; // 备注
    public String url; // 文件URL
    public String content; // 消息内容
    /**
     * Starts empty rather than null, so string methods on it work before any value is set.
     */
    public String thumbnail = ""; // 缩略图路径
    public int retryCount = 0; // 重试次数
    /**
     * Starts at -1, so a fresh record is distinct from one given priority 0.
     */
    public int priority = -1; // 优先级

    /**
     * The private accessors cover the fields from id to thumbnail; read, retryCount and priority
     * have none.
     */
    private int getId() {
        return id;
    }

    private void setId(int id) {
        this.id = id;
    }

    private String getSender() {
        return sender;
    }

    private void setSender(String sender) {
        this.sender = sender;
    }

    private long getTimestamp() {
        return timestamp;
    }

    private void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private int getStatus() {
        return status;
    }

    private void setStatus(int status) {
        this.status = status;
    }

    private String getType() {
        return type;
    }

    private void setType(String type) {
        this.type = type;
    }

    private String getFileName() {
        return fileName;
    }

    private void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private String getExtra() {
        return extra;
    }

    private void setExtra(String extra) {
        this.extra = extra;
    }

    private String getMimeType() {
        return mimeType;
    }

    private void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    private String getPath() {
        return path;
    }

    private void setPath(String path) {
        this.path = path;
    }

    private String getRemark() {
        return remark;
    }

    private void setRemark(String remark) {
        this.remark = remark;
    }

    private String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private String getContent() {
        return content;
    }

    private void setContent(String content) {
        this.content = content;
    }

    private String getThumbnail() {
        return thumbnail;
    }

    private void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
