/*
 * Sends an im element whose content, type, helper and id attributes are all empty. It then records
 * success when the result is ok, or otherwise keeps the reply's code as errorCode.
 */
package unnamed;

public final class ImRequest extends EcpCommand {

    public static final int TYPE = 138;

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        if (XmlUtil.getValue(xml, "result").equals("ok")) {
            success = true;
        } else {
            // Any result other than ok lands here.
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_ISSUE.getCode();
        eventCode = EcpCommand2.ECP_CMD_ISSUE.getCode();
        buffer.append("<im content=\"\" type=\"\" helper=\"\" id=\"\"/>");
        return wrapXml(buffer.toString());
    }
}
