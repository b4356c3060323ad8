/*
 * Captures an inbound key notification: parseResponse copies six values, among them phone,
 * password and key, from the XML into public fields, and buildRequest returns null.
 */
package unnamed;

public final class KeyEvent2 extends EcpCommand {

    public static final int TYPE = 128;

    public String desc;
    public String code;
    public String phone;
    public String passwd;
    public String newReg;
    public String key;

    /**
     * Every field starts as null until parseResponse runs.
     */
    public KeyEvent2() {
        desc = null;
        code = null;
        phone = null;
        passwd = null;
        newReg = null;
        key = null;
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        // the payload carries the password and key, so it is not logged
        AppLog.logDebug("ECP_Key decodec");
        desc = XmlUtil.getValue(xml, "desc");
        // code and key go through getValueOrEmpty; the other four fields use plain getValue.
        code = XmlUtil.getValueOrEmpty(xml, "code");
        phone = XmlUtil.getValue(xml, "phone");
        passwd = XmlUtil.getValue(xml, "passwd");
        newReg = XmlUtil.getValue(xml, "new_reg");
        key = XmlUtil.getValueOrEmpty(xml, "key");
    }

    @Override
    public final String buildRequest() {
        return null;
    }
}
