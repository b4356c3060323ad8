/*
 * Sends a roster element that renames the entry identified by mid. Every reply is logged at debug
 * level, and the request records success when the result is ok, or the reply's code otherwise.
 */
package unnamed;

public final class ModifyDisnameRequest extends EcpCommand {

    public static final int TYPE = 47;

    private int rosterId;
    private int flagOne;
    private int flagTwo;
    private String mid;
    private String newName;

    public ModifyDisnameRequest() {
        // flagOne and flagTwo are fixed at 1 and 2 by both constructors.
        flagOne = 1;
        flagTwo = 2;
    }

    public ModifyDisnameRequest(int rosterId, String mid, String newName) {
        this.flagOne = 1;
        this.flagTwo = 2;
        this.rosterId = rosterId;
        this.mid = mid;
        this.newName = newName;
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        AppLog.logDebug((new StringBuilder("ECP_ModDisname:")).append(xml).toString());
        if (XmlUtil.getValue(xml, "result").equals("ok")) {
            success = true;
        } else {
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);

        commandCode = EcpCommandCode.ECP_CMD_MODDISNAME.getCode();
        eventCode = EcpCommand2.ECP_CMD_MODDISNAME.getCode();

        // Only the new name is escaped; mid is written as given, so it must already be free of
        // quotes and ampersands.
        buffer.append("<roster mid=\"")
                .append(mid)
                .append("\" name=\"")
                .append(XmlUtil.escapeXml(newName))
                .append("\"/>");

        return wrapXml(buffer.toString());
    }
}
