package unnamed;

/**
 * Asks for a reply by rule for a public account. setPubId and setName are meant to be called
 * before buildRequest, which puts both into a rule element. parseResponse keeps the whole raw
 * reply for getReply without checking the result.
 */
public final class ImReplyRuleRequest extends EcpCommand {

	@Override
	public final int getRetryCount() {
		return typeId;
	}

	@Override
	public final void parseResponse(String str) {
		reply = str;
	}

	@Override
	public final String buildRequest() {
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_IMREPLYBYRULE.getCode();
		eventCode = EcpCommand2.ECP_CMD_IMREPLY_BY_RULE.getCode();
		// pubId gets a fixed domain suffix, so only the bare account part is passed in. Unset
		// values appear as the text null.
		buffer.append(String.format("<rule pub_id=\"%s@public.im.example\" " +
									"  name=\"%s\" />",pubId,name));
		return wrapXml(buffer.toString());
	}

	public final void setPubId(String pub) {
		pubId = pub;
	}

	public final String getReply() {
		return reply;
	}

	public final void setName(String n) {
		name = n;
	}
	
	private void setReply(String reply) {
        this.reply = reply;
    }

    private String getPubId() {
        return pubId;
    }

    private String getName() {
        return name;
    }

	private String pubId;
	private String name;
	private String reply;
	public static final int typeId = 154;
}
