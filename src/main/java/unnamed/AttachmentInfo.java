package unnamed;

public final class AttachmentInfo {
    public int type;// 分类
    public String description;// 描述
    public String fileName;// 文件名
    /**
     * index2 and size start at -1, and the extra fields start as empty strings rather than null.
     */
    public int index2 = -1;// 索引
    public String extra = "";// 扩展
    public String extra2 = "";// 扩展
    public byte[] data = null;// 数据
    public int size = -1;// 大小
    public boolean encrypted;// 是否加密
}
