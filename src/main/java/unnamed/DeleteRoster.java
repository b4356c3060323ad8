/*
 * Asks the server to delete one roster entry by id. buildRequest sends the id as the did attribute
 * of a roster element, and parseResponse records success on "ok" or the code element in errorCode.
 */
package unnamed;

public final class DeleteRoster extends EcpCommand {
    public static final int commandType = 46;
    private String rosterId;

    public DeleteRoster() {
    }

    public DeleteRoster(String rosterId) {
        this.rosterId = rosterId;
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void parseResponse(String response) {
        AppLog.logWarn((new StringBuilder("ECP_DelRoster:")).append(response).toString());
        String result = XmlUtil.getValue(response, "result");
        if (result.equals("ok"))
            success = true;
        else
            errorCode = XmlUtil.getValue(response, "code");
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_DELROSTER.getCode();
        eventCode = EcpCommand2.ECP_CMD_DELROSTER.getCode();
        // rosterId is inserted without escapeXml.
        buffer.append("<roster did=\"").append(rosterId).append("\"/>");
        return wrapXml(buffer.toString());
    }
}
