/*
 * Announces a file transfer, using the caller's sequence as the command code. buildRequest sends
 * the receiver, the file's key, name and size, and the server type and clecs values. parseResponse
 * keeps the returned id and, on an ok result, three unescaped parameter strings.
 */
package unnamed;

public final class EcpStoreRequest extends EcpCommand
{
    public String param;
    public String ucParam;
    public String mcParam;
    public String storeId;
    private String sequence;
    private String receiver;
    private String fileName;
    private String fileKey;
    private long fileSize;
    private int serverType;
    public static final int commandId = 77;
    private int clecs;
    private long expireTime;
    private static int STATUS_NONE = 0;
    private static int STATUS_ACTIVE = 1;

    public EcpStoreRequest()
    {
    }

    /**
     * All request values come from here. The no-argument constructor leaves the strings null, and
     * escapeAttr would send them as the text null.
     */
    public EcpStoreRequest(String sequence, String receiver, String fileName, String fileKey, long fileSize, int serverType, int clecs)
    {
        this.sequence = sequence;
        this.receiver = receiver;
        this.fileName = fileName;
        this.fileKey = fileKey;
        this.fileSize = fileSize;
        this.serverType = serverType;
        this.clecs = clecs;
    }

    private static String escapeAttr(Object value)
    {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    @Override
    public final int getRetryCount()
    {
        return 77;
    }

    @Override
    public final void parseResponse(String body)
    {
        // The full reply is logged at warn level before it is parsed.
        AppLog.logWarn((new StringBuilder()).append("ECP_Store:").append(body).toString());
        String result = XmlUtil.getValue(body, "result");
        // Read before the result check, so storeId is set on failure too.
        storeId = XmlUtil.getValue(body, "id");
        if (result.equals("ok"))
        {
            success = true;
            param = XmlUtil.getValue(body, "param");
            param = XmlUtil.unescapeXml(param);
            ucParam = XmlUtil.getValue(body, "ucparam");
            ucParam = XmlUtil.unescapeXml(ucParam);
            mcParam = XmlUtil.getValue(body, "mcparam");
            mcParam = XmlUtil.unescapeXml(mcParam);
            return;
        } else
        {
            errorCode = XmlUtil.getValue(body, "code");
            return;
        }
    }

    @Override
    public final String buildRequest()
    {
        buffer.setLength(0);
        // The command code is the caller's sequence rather than a fixed code, so each transfer
        // carries its own.
        commandCode = sequence;
        eventCode = EcpCommand2.ECP_CMD_STORE.getCode();
        buffer.append("<reciever type=\"im\">");
        // The receiver goes into element text and is escaped the same way as attribute values.
        buffer.append(escapeAttr(receiver));
        buffer.append("</reciever>");
        buffer.append("<file key=\"");
        buffer.append(escapeAttr(fileKey));
        buffer.append("\" name=\"");
        buffer.append(escapeAttr(fileName));
        buffer.append("\" size=\"");
        // Numbers are appended directly and need no escaping, so a size of 2048 gives size="2048".
        buffer.append(fileSize);
        buffer.append("\"/>");
        buffer.append("<server type=\"");
        buffer.append(serverType);
        buffer.append("\" clecs=\"");
        buffer.append(clecs);
        buffer.append("\"/>");
        return wrapXml(buffer.toString());
    }

}
