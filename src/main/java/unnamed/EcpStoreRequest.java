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
    public final int getCommandId()
    {
        return 77;
    }

    @Override
    public final void parseResponse(String body)
    {
        AppLog.logWarn((new StringBuilder()).append("ECP_Store:").append(body).toString());
        String result = XmlUtil.getAttribute(body, "result");
        storeId = XmlUtil.getAttribute(body, "id");
        if (result.equals("ok"))
        {
            success = true;
            param = XmlUtil.getElementText(body, "param");
            param = XmlUtil.unescapeXml(param);
            ucParam = XmlUtil.getElementText(body, "ucparam");
            ucParam = XmlUtil.unescapeXml(ucParam);
            mcParam = XmlUtil.getElementText(body, "mcparam");
            mcParam = XmlUtil.unescapeXml(mcParam);
            return;
        } else
        {
            resultCode = XmlUtil.getElementText(body, "code");
            return;
        }
    }

    @Override
    public final String buildBody()
    {
        stringbuf.setLength(0);
        packetId = sequence;
        commandType = EcpCommand2.ECP_CMD_STORE.getCode();
        stringbuf.append("<reciever type=\"im\">");
        stringbuf.append(escapeAttr(receiver));
        stringbuf.append("</reciever>");
        stringbuf.append("< file key=\"");
        stringbuf.append(escapeAttr(fileKey));
        stringbuf.append("\" name=\"");
        stringbuf.append(escapeAttr(fileName));
        stringbuf.append("\" size=\"");
        stringbuf.append(fileSize);
        stringbuf.append("\"/>");
        stringbuf.append("<server type=\"");
        stringbuf.append(serverType);
        stringbuf.append("\" clecs=\"");
        stringbuf.append(clecs);
        stringbuf.append("\"/>");
        return wrapPacket(stringbuf.toString());
    }

}
