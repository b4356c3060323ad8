/*
 * Sends the ecp number and customer code together with device details, and marks success when the
 * reply's result is ok.
 */
package unnamed;

import android.os.Build;

public final class EcpSetDisplayRuleRequest extends EcpCommand
{

    public String ecpNumber;
    public String custCode;
    public static final int commandId = 71;
    public static final String ruleCode1 = "11831354701";
    public static final String ruleCode2 = "11831354702";
    public static final String ruleCode3 = "11831354703";
    public static final String ruleCode4 = "11831354704";
    public static final String ruleCode5 = "11831354705";
    public static final String ruleCode6 = "11831354706";

    public EcpSetDisplayRuleRequest()
    {
    }

    public EcpSetDisplayRuleRequest(String ecpNumber, String custCode)
    {
        this.ecpNumber = ecpNumber;
        this.custCode = custCode;
    }

    @Override
    public final int getRetryCount()
    {
        return 71;
    }

    @Override
    public final void parseResponse(String body)
    {
        // Any other result only leaves success unset; no error code is read.
        if (XmlUtil.getValue(body, "result").equals("ok"))
        {
            success = true;
        }
    }

    @Override
    public final String buildRequest()
    {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_SET_DISPLAY_RULE.getCode();
        eventCode = EcpCommand2.ECP_CMD_SET_DISPLAY_RULE.getCode();
        // Elements go into the shared buffer in this fixed order, after it was cleared just above.
        XmlUtil.appendElement(buffer, "ecpnumber", ecpNumber);
        XmlUtil.appendElement(buffer, "cust_code", custCode);
        // Build.MANUFACTURER is the device maker's name as Android reports it.
        XmlUtil.appendElement(buffer, "phone_model", Build.MANUFACTURER);
        XmlUtil.appendElement(buffer, "os_name", "android");
        // os_version is always sent empty, and os_name is fixed to android.
        XmlUtil.appendElement(buffer, "os_version", "");
        return wrapXml(buffer.toString());
    }

}
