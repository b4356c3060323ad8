package unnamed;

import logic.extenal.android.bean.PabGroupInfo;

/**
 * Adds a group to the personal address book (action code 201).
 * The reply carries result "ok" or an error code.
 */
public final class PabGroupAdd extends EcpCommand {

	public static final int TYPE = 24;

	private PabGroupInfo group;

	public PabGroupAdd() {
	}

	public PabGroupAdd(PabGroupInfo group) {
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
		commandCode = EcpCommandCode.ECP_CMD_PABGROUPADD.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABGROUPADD.getCode();
		return wrapXml(wrapField("201", group == null ? "" : group.toString()));
	}
}
