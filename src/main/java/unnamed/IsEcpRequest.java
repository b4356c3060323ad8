package unnamed;

import java.util.ArrayList;

/**
 * Checks which numbers in a list belong to registered users. buildRequest writes a user element
 * with an optional type and an etag, then one entry per non-empty number. parseResponse feeds an
 * ok reply to the AccountNumberXmlHandler in friends. refreshContent clears both lists in place
 * and replaces friends with a new handler, so results from an earlier reply do not carry over. The
 * constructor stores the caller's own list objects, so clearing them also empties the caller's
 * lists.
 */
public final class IsEcpRequest extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }
    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;

    public IsEcpRequest() {
    }

    public IsEcpRequest(String userId, String etag, String kind, ArrayList ads, ArrayList name) {
        this.userId = userId;
        this.etag = etag;
        type = kind;
        numbers = ads;
        others = name;
    }

    @Override
    public final void refreshContent() {
        if (numbers != null) {
            numbers.clear();
        }
        if (others != null) {
            others.clear();
        }
        friends = new AccountNumberXmlHandler();
        super.refreshContent();
    }

    @Override
    public final void parseResponse(String respXml) {
        String str = respXml;
        boolean isOk = XmlUtil.getValue(str, "result").equals("ok");
        if (isOk) {
            success = true;
            String s = XmlUtil.getValue(str, "user");
            // Parsing is skipped when the reply has no user content, which leaves friends as it
            // was.
            if (!StringUtils.isEmpty(s)) {
                XmlUtil.parse(friends, str);
            }
        } else {
            errorCode = XmlUtil.getValue(str, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_IS_ECP.getCode();
        eventCode = EcpCommand2.ECP_CMD_IS_ECP.getCode();
        String str = "<user xmlns=\"http://im.example/ns/friend_check1.0\" ";
        buffer.append(str);
        // the type attribute is left out when no type is set
        str = StringUtils.isEmpty(type) ? "" : "type=\"" + type + "\" ";
        buffer.append(str);
        buffer.append("etag=\"").append(etag).append("\">");

        // Empty and null numbers are dropped, and each entry carries an empty name. For example,
        // numbers ["123", ""] produce a single entry: number="123" name="".
        int len = numbers.size();
        for (int i = 0; i < len; i++) {
            String number = (String) numbers.get(i);
            if (!StringUtils.isEmpty(number)) {
                str = String.format("<entry number=\"%s\" name=\"%s\"/>".toString(), number, "");
                buffer.append(str);
            }
        }
        buffer.append("</user>");
        return wrapXml(buffer.toString());
    }

    private String userId;
    private String etag;
    private String type;
    private ArrayList numbers = new ArrayList();
    private ArrayList others = new ArrayList();
    public AccountNumberXmlHandler friends = new AccountNumberXmlHandler();
    
    public static final int typeId = 72;
}
