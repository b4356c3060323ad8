/*
 * Sends a login notification with no body; on a reply it writes the raw text to both the info and
 * debug logs without storing any field.
 */
package unnamed;

public final class LoginNotifyEvent extends EcpCommand {

    public static final int TYPE = 7;

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String s) {
        AppLog.logInfo((new StringBuilder("ECP_LoginNotify:")).append(s).toString());
        AppLog.logDebug((new StringBuilder("ECP_LoginNotify:")).append(s).toString());
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_LOGIN_NOTIFY.getCode();
        eventCode = EcpCommand2.ECP_CMD_LOGIN_NOTIFY.getCode();
        // Null is passed as the body, so this class adds no payload text.
        return wrapXml(null);
    }
}
