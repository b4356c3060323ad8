package unnamed;

/**
 * A named file carrying inline data or a url. contentType stays application/octet-stream unless
 * the four-argument constructor sets it.
 */
public final class FileAttachment
{
    public String fileName;
    public byte[] data;
    public String url;
    public String contentType = "application/octet-stream";

    /**
     * The byte array is stored as given, not copied, so later changes by the caller show through
     * here.
     */
    public FileAttachment(String name, String u, byte[] d)
    {
        super();
        this.fileName = name;
        this.data = d;
        this.url = u;
    }

    private FileAttachment(String name, String u, byte[] bytes, String ct)
    {
        super();
        this.fileName = name;
        this.data = bytes;
        this.url = u;
        this.contentType = ct;
    }

    private void setUrl(String u)
    {
        this.url = u;
    }

    private void setData(byte[] bytes)
    {
        this.data = bytes;
    }

    private byte[] getData()
    {
        return this.data;
    }

    private String getUrl()
    {
        return this.url;
    }

    private void setFileName(String name)
    {
        this.fileName = name;
    }

    private String getFileName()
    {
        return this.fileName;
    }

    private void setContentType(String ct)
    {
        this.contentType = ct;
    }

    private String getContentType()
    {
        return this.contentType;
    }
}
