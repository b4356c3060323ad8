/*
 * Plain notice for one text message, holding sender, content, link, type and flags, plus a private
 * describe that formats them as one line.
 */
package unnamed;

/**
 * 短信通知类
 */
public final class SmsNotice {
	/** 发送者昵称 */
	public String senderName;

	/** 发送者ID */
	public String senderId;

	/** 信息内容 */
	public String content;

	/** 链接地址 */
	public String url;

	/** 短信类型 */
	public String smsType;

	/**
	 * describe leaves out this flag and read.
	 */
	public boolean urgent;

	/** 是否已读 */
	public boolean read = false;

	/**
	 * 获取短信消息说明，并以文字形式返回
	 */
	private String describe() {
		StringBuilder builder = new StringBuilder();
		builder.append("\u53d1\u9001\u8005\u6635\u79f0\uff1a");
		// A null senderName appends the text "null", as StringBuilder does; content and smsType
		// below are skipped instead when null.
		builder.append(senderName);
		builder.append("----");

		builder.append("\u53d1\u9001\u8005ID\uff1a");
		builder.append(senderId);
		builder.append("----");

		if (content != null) {
			builder.append("\u5185\u5bb9\uff1a");
			builder.append(content);
			builder.append("----");
		}

		if (smsType != null) {
			builder.append("\u77ed\u4fe1\u7c7b\u578b\uff1a");
			builder.append(smsType);
			builder.append("----");
		}

		builder.append("URL\uff1a");
		builder.append(url);

		return builder.toString();
	}
}
