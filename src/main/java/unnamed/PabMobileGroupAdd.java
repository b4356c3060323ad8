package unnamed;

import logic.extenal.android.bean.PabGroupInfo;

/**
 * Adds a group to the phone address book (action code 201).
 * The reply carries result "ok" or an error code.
 */
public final class PabMobileGroupAdd extends EcpCommand {

	public static final int TYPE = 25;

	private PabGroupInfo group;

	public PabMobileGroupAdd() {
	}

	public PabMobileGroupAdd(PabGroupInfo group) {
		this.group = group;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void parseResponse(String xml) {
		if ("ok".equals(XmlUtil.getValue(xml, "result"))) {
			success = true;
		} else {
			errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_PABMOBILEGROUPADD.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBILEGROUPADD.getCode();
		return wrapXml(wrapField("201", group == null ? "" : group.toString()));
	}
}
