/*
 * Only decodes a message that names a group. buildRequest returns null, and parseResponse stores
 * gid without checking result or setting success.
 */
package unnamed;

public final class DeleteGroupEvent extends EcpCommand {
    public static final int commandType = 146;
    public String groupId;

    public DeleteGroupEvent() {
    }

    @Override
    public final int getRetryCount() {
        return commandType;
    }

    @Override
    public final void parseResponse(String response) {
        AppLog.logWarn((new StringBuilder("ECP_DelGmEvent:")).append(response).toString());
        groupId = XmlUtil.getValue(response, "gid");
    }

    @Override
    public final String buildRequest() {
        return null;
    }
}
