package unnamed;

/**
 * Requests one page of followees. buildRequest puts page, vol and start attributes into a single
 * element. parseResponse only records success or the error code and keeps no returned data.
 */
public final class FollowersRequest extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    public FollowersRequest() {
    }

    public FollowersRequest(int p, int v, String s) {
        page = p;
        volume = v;
        start = s;
    }

    @Override
    public final void parseResponse(String str) {
        boolean isOk = XmlUtil.getValue(str,"result").equals("ok");
        if (isOk) {
            success = true;
        } else {
            errorCode = XmlUtil.getValue(str,"code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_GET_FOLLOWERS.getCode();
        eventCode = EcpCommand2.ECP_CMD_GET_FOLLOWERS.getCode();
        // Values are concatenated as they are, so a null start is written as the text null. For
        // example, page 2 and volume 20 give page="2" vol="20" start="null".
        buffer.append("<followees page=\"" + page + "\" vol=\"" + volume + "\" start=\"" + start + "\"/>");
        return wrapXml(buffer.toString());
    }

    private int page;
    private int volume;
    private String start;
    public static final int typeId = 137;
}
