package unnamed;

/**
 * Looks up the display text and code for one number. buildRequest wraps an ecpnumber element, and
 * parseResponse stores display and code on an ok result.
 */
public final class HcodeRequest extends EcpCommand {

	@Override
	public final int getRetryCount() {
		return typeId;
	}

	public HcodeRequest() {
	}

	public HcodeRequest(String number) {
		ecpNumber = number;
	}

	@Override
	public final void parseResponse(String respXml) {
		boolean isOk = XmlUtil.getValue(respXml, "result").equals("ok");
		if (isOk) {
			success = true;
			display = XmlUtil.getValue(respXml, "display");
			// The same code tag is read on both branches: on success it fills the code field
			// returned by getCode, on failure errorCode.
			code = XmlUtil.getValue(respXml, "code");
		} else {
			errorCode = XmlUtil.getValue(respXml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_GET_HCODE.getCode();
		eventCode = EcpCommand2.ECP_CMD_GET_HCODE.getCode();
		XmlUtil.appendElement(buffer, "ecpnumber", ecpNumber);
		return wrapXml(buffer.toString());
	}

	public final String getDisplay() {
		return display;
	}

	public final String getCode() {
		return code;
	}

	private String ecpNumber;
	private String display;
	private String code;
	public static final int typeId = 70;
}
