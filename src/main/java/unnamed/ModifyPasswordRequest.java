/*
 * Sends a user element naming the login and ecp number, with a passwd child that holds the escaped
 * new password and has an oldvalue attribute that is always empty. On a reply it sets success when
 * the result is ok, or keeps the reply's code.
 */
package unnamed;

public final class ModifyPasswordRequest extends EcpCommand {

    public static final int TYPE = 37;

    private String login;
    private String ecpNumber;
    private String newPassword;

    public ModifyPasswordRequest() {
    }

    public ModifyPasswordRequest(String login, String ecpNumber, String newPassword) {
        this.login = login;
        this.ecpNumber = ecpNumber;
        this.newPassword = newPassword;
    }

    /**
     * Builds the same markup as buildRequest into the shared buffer and returns wrapXml's result.
     * It does not clear the buffer first, so calling it after buildRequest appends a second user
     * element.
     */
    private String buildXml() {
        buffer.append("<user login=\"")
                .append(login)
                .append("\" ecpnumber=\"")
                .append(ecpNumber)
                .append("\">");
        buffer.append("<passwd oldvalue=\"\">");
        buffer.append(XmlUtil.escapeXml(newPassword));
        buffer.append("</passwd>");
        buffer.append("</user>");
        return wrapXml(buffer.toString());
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        if (XmlUtil.getValue(xml, "result").equals("ok")) {
            success = true;
        } else {
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_MODIFY_PASSWD.getCode();
        eventCode = EcpCommand2.ECP_CMD_MODIFY_PASSWD.getCode();
        buffer.append("<user login=\"")
                .append(login)
                .append("\" ecpnumber=\"")
                .append(ecpNumber)
                .append("\">");
        buffer.append("<passwd oldvalue=\"\">");
        buffer.append(XmlUtil.escapeXml(newPassword));
        buffer.append("</passwd>");
        buffer.append("</user>");
        // The wrapXml result is discarded; the method returns the buffer contents instead.
        wrapXml(buffer.toString());
        return buffer.toString();
    }
}
