package unnamed;

import java.util.ArrayList;

/**
 * Fetches member data for several groups at once. buildRequest sends a groups element with the
 * etag and one group child per id. parseResponse logs the reply and, on an ok result, parses it
 * into the GroupUserXmlHandler held in groupData.
 */
public final class MixGroupRequest extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    public MixGroupRequest() {}
    
    public MixGroupRequest(String etag, ArrayList groupIds) {
        this.etag = etag;
        this.groupIds = groupIds;
    }
    
    @Override
    public final void parseResponse(String respXml) {
        AppLog.logError("getmixgroup=["+respXml+"]");
        String result = XmlUtil.getValue(respXml, "result");
        boolean isOk = result.equals("ok");
        if (isOk) {
            success = true;
            XmlUtil.parse(groupData, respXml);
        } else {
            errorCode = XmlUtil.getValue(respXml, "code");
         }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_GET_MIX_GROUP.getCode();
        eventCode = EcpCommand2.ECP_CMD_GET_MIX_GROUP.getCode();

        buffer.append("<groups etag=\"").append(etag).append("\" xmls=\"ecp:mix_group\">");
        // A null or empty id list still sends an empty groups element, so only the etag goes out.
        if (groupIds != null && groupIds.size() > 0) {
            for (Object groupId : groupIds) {
                buffer.append("<group id=\"" + groupId + "\" />");
            }
        }
        buffer.append("</groups>");
        return wrapXml(buffer.toString());
    }

    public GroupUserXmlHandler groupData = new GroupUserXmlHandler();
    private String etag;
    private ArrayList groupIds;
    public static final int typeId = 74;
}
