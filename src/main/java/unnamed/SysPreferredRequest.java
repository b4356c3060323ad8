package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the system preferred user list with an empty request body. On an ok reply a new
 * UserListHandler parses the reply, and its users list replaces sysPreferred; otherwise the error
 * code is stored.
 */
public final class SysPreferredRequest extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    @Override
    public final void parseResponse(String str) {
        boolean show = XmlUtil.getValue(str, "result").equals("ok");
        if (show) {
            UserListHandler handler = new UserListHandler();
            XmlUtil.parse(handler, str);
            // The handler's own list object is taken, and a reply that is not ok leaves the
            // previous sysPreferred in place.
            this.sysPreferred = handler.users;
            success = true;
        } else {
            errorCode = XmlUtil.getValue(str, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_GETSYSPREFERED.getCode();
        eventCode = EcpCommand2.ECP_CMD_GET_SYS_PREFERED.getCode();
        return wrapXml(buffer.toString());
    }

    private String getPreferred() {
        return preferred;
    }

    private void setPreferred(String preferred) {
        this.preferred = preferred;
    }

    private static String parseList(String list) {
        return XmlUtil.getValue(list, "list");
    }

    private String preferred;
    public List sysPreferred = new ArrayList();
    public static final int typeId = 156;
}
