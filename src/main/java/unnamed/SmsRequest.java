package unnamed;

import android.util.Log;

/**
 * Asks the server for an SMS by IMSI or by phone number. The constructor stores the value in imsi
 * or phone according to kind, and buildRequest writes a matching imsi or phone element with the
 * numeric type. On an ok reply parseResponse stores the sms text in the public smsBody; otherwise
 * it keeps the error code.
 */
public final class SmsRequest extends EcpCommand {
	public static final int typeId = 3;
	public String smsBody;
	public static final int KIND_IMSI = 0;
	public static final int KIND_PHONE = 1;
	/**
	 * KIND_PHONE and KIND_MSISDN share the value 1, so they select the same branch.
	 */
	public static final int KIND_MSISDN = 1;
	public static final int KIND_OTHER2 = 2;
	public static final int KIND_OTHER3 = 3;
	public static final int KIND_OTHER4 = 4;
	
	private int kind;
	private String imsi;
	private String phone;
	private int type;

	public SmsRequest() {
	}

	public SmsRequest(int type, String phone) {
		// For example, new SmsRequest(2, "x") is the same as new SmsRequest(KIND_PHONE, 2, "x"),
		// and buildRequest writes <phone type="2">x</phone>.
		this(KIND_PHONE, type, phone);
	}

	public SmsRequest(int kind, int type, String def) {
		this.kind = kind;
		this.type = type;
		// A kind other than 0 or 1 stores def nowhere, and buildRequest then appends no element.
		switch (kind) {
		case KIND_IMSI:
			this.imsi = def;
			break;
		case KIND_PHONE:
			this.phone = def;
			break;
		}
	}

	private void parseSms(String s) {
		smsBody = XmlUtil.getValue(s, "sms");
	}

	private String buildBody() {
		switch (kind) {
		case KIND_IMSI:
			buffer.append("<imsi type=\"").append(type).append("\">")
					.append(imsi).append("</imsi>");
			break;
		case KIND_PHONE:
			buffer.append("<phone type=\"").append(type).append("\">")
					.append(phone).append("</phone>");
			break;
		}
		return wrapXml(buffer.toString());
	}

	@Override
	public final int getRetryCount() {
		return typeId;
	}

	@Override
	public final void parseResponse(String respXml) {
		Log.d("MyLog", "GetSMS: " + respXml);
		String result = XmlUtil.getValue(respXml, "result");
		if (result.equals("ok")) {
			success = true;
			smsBody = XmlUtil.getValue(respXml, "sms");
		} else {
			errorCode = XmlUtil.getValue(respXml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		eventCode = EcpCommand2.ECP_CMD_GET_SMS.getCode();
		commandCode = EcpCommandCode.ECP_CMD_GET_SMS.getCode();
		switch (kind) {
		case KIND_IMSI:
			buffer.append("<imsi type=\"").append(type).append("\">")
					.append(imsi).append("</imsi>");
			break;
		case KIND_PHONE:
			buffer.append("<phone type=\"").append(type).append("\">")
					.append(phone).append("</phone>");
			break;
		}
		wrapXml(buffer.toString());
		return buffer.toString();
	}
}
