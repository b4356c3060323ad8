/*
 * Deletes one address-book contact by id, sending its ContactID inside a PabContactInfo element as
 * field 103. It sets success when the result is ok, or keeps the reply's code, and also writes
 * each reply to the Android error log under the tag test.
 */
package unnamed;

import android.util.Log;

public final class PabDeleteRequest extends EcpCommand {

    public static final int TYPE = 22;

    private String contactId;
    private String actionCode;

    public PabDeleteRequest() {
        this.actionCode = "ActionCode";
    }

    public PabDeleteRequest(String contactId) {
        actionCode = "ActionCode";
        this.contactId = contactId;
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        Log.e("test",xml);
        String s = XmlUtil.getValue(xml, "result");
        // actionCode starts as the tag name ActionCode and is replaced by the value read under it.
        actionCode = XmlUtil.getValueOrEmpty(xml, actionCode);
        if (!s.equals("ok")) {
            errorCode = XmlUtil.getValueOrEmpty(xml, "code");
        } else {
            if (!StringUtils.isEmpty(xml)) {
                success = true;
            }
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_PABDEL.getCode();
        eventCode = EcpCommand2.ECP_CMD_PABDELETE.getCode();
        return wrapXml(wrapField("103", XmlUtil.wrap("PabContactInfo", XmlUtil.wrap("ContactID", contactId))));
    }
}
