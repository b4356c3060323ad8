package unnamed;

public final class ImRequest extends EcpCommand {

    public static final int TYPE = 138;

    @Override
    public final int getType() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        if (XmlUtil.getValue(xml, "result").equals("ok")) {
            succeeded = true;
        } else {
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        requestId = EcpCommandCode.ECP_CMD_ISSUE.getCode();
        cmdType = EcpCommand2.ECP_CMD_ISSUE.getCode();
        buffer.append("<im content=\"\" type=\"\" helper=\"\" id=\"\"/>");
        return wrapEnvelope(buffer.toString());
    }
}
