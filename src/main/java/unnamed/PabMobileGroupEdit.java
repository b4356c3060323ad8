package unnamed;

import logic.extenal.android.bean.PabGroupInfo;

/**
 * Edits a group of the phone address book (action code 202).
 * The reply carries result "ok" or an error code.
 */
public final class PabMobileGroupEdit extends EcpCommand {

	public static final int TYPE = 27;

	private PabGroupInfo group;

	public PabMobileGroupEdit() {
	}

	public PabMobileGroupEdit(PabGroupInfo group) {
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
		commandCode = EcpCommandCode.ECP_CMD_PABMOBILEGROUPEDIT.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBILEGROUPEDIT.getCode();
		return wrapXml(wrapField("202", group == null ? "" : group.toString()));
	}
}
