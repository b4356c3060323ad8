package unnamed;

public final class HcodeRequest extends EcpCommand {

	@Override
	public final int getTypeId() {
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
			display = XmlUtil.findValue(respXml, "display");
			// On success, code is read from the same code element that fills errorCode on failure.
			// The two values are kept in separate fields.
			code = XmlUtil.findValue(respXml, "code");
		} else {
			errorCode = XmlUtil.findValue(respXml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_GET_HCODE.getCode();
		commandType = EcpCommand2.ECP_CMD_GET_HCODE.getCode();
		// ecpnumber is the only parameter sent.
		XmlUtil.appendParam(buffer, "ecpnumber", ecpNumber);
		return wrapRequest(buffer.toString());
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
