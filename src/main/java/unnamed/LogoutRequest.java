/*
 * Sends a logout command carrying a type value: empty by default, or the decimal text of the int
 * given. It sets success only when the reply's result is ok.
 */
package unnamed;

public final class LogoutRequest extends EcpCommand {

    public static final int TYPE = 102;
    private static final String TYPE_KEY = "type";

    private String value;

    public LogoutRequest() {
        this("");
    }

    public LogoutRequest(int type) {
        // Example: new LogoutRequest(2) stores "2" as the type value.
        this(String.valueOf(type));
    }

    private LogoutRequest(String value) {
        this.value = value;
    }

    private String wrapBody() {
        return wrapXml(TYPE_KEY, value, buffer.toString());
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        if (XmlUtil.getValue(xml, "result").equals("ok")) {
            success = true;
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_LOGOUT.getCode();
        eventCode = EcpCommand2.ECP_CMD_LOGOUT.getCode();
        // The return value of wrapXml is not kept; the method returns the buffer's content as it
        // stands after this call.
        wrapXml(TYPE_KEY, value, buffer.toString());
        return buffer.toString();
    }
}
