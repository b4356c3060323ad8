/*
 * Sends a type element with a sequence number and an optional phone under the CTC control command;
 * replies only set success or errorCode.
 */
package unnamed;

public final class CtcControlRequest extends EcpCommand {
	public static final int commandId = 107;
	/**
	 * Named values 1 through 7 for seq; the constructors do not check that seq is one of them.
	 */
	public static final int SEQ_1 = 1;
	public static final int SEQ_2 = 2;
	public static final int SEQ_3 = 3;
	public static final int SEQ_4 = 4;
	public static final int SEQ_5 = 5;
	public static final int SEQ_6 = 6;
	public static final int SEQ_7 = 7;
	private int seq;
	private String phone;
	
	public CtcControlRequest() {
	}
	
	public CtcControlRequest(int seq) {
		// Without a phone the attribute is still sent, with an empty value.
		this(seq, "");
	}
	
	public CtcControlRequest(int seq, String phone) {
		this.seq = seq;
		this.phone = phone;
	}
	
	private String buildTypeXml() {
		buffer.append("<type seq=\"").append(seq).append("\" phone=\"").append(phone).append("\"></type>");
		return wrapXml(buffer.toString());
	}

	@Override
	public final int getRetryCount() {
		return commandId;
	}

	@Override
	public final void parseResponse(String xml) {
		String result = XmlUtil.getValue(xml, "result");
		if(result.equals("ok")) {
			success = true;
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_CTC_CTRL.getCode();
		eventCode = EcpCommand2.ECP_CMD_CTC_CTRL.getCode();
		// seq is appended as its decimal int value, and phone is written without escapeXml.
		buffer.append("<type seq=\"").append(seq).append("\" ");
		buffer.append("phone=\"").append(phone).append("\">");
		buffer.append("</type>");
		wrapXml(buffer.toString());
		return buffer.toString();
	}
}
