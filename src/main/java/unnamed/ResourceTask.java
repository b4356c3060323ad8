/*
 * Holds one resource record: its URL, state, local path, descriptive text, tag, extra, id and
 * start and end times. Two constructors fill different subsets, each copying non-null strings into
 * new String objects and leaving nulls as null.
 */
package unnamed;

public final class ResourceTask {
    // 资源URL
    public String url;

    // 状态
    public int state;

    // 本地位置
    public String localPath;

    // 标题
    public String title;

    // 描述
    public String description;

    // 作者
    public String author;

    // 图片url
    public String coverUrl;

    // tag
    public String tag;

    // extra
    public String extra;

    // 资源ID
    public String resourceId;

    // 开始时间
    public long startTime;

    // 结束时间
    public long endTime;

    public ResourceTask() {
    }

    /**
     * Fills url, state, localPath, title, author and coverUrl, so description, tag, extra and
     * resourceId stay null and both times stay 0.
     */
    public ResourceTask(String url, int state, String localPath, String title,
            String author, String coverUrl) {
        super();
        this.url = url == null ? null : new String(url);
        this.state = state;
        this.localPath = localPath == null ? null : new String(localPath);
        this.title = title == null ? null : new String(title);
        this.author = author == null ? null : new String(author);
        this.coverUrl = coverUrl == null ? null : new String(coverUrl);
    }

    /**
     * Takes tag, extra and the two times instead of author and cover. Author, coverUrl,
     * description and resourceId stay null, and the state argument is not used.
     */
    public ResourceTask(String url, int state, String localPath, String title,
            String tag, String extra, long startTime, long endTime) {
        super();
        this.url = url == null ? null : new String(url);
        // 此构造忽略传入的状态，固定为 2
        this.state = 2;
        this.localPath = localPath == null ? null : new String(localPath);
        this.title = title == null ? null : new String(title);
        this.tag = tag == null ? null : new String(tag);
        this.extra = extra == null ? null : new String(extra);
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
