package unnamed;

import java.util.List;

/**
 * Adds contacts, each a name and a phone number, to the phone address book (action code 101).
 * The reply carries result "ok" or an error code.
 */
public final class PabMobileAutoInsert extends EcpCommand {

	public static final int TYPE = 34;

	private List names;
	private List phones;

	public PabMobileAutoInsert() {
	}

	public PabMobileAutoInsert(List names, List phones) {
		this.names = names;
		this.phones = phones;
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
		commandCode = EcpCommandCode.ECP_CMD_PABMOBIEAUTOINSERT.getCode();
		eventCode = EcpCommand2.ECP_CMD_PABMOBIEAUTOINSERT.getCode();
		if (names != null && phones != null) {
			for (int i = 0; i < names.size() && i < phones.size(); i++) {
				buffer.append(XmlUtil.wrap(PabContactCodec.CONTACT_INFO_TAG,
						XmlUtil.wrap(PabContactCodec.NAME_TAG, XmlUtil.escapeXml((String) names.get(i)))
								+ XmlUtil.wrap(PabContactCodec.MOBILE_TAG, XmlUtil.escapeXml((String) phones.get(i)))));
			}
		}
		return wrapXml(wrapField("101", buffer.toString()));
	}
}
