package unnamed;

/**
 * Sends a welcome request for the public account set with setPubId, as a single pub element, and
 * records success or the error code from the reply.
 */
public final class PubWelcomeRequest extends EcpCommand {
    public static final int typeId = 158;

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    @Override
    public final void parseResponse(String str) {
        boolean show = XmlUtil.getValue(str, "result").equals("ok");
        if (show) {
            success = true;
        } else {
            errorCode = XmlUtil.getValue(str, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_PUBWELCOME.getCode();
        eventCode = EcpCommand2.ECP_CMD_PUB_WELCOME.getCode();
        // setPubId is expected before building; if it was not called, the formatted id attribute
        // reads null.
        buffer.append(String.format("<pub id=\"%s\"/>", pubId));
        return wrapXml(buffer.toString());
    }
    
    private String getPubId() {
        return pubId;
    }

    public final void setPubId(String pubId) {
        this.pubId = pubId;
    }

    
    private String pubId;
}
