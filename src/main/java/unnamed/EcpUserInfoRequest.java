/*
 * Fetches one user's profile. buildRequest asks for an account and version. parseResponse reads
 * each profile field from an ok reply and, when an ecp number came back, copies the fields into a
 * new RosterContactInfo exposed as userInfo. refreshContent clears the parsed fields and userInfo
 * before the base class resets.
 */
package unnamed;

import logic.extenal.android.bean.RosterContactInfo;

public final class EcpUserInfoRequest extends EcpCommand
{

    public static final int commandId = 4;
    /**
     * Stays null unless a successful reply carries a non-empty ecpnumber.
     */
    public RosterContactInfo userInfo;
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
    /**
     * Holds the id from the last reply, read whether or not the result was ok.
     */
    public String requestId;

    public EcpUserInfoRequest()
    {
        requestId = null;
        remark = "";
    }

    /**
     * userVersion starts empty, so the request sends ver="" with this constructor.
     */
    public EcpUserInfoRequest(String userName)
    {
        requestId = null;
        remark = "";
        this.userName = userName;
        userVersion = "";
    }

    @Override
    public final int getRetryCount()
    {
        return 4;
    }

    @Override
    public final void refreshContent()
    {
        // userName, userVersion and tag are kept, so the same request can be built again after a
        // refresh.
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
        super.refreshContent();
    }

    @Override
    public final void parseResponse(String responseText)
    {
        String resultStr = XmlUtil.getValue(responseText, "result");
        requestId = XmlUtil.getValue(responseText, "id");
        if (resultStr.equals("ok"))
        {
            success = true;
            // onComplete runs before any profile field below is read from the reply.
            onComplete();
            version = XmlUtil.getValue(responseText, "ver");
            account = XmlUtil.getValue(responseText, "account");
            email = XmlUtil.getValue(responseText, "email");
            name = XmlUtil.getValue(responseText, "name");
            address = XmlUtil.getValue(responseText, "address");
            ecpNumber = XmlUtil.getValue(responseText, "ecpnumber");
            secondMobile = XmlUtil.getValue(responseText, "second-mobile-tel");
            mobile = XmlUtil.getValue(responseText, "mobile-tel");
            smsTel = XmlUtil.getValue(responseText, "sms-tel");
            fileName = XmlUtil.getValue(responseText, "filename");
            // Only nick and remark are unescaped; the other fields are stored as the reply gives
            // them.
            nick = XmlUtil.unescapeXml(XmlUtil.getValue(responseText, "nick"));
            remark = XmlUtil.unescapeXml(XmlUtil.getValue(responseText, "remark"));
            sex = XmlUtil.getValue(responseText, "sex");
            homeTel = XmlUtil.getValue(responseText, "home-tel");
            // Without an ecp number no RosterContactInfo is built, and userInfo keeps its previous
            // value.
            if (StringUtils.isNotEmpty(ecpNumber))
            {
                userInfo = new RosterContactInfo();
                userInfo.ecpAccount = account;
                userInfo.ecpNumber = ecpNumber;
                userInfo.email = email;
                userInfo.name = name;
                userInfo.nickName = nick;
                userInfo.sex = sex;
                userInfo.address = address;
                userInfo.secondMobile = secondMobile;
                userInfo.remark = remark;
                userInfo.mobile = mobile;
                userInfo.smsTel = smsTel;
                userInfo.homeTel = homeTel;
                // The file name goes into an AttachmentInfo description only when it is non-empty.
                if (StringUtils.isNotEmpty(fileName))
                {
                    AttachmentInfo attachmentInfo = new AttachmentInfo();
                    attachmentInfo.description = fileName;
                    userInfo.attachment = attachmentInfo;
                }
                // simpleSpelling is derived from fullSpelling, so this order of the two lines must
                // stay.
                userInfo.fullSpelling = PhoneNumberMatcher.reverseString(userInfo.ecpNumber);
                userInfo.simpleSpelling = PhoneNumberMatcher.truncateToTen(userInfo.fullSpelling);
            }
        } else
        {
            errorCode = XmlUtil.getValue(responseText, "code");
        }
    }

    @Override
    public final String buildRequest()
    {
        buffer.setLength(0);
        eventCode = EcpCommand2.ECP_CMD_USER_INFO.getCode();
        commandCode = EcpCommandCode.ECP_CMD_USER_INFO.getCode();
        // Account and version are inserted unescaped. With the no-argument constructor both are
        // null and appear as the text null.
        buffer.append("<user account=\"").append(userName).append("\" ver=\"").append(userVersion).append("\"/>");
        wrapXml(buffer.toString());
        return buffer.toString();
    }
}
