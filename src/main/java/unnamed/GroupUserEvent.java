/*
 * Holds an inbound group-user notification: parseResponse copies the gid and uid values out of the
 * XML, and buildRequest returns null, so this type produces no outgoing text.
 */
package unnamed;

public final class GroupUserEvent extends EcpCommand {

    public static final int TYPE = 147;

    public String gid;
    public String uid;

    public GroupUserEvent() {
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
        gid = XmlUtil.getValue(xml, "gid");
        uid = XmlUtil.getValue(xml, "uid");
    }

    @Override
    public final String buildRequest() {
        return null;
    }
}
