package unnamed;

/**
 * Fetches the preferred public-account list. buildRequest sends an empty body, or a user element
 * with the account from setAccount when setIncludeUser(true) was called. On an ok result
 * parseResponse reads the list element inside the pub element and keeps its text for getPubList;
 * otherwise it stores the error code.
 */
public final class PubPreferredRequest extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return typeId;
    }

    @Override
    public final void parseResponse(String str) {
        boolean show = XmlUtil.getValue(str, "result").equals("ok");
        if (show) {
            // list is read from the pub element's text, not from the whole reply.
            String obj1 = XmlUtil.getValue(str, "pub");
            pubList = XmlUtil.getValue(obj1, "list");
            success = true;
        } else {
            errorCode = XmlUtil.getValue(str, "code");
        }
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_GETPUBPREFERED.getCode();
        eventCode = EcpCommand2.ECP_CMD_GET_PUB_PREFERED.getCode();
        if (includeUser) {
            // With the flag on and no account set, the account attribute reads null.
            buffer.append(String.format("<user account=\"%s\" />",account));
        }
        return wrapXml(buffer.toString());
    }

    public final String getPubList() {
        return pubList;
    }

    public final void setIncludeUser(boolean flag) {
        includeUser = flag;
    }

    public final void setAccount(String s) {
        account = s;
    }
    
     private void setPubList(String pubList) {
        this.pubList = pubList;
    }
    
    private static String parseList(String list) {
        return XmlUtil.getValue(list, "list");
    }
    
    private boolean isIncludeUser() {
        return includeUser;
    }

    private String getAccount() {
        return account;
    }

    private boolean includeUser;
    private String account;
    private String pubList;
    public static final int typeId = 155;
}
