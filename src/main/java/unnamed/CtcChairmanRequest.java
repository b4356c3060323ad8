/*
 * Builds a request under the CTC command naming a chairman phone and member phones, with names and
 * an SMS-response flag. The six-argument constructor turns null names into empty strings, and a
 * missing names array into one empty name per phone, so buildRequest can loop without null checks
 * on names. Replies only set success or errorCode.
 */
package unnamed;

public final class CtcChairmanRequest extends EcpCommand {
	public static final int commandId = 106;
	/**
	 * Either 1 or 0, taken from respflag; the shorter constructor passes false, giving 0.
	 */
	private String smsResp;
	private String respPhone;
	private String name;
	private String chairmanPhone;
	private String[] memberNames;
	private String[] memberPhones;
	
	public CtcChairmanRequest() {
	}
	
	public CtcChairmanRequest(String respPhone, String chairmanName, String chairmanPhone, String[] memberNames, String[] memberPhones) {
		// Delegates with respflag set to false.
		this(false, respPhone, chairmanName, chairmanPhone, memberNames, memberPhones);
	}
	
	public CtcChairmanRequest(boolean respflag, String respPhone, String chairmanName, String chairmanPhone, String[] memberNames, String[] memberPhones) {
		if (respflag) {
			this.smsResp = "1";
		} else {
			this.smsResp = "0";
		}
		if (chairmanName != null) {
			this.name = chairmanName;
		} else {
            this.name = "";
		}
        this.respPhone = respPhone;
        this.chairmanPhone = chairmanPhone;
        // The caller's array is kept directly, so replacing its null elements with empty strings
        // also changes the caller's array.
        if (memberNames != null) {
            this.memberNames = memberNames;
            for (int i = 0; i < this.memberNames.length; i++) {
                if (this.memberNames[i] == null) {
                    this.memberNames[i] = "";
                }
            }
        } else {
            // With no names given, one empty name is made per phone so that both arrays have the
            // same length.
            this.memberNames = new String[memberPhones.length];
            for (int i = 0; i < this.memberNames.length; i++) {
                this.memberNames[i] = "";
            }
        }
        this.memberPhones = memberPhones;
	}
	
    private String buildChairmanXml() {
        buffer.append("<chairman smsresp=\"").append(smsResp);
        buffer.append("\" respphone=\"").append(respPhone);
        buffer.append("\" name=\"").append(XmlUtil.escapeXml(name)).append("\">");
        buffer.append(chairmanPhone).append("</chairman>");
        for (int i = 0; i < memberNames.length; i++) {
            buffer.append("<member name=\"").append(XmlUtil.escapeXml(memberNames[i])).append("\">");
            String mPhone = memberPhones[i];
            if (mPhone.startsWith("+86")) {
                mPhone = mPhone.substring(3);
            }
            buffer.append(mPhone).append("</member>");
        }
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
		commandCode = EcpCommandCode.ECP_CMD_CTC.getCode();
		eventCode = EcpCommand2.ECP_CMD_CTC.getCode();
		buffer.append("<chairman smsresp=\"").append(smsResp).append("\" ");
		buffer.append("respphone=\"").append(respPhone).append("\" ");
		// Only the names are escaped; respPhone and the phone numbers are written as given.
		buffer.append("name=\"").append(XmlUtil.escapeXml(name)).append("\">");
		// The chairman phone is written unchanged; only member phones lose a +86 prefix.
		buffer.append(chairmanPhone).append("</chairman>");
		// Loops over names and reads phones at the same index, so memberPhones must have at least
		// as many elements as memberNames.
		for (int i = 0; i < memberNames.length; i++) {
			buffer.append("<member name=\"").append(XmlUtil.escapeXml(memberNames[i])).append("\">");
			String mPhone = memberPhones[i];
			// strip the country prefix
			if (mPhone.startsWith("+86")) {
				// For example, +8612345 becomes 12345, while a number without that prefix is sent
				// unchanged.
				mPhone = mPhone.substring(3);
			}
			buffer.append(mPhone).append("</member>");
		}
		return wrapXml(buffer.toString());
	}
}
