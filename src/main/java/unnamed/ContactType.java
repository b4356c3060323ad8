/*
 * Kinds of chat contacts, including groups, users and system messages, each with a matching
 * lowercase key string.
 */
package unnamed;

public enum ContactType {
	tempgroup("tempgroup"), // 临时群组
	group("group"),
	ecpuser("ecpuser"),
	publicuser("publicuser"),
	notecpuser("notecpuser"),
	unknownuser("unknownuser"), // 未知用户
	greeting("greeting"),
	batchmsg("batchmsg"),
	helper("helper"),
	circle("circle"), // friend circle groups
	system("system"); // 系统消息

	private String value;

	private ContactType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
