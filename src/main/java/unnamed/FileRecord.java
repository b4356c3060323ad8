package unnamed;

/**
 * Plain file metadata; nothing here reads the file itself.
 */
public final class FileRecord {
    public String path;// 文件路径
    public long size;// 大小
    public long createdAt;// 创建时间
    public long modifiedAt;// 更新时间
    public int type;// 类型
    public int flag;// 标志位
}
