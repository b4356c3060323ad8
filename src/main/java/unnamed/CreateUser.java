/*
 * Builds the account-creation request from a phone, a key, login details and a real name, plus a
 * description of the client device. The six-argument constructor captures all input. buildRequest
 * turns it into key, user and client elements and wraps them, and parseResponse only records
 * success or the error code.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.quavivex.android.base.util.PropertiesLoader;

public final class CreateUser extends EcpCommand {
    public static final int commandType = 11;
    private String phone;
    private String key;
    private String login;
    private String passwd;
    private String realName;
    private Context context;

    public CreateUser() {
    }

    public CreateUser(String phoneStr, String keyStr, String loginStr, String passwordStr, String realNameStr, Context context) {
        // The phone is kept as returned by CommonUtils.stripCountryCode, not as given.
        this.phone = CommonUtils.stripCountryCode(phoneStr);
        key = keyStr;
        login = loginStr;
        passwd = passwordStr;
        realName = realNameStr;
        this.context = context;
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void parseResponse(String response) {
        String result = XmlUtil.getValue(response, "result");
        if (result.equals("ok"))
            success = true;
        else
            errorCode = XmlUtil.getValue(response, "code");
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        // A new identifier is drawn on every build, so rebuilding the same object gives a
        // different command code.
        commandCode = IdGenerator.randomUuidNoDashes();
        eventCode = EcpCommand2.ECP_CMD_CREATE_USER.getCode();
        buffer.append("<key phone=\"").append(XmlUtil.escapeXml(phone)).append("\">").append(XmlUtil.escapeXml(key)).append("</key>");
        buffer.append("<user login=\"").append(XmlUtil.escapeXml(login)).append("\" passwd=\"").append(XmlUtil.escapeXml(passwd)).append("\" realname=\"").append(XmlUtil.escapeXml(realName)).append("\"/>");
        // The channel comes from the "ecp" properties loaded through context, with a fixed
        // fallback, so the no-argument constructor's null context reaches PropertiesLoader. The
        // element text is SDK level, model and manufacturer joined by semicolons, and it is not
        // escaped.
        buffer.append("<client name=\"Android\" version=\"").append(ClientInfo.getVersionName()).append("\" versiontype=\"").append(ClientInfo.getVersionType()).append("\" language=\"zh-CN\" encode=\"utf-8\" tag=\"\" icon=\"2\" channel=\"").append(PropertiesLoader.loadProperties(context, "ecp").getProperty("channelType", "BD052198")).append("\" first_login=\"1\">").append(Build.VERSION.SDK).append(";").append(Build.MODEL).append(";").append(Build.MANUFACTURER).append("</client>");
        return wrapXml(buffer.toString());
    }
}
