package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests menus for the public accounts queued with addPub, sending one pub element per queued
 * id. On an ok result the whole raw reply is kept and returned by getPubId. Otherwise that value
 * becomes an empty string and the error code is stored.
 */
public final class PubMenuRequest extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    @Override
    public final void parseResponse(String str) {
        boolean show = XmlUtil.getValue(str, "result").equals("ok");
        if (show) {
            pubId = str;
            success = true;
        } else {
            pubId = "";
            errorCode = XmlUtil.getValue(str, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_GETPUBMENU.getCode();
        eventCode = EcpCommand2.ECP_CMD_GET_PUB_MENU.getCode();
        // An empty queue yields an empty body. Ids stay queued after building, so repeated builds
        // send the same list.
        for (int i = 0; i < pubIds.size(); i++) {
            buffer.append(String.format("<pub id=\"%s\" />", pubIds.get(i)));
        }
        return wrapXml(buffer.toString());
    }

    public final void addPub(String pubId) {
        pubIds.add(pubId);
    }

    public final String getPubId() {
        return pubId;
    }
    
    private void removePub(String pub) {
        int index = pubIds.indexOf(pub);
        if (index >= 0) {
            pubIds.remove(index);
        }
    }

    private void setPubId(String pubId) {
        this.pubId = pubId;
    }

    private List pubIds = new ArrayList();
    private String pubId;
    public static final int typeId = 152;
}
