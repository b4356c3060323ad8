package unnamed;

import com.quavivex.android.ecp.com.util.Base64Encoder;

/**
 * Downloads a user's photo. buildRequest sends a param element with the requested user id and file
 * name and logs the wrapped request. On an ok reply parseResponse fills userId, fileName, fileType
 * and photoData, decoding the base64 data text into bytes. refreshContent sets all four to null.
 */
public final class UserPhotoRequest extends EcpCommand {
	public static final int typeId = 38;

	public UserPhotoRequest() {
		
	}
	
	public UserPhotoRequest(String userId, String fileName) {
		// The request values are kept in fields separate from the response ones, so parsing a
		// reply leaves them unchanged.
		requestUserId = userId;
		requestFileName = fileName;
	}
	
	@Override
	public final int getRetryCount() {
		return typeId;
	}

	@Override
	public final void refreshContent() {
		userId = null;
		fileName = null;
		fileType = null;
		photoData = null;
		super.refreshContent();
	}
	
	@Override
	public final void parseResponse(String respXml) {
		boolean isOk = XmlUtil.getValue(respXml, "result").equals("ok");
		if (isOk) {
			success = true;
			userId = XmlUtil.getValue(respXml, "userid");
			fileName = XmlUtil.getValue(respXml, "filename");
			fileType = XmlUtil.getValue(respXml, "type");
			// Line breaks are stripped before decoding: \r\n pairs first, then any remaining \n.
			String data = XmlUtil.getValue(respXml, "data").replaceAll("\r\n", "").replaceAll("\n", "");
			photoData = Base64Encoder.decode(data);
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_GETUSERPHOTO.getCode();
        eventCode = EcpCommand2.ECP_CMD_GETUSERPHOTO.getCode();

		buffer.append("<param userid=\"" + requestUserId + "\" filename=\"" + requestFileName + "\"/>");
		String requestXml = wrapXml(buffer.toString());
		AppLog.logWarn(requestXml);
		return requestXml;
	}
	
    private String requestUserId;
    private String requestFileName;
	public String userId = "";
	public String fileName = "";
	public String fileType = "";
	public byte[] photoData = null;
}
