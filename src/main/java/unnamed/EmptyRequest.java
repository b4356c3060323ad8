package unnamed;

/**
 * Sends a request with an empty body and sets no command or event code. On an ok result it marks
 * success; otherwise it stores the error code.
 */
public final class EmptyRequest extends EcpCommand {

    @Override
    public final int getRetryCount() {
        return 0;
    }

    public EmptyRequest() {
    }

    private String finishRequest() {
        return wrapXml(buffer.toString());
    }

    @Override
    public final void parseResponse(String respXml) {
        String str = respXml;
        boolean isOk = XmlUtil.getValue(str, "result").equals("ok");
        if (isOk) {
            success = true;
        } else {
            errorCode = XmlUtil.getValue(str, "code");
        }
    }

    @Override
    public final String buildRequest() {
        // Clearing the shared buffer first keeps text from an earlier build out of the empty body.
        buffer.setLength(0);
        return finishRequest();
    }
}
