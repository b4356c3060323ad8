/*
 * Fetches the user's own profile with an empty-bodied request. On an ok reply it copies the
 * profile fields into public strings and turns the private and public group-list fragments into
 * lists, using two handler objects passed to XmlUtil.parse. Each fragment is wrapped in a
 * grouplist root before parsing, and the resulting list is the handler's own groups list.
 * refreshContent drops both lists and both handlers, so parsing must happen before it. The private
 * helpers repeat steps that parseResponse performs inline.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MyInfoRequest extends EcpCommand {

	public static final int TYPE = 6;

	public String account = "";
	public String name = "";
	public String nick = "";
	public String ecpNumber = "";
	public String etag = "";
	public String index = "";
	public String officeTel = "";
	public String mobileTel = "";
	public String secondMobileTel = "";
	public String businessSms = "";
	public String otherTel = "";
	public String address = "";
	public String remark = "";
	public String email = "";
	public String sex = "";
	public String addressList = "";
	/**
	 * After a successful parse these point to the handlers' own groups lists, not to copies.
	 */
	public List publicGroups = new ArrayList();
	public List privateGroups = new ArrayList();

	/**
	 * Created once in the constructor and reused for every parse; refreshContent sets them to
	 * null.
	 */
	private GroupListXmlHandler publicGroupParser;
	private PrivateGroupList privateGroupParser;

	public MyInfoRequest() {
		super();
		publicGroupParser = new GroupListXmlHandler();
		privateGroupParser = new PrivateGroupList();
	}

	private void parseFields(String xml) {
		this.account = XmlUtil.getValue(xml, "account");
		this.name = XmlUtil.getValue(xml, "name");
		this.nick = XmlUtil
				.getValueOrEmpty(XmlUtil.getValue(xml, "nick"));
		this.ecpNumber = XmlUtil.getValue(xml, "ecpnumber");
		this.etag = XmlUtil.getValue(xml, "etag");
		this.index = XmlUtil.getValue(xml, "index");
		this.officeTel = XmlUtil.getValueOrEmpty(xml, "office-tel");
		this.mobileTel = XmlUtil.getValueOrEmpty(xml, "mobile-tel");
		this.secondMobileTel = XmlUtil.getValueOrEmpty(xml, "second-mobile-tel");
		this.businessSms = XmlUtil.getValueOrEmpty(xml, "business-sms");
		this.otherTel = XmlUtil.getValueOrEmpty(xml, "othertel");
		this.address = XmlUtil.getValueOrEmpty(xml, "address");
		this.remark = XmlUtil.getValueOrEmpty(XmlUtil.getValueOrEmpty(xml, "remark"));
		this.email = XmlUtil.getValueOrEmpty(xml, "email");
		this.sex = XmlUtil.getValue(xml, "sex");
	}

	private void parsePrivateGroups(String xml) {
		// Wrapping the private fragment in the shared buffer discards any request text built there
		// earlier.
		this.buffer.setLength(0);
		this.buffer.append("<grouplist>").append(xml).append("</grouplist>");
		XmlUtil.parse(this.privateGroupParser, this.buffer.toString());
		this.privateGroups = this.privateGroupParser.groups;
	}

	private void setAddressList(String s) {
		addressList = s;
	}

	private void parsePublicGroups(String xml) {
		// The public fragment uses a fresh StringBuilder, which leaves the shared buffer holding
		// the private group markup.
		StringBuilder sb = new StringBuilder();
		sb.append("<grouplist>").append(xml).append("</grouplist>");
		XmlUtil.parse(this.publicGroupParser, sb.toString());
		this.publicGroups = this.publicGroupParser.groups;
	}

	@Override
	public final int getRetryCount() {
		return TYPE;
	}

	@Override
	public final void refreshContent() {
		this.publicGroups.clear();
		this.publicGroups = null;
		this.privateGroups.clear();
		this.privateGroups = null;
		this.publicGroupParser = null;
		this.privateGroupParser = null;
		super.refreshContent();
	}

	@Override
	public final void parseResponse(String xml) {
		if (XmlUtil.getValue(xml, "result").equals("ok")) {

			success = true;
			valid = false;

			this.account = XmlUtil.getValue(xml, "account");
			this.name = XmlUtil.getValue(xml, "name");
			// nick and remark pass through a second, one-argument getValueOrEmpty after being
			// read.
			this.nick = XmlUtil.getValueOrEmpty(XmlUtil.getValue(xml, "nick"));
			this.ecpNumber = XmlUtil.getValue(xml, "ecpnumber");
			this.etag = XmlUtil.getValue(xml, "etag");
			this.index = XmlUtil.getValue(xml, "index");
			this.officeTel = XmlUtil.getValueOrEmpty(xml, "office-tel");
			this.mobileTel = XmlUtil.getValueOrEmpty(xml, "mobile-tel");
			this.secondMobileTel = XmlUtil.getValueOrEmpty(xml, "second-mobile-tel");
			this.businessSms = XmlUtil.getValueOrEmpty(xml, "business-sms");
			this.otherTel = XmlUtil.getValueOrEmpty(xml, "othertel");
			this.address = XmlUtil.getValueOrEmpty(xml, "address");
			this.remark = XmlUtil.getValueOrEmpty(XmlUtil.getValueOrEmpty(xml, "remark"));
			this.email = XmlUtil.getValueOrEmpty(xml, "email");
			this.sex = XmlUtil.getValue(xml, "sex");

			// Read with getValueOrEmpty like the phone, address, remark and email fields; account,
			// name, etag, index and sex use getValue.
			this.addressList = XmlUtil.getValueOrEmpty(xml, "addresslist");

			// The fragment FRAG becomes <grouplist>FRAG</grouplist>, so the handler sees one root
			// whether the reply holds several group entries or none.
			String groupXml = XmlUtil.getValueOrEmpty(xml,"private-group-list");
			this.buffer.setLength(0);
			this.buffer.append("<grouplist>").append(groupXml).append("</grouplist>");
			XmlUtil.parse(this.privateGroupParser, this.buffer.toString());
			this.privateGroups = this.privateGroupParser.groups;

			String publicGroxuXml = XmlUtil.getValueOrEmpty(xml,"public-group-list");
			StringBuilder sb = new StringBuilder();
			sb.append("<grouplist>").append(publicGroxuXml).append("</grouplist>");
			XmlUtil.parse(this.publicGroupParser, sb.toString());
			this.publicGroups = this.publicGroupParser.groups;

		} else {
			this.errorCode = XmlUtil.getValueOrEmpty(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		this.buffer.setLength(0);
		this.commandCode = EcpCommandCode.ECP_CMD_MY_INFO.getCode();
		this.eventCode = EcpCommand2.ECP_CMD_MY_INFO.getCode();
		return wrapXml(null);
	}
}
