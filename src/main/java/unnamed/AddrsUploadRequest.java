/*
 * Builds an upload command with an empty body and ignores any reply; getRetryCount returns the
 * TYPE constant, 35.
 */
package unnamed;

public final class AddrsUploadRequest extends EcpCommand {

    public static final int TYPE = 35;

    public AddrsUploadRequest() {
    }

    @Override
    public final int getRetryCount() {
        return TYPE;
    }

    @Override
    public final void parseResponse(String xml) {
    }

    @Override
    public final String buildRequest() {
        buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_ADDRSUPLOAD.getCode();
        eventCode = EcpCommand2.ECP_CMD_ADDRSUPLOAD.getCode();
        // The body is the empty string, so only the envelope wrapXml produces goes out.
        return wrapXml("");
    }
}
