/*
 * Builds the login request as a complete req element by hand instead of through wrapXml. The
 * element holds the command and event codes, optional credentials, key and client uuid, fixed
 * client details, and an after element asking for online presence. The private helpers append to
 * the shared buffer in a fixed order inside buildRequest. On an ok reply, parseResponse fills
 * account, ecpNumber, reconnect and uuid; otherwise it keeps the error code and logs the whole
 * reply.
 */
package unnamed;

import com.quavivex.android.ecp.com.constants.PresenceStatus;

public final class LoginRequest2 extends EcpCommand {

    public static final int TYPE = 2;

    /**
     * Sent as the first_login attribute: "1" when the full constructor got autoLogin true,
     * otherwise "0", which the default constructor also keeps.
     */
    protected String autoLogin = "0";
    public String reconnect = "";
    public String uuid = "";
    public String account = "";
    public String ecpNumber = "";
    /**
     * Set only by the full constructor; the default constructor leaves them null.
     */
    private String phone;
    private String password;
    private String phoneKey;
    private String clientUuid;

    public LoginRequest2() {
    }

    public LoginRequest2(String phone, String password, String phoneKey, String clientUuid, boolean autoLogin) {
        super();
        this.phone = phone;
        this.password = password;
        this.phoneKey = phoneKey;
        this.clientUuid = clientUuid;

        if (autoLogin) {
            this.autoLogin = "1";
        } else {
            this.autoLogin = "0";
        }
    }

    /**
     * Appends to the shared buffer and returns the whole buffer so far, not just the user element;
     * buildRequest ignores the return value.
     */
    private String buildUserXml() {
        buffer.append("<user account=\"")
                .append(XmlUtil.escapeXml(phone))
                .append("\" password=\"")
                .append(XmlUtil.escapeXml(password))
                .append("\"/>");
        return buffer.toString();
    }

    /**
     * Writes the key element with the escaped phone as its attribute and the escaped key as its
     * text; like buildUserXml, it returns the whole buffer.
     */
    private String buildKeyXml() {
        buffer.append("<key phone=\"")
                .append(XmlUtil.escapeXml(phone))
                .append("\">")
                .append(XmlUtil.escapeXml(phoneKey))
                .append("</key>");
        return buffer.toString();
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        if (XmlUtil.getValue(xml, "result").equals("ok")) {
            success = true;
            account = XmlUtil.getValue(xml, "account");
            ecpNumber = XmlUtil.getValue(xml, "ecpnumber");
            reconnect = XmlUtil.getValue(xml, "reconnect");
            uuid = XmlUtil.getValueOrEmpty(xml, "uuid");
        } else {
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
            AppLog.logDebug((new StringBuilder("登录出错:")).append(xml).toString());
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_LOGIN.getCode();
        eventCode = EcpCommand2.ECP_CMD_LOGIN.getCode();
        // The codes are crossed over: cmd carries eventCode and id carries commandCode, giving
        // <req cmd="E" id="C" ver="2.2"> for event code E and command code C.
        buffer.append("<req cmd=\"")
                .append(eventCode)
                .append("\" id=\"")
                .append(commandCode)
                .append("\" ver=\"2.2\">");

        //认证信息
        if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(password)) {
            // The user element needs both phone and password; with either one empty it is left
            // out, while a key element may still be sent.
            buildUserXml();
        }

        //key
        if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(phoneKey)) {
            buildKeyXml();
        }

        //uuid
        if (StringUtils.isNotEmpty(clientUuid)) {
            buffer.append("<uuid>" + XmlUtil.escapeXml(clientUuid) + "</uuid>");
        }
        //client
        buffer.append("<client name=\"Android\" version=\"")
                .append(ClientInfo.getVersionName())
                .append("\" versiontype=\"")
                .append(ClientInfo.getVersionType())
                .append("\" language=\"zh-CN\" encode=\"utf-8\" tag=\"\" icon=\"2\" channel=\"BD052198\"")
                .append(" first_login=\"")
                .append(autoLogin)
                .append("\">")
                .append(ClientInfo.brand)
                .append(";")
                .append(ClientInfo.model)
                .append(";")
                .append(ClientInfo.platform)
                .append("</client>");

        //after
        buffer.append("<after status=\"")
                .append(PresenceStatus.Online.getValue())
                .append("\" subscribe=\"0\" register=\"1\"/>");

        // The hand-built req element is returned directly; wrapXml is not called.
        buffer.append("</req>");
        return buffer.toString();
    }
}
