/*
 * Requests information on one account, using a caller-supplied command id instead of a fixed code.
 * On an ok reply it feeds the whole XML to the VCardXmlHandler kept in paInfo; otherwise it keeps
 * the reply's code.
 */
package unnamed;

public final class PaInfoRequest extends EcpCommand {

    public static final int TYPE = 139;

    private String cmdId;
    private String account;
    public String id;
    public VCardXmlHandler paInfo;

    public PaInfoRequest() {
        paInfo = new VCardXmlHandler();
    }

    public PaInfoRequest(String cmdId, String account) {
        this.paInfo = new VCardXmlHandler();
        this.cmdId = cmdId;
        this.account = account;
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void refreshContent() {
        paInfo = null;
        super.refreshContent();
    }

    @Override
    public final void parseResponse(String xml) {
        String s = XmlUtil.getValue(xml, "result");
        // id is read before the result check, so it is set on failure as well as on success.
        id = XmlUtil.getValue(xml, "id");
        if (s.equals("ok")) {
            success = true;
            XmlUtil.parse(paInfo, xml);
            return;
        } else {
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
            return;
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = cmdId;
        eventCode = EcpCommand2.ECP_CMD_PA_INFO.getCode();
        // The account goes into the attribute unescaped.
        buffer.append((new StringBuilder("<user account=\"")).append(account).append("\" />").toString());
        return wrapXml(buffer.toString());
    }
}
