package unnamed;

public final class EcpUserInfoRequest extends EcpCommand
{

    public static final int commandId = 4;
    public RosterContact userInfo;
    private String version;
    private String tag;
    private String account;
    private String email;
    private String name;
    private String nick;
    private String address;
    private String sex;
    private String ecpNumber;
    private String remark;
    private String secondMobile;
    private String mobile;
    private String smsTel;
    private String homeTel;
    private String fileName;
    private String userName;
    private String userVersion;
    public String requestId;

    public EcpUserInfoRequest()
    {
        requestId = null;
        remark = "";
    }

    public EcpUserInfoRequest(String userName)
    {
        requestId = null;
        remark = "";
        this.userName = userName;
        userVersion = "";
    }

    @Override
    public final int getCommandId()
    {
        return 4;
    }

    @Override
    public final void reset()
    {
        version = null;
        account = null;
        email = null;
        name = null;
        address = null;
        ecpNumber = null;
        secondMobile = null;
        mobile = null;
        smsTel = null;
        fileName = null;
        nick = null;
        remark = null;
        sex = null;
        homeTel = null;
        if (userInfo != null)
            userInfo = null;
        super.reset();
    }

    @Override
    public final void parseResponse(String responseText)
    {
        String resultStr = XmlUtil.getAttribute(responseText, "result");
        requestId = XmlUtil.getAttribute(responseText, "id");
        if (resultStr.equals("ok"))
        {
            success = true;
            pending = false;
            version = XmlUtil.getAttribute(responseText, "ver");
            account = XmlUtil.getAttribute(responseText, "account");
            email = XmlUtil.getAttribute(responseText, "email");
            name = XmlUtil.getAttribute(responseText, "name");
            address = XmlUtil.getAttribute(responseText, "address");
            ecpNumber = XmlUtil.getAttribute(responseText, "ecpnumber");
            secondMobile = XmlUtil.getAttribute(responseText, "second-mobile-tel");
            mobile = XmlUtil.getAttribute(responseText, "mobile-tel");
            smsTel = XmlUtil.getAttribute(responseText, "sms-tel");
            fileName = XmlUtil.getAttribute(responseText, "filename");
            nick = XmlUtil.unescapeXml(XmlUtil.getAttribute(responseText, "nick"));
            remark = XmlUtil.unescapeXml(XmlUtil.getAttribute(responseText, "remark"));
            sex = XmlUtil.getAttribute(responseText, "sex");
            homeTel = XmlUtil.getAttribute(responseText, "home-tel");
            if (StringUtils.isNotEmpty(ecpNumber))
            {
                userInfo = new RosterContact();
                userInfo.account = account;
                userInfo.ecpNumber = ecpNumber;
                userInfo.email = email;
                userInfo.name = name;
                userInfo.nick = nick;
                userInfo.sex = sex;
                userInfo.address = address;
                userInfo.secondMobileTel = secondMobile;
                userInfo.remark = remark;
                userInfo.mobileTel = mobile;
                userInfo.smsTel = smsTel;
                userInfo.homeTel = homeTel;
                if (StringUtils.isNotEmpty(fileName))
                {
                    AttachmentInfo attachmentInfo = new AttachmentInfo();
                    attachmentInfo.description = fileName;
                    userInfo.attachment = attachmentInfo;
                }
                userInfo.reversedNumber = PhoneNumberMatcher.reverseString(userInfo.ecpNumber);
                userInfo.shortReversedNumber = PhoneNumberMatcher.truncateToTen(userInfo.reversedNumber);
            }
        } else
        {
            resultCode = XmlUtil.getElementText(responseText, "code");
        }
    }

    @Override
    public final String buildBody()
    {
        stringbuf.setLength(0);
        commandType = EcpCommand2.ECP_CMD_USER_INFO.getCode();
        packetId = EcpCommandCode.ECP_CMD_USER_INFO.getCode();
        stringbuf.append("<user account=\"").append(userName).append("\" ver=\"").append(userVersion).append("\"/>");
        wrapPacket(stringbuf.toString());
        return stringbuf.toString();
    }
}
