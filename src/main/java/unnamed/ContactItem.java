package unnamed;

import logic.extenal.android.bean.OrganizationInfo;
import logic.extenal.android.bean.PabGroupInfo;

public class ContactItem {

	public static final String EMPTY_VALUE = "";

	public static final String PLUS_SIGN = "+";

	public static final String ADD_LABEL = "添加";

	public static final long ZERO_LONG = 0L;

	/**
	 * Mobile chat, cloud and shared entries all use type -2, so type alone cannot tell them apart;
	 * compare the ID instead.
	 */
	public static final String MOBILE_CHAT_USERS_ID = "-8";
	public static final String MOBILE_CHAT_USERS_NAME = "手机翼聊用户";
	public static final int MOBILE_CHAT_USERS_TYPE = -2;

	public static final String CLOUD_CALL_LOG_ID = "-7";
	public static final String CLOUD_CALL_LOG_NAME = "云端通讯录";
	public static final int CLOUD_CALL_LOG_TYPE = -2;

	public static final String SHARED_CALL_LOG_ID = "-6";
	public static final String SHARED_CALL_LOG_NAME = "共享通讯录";
	public static final int SHARED_CALL_LOG_TYPE = -2;

	public static final String UNIT_CALL_LOG_ID = "-5";
	public static final String UNIT_CALL_LOG_NAME = "单位通讯录";
	/**
	 * This entry's type is -1, while the three entries below use an empty string type rather than
	 * an int.
	 */
	public static final int UNIT_CALL_LOG_TYPE = -1;

	public static final String PERSONAL_CALL_LOG_ID = "-4";
	public static final String PERSONAL_CALL_LOG_NAME = "个人通讯录";
	public static final String PERSONAL_CALL_LOG_TYPE = EMPTY_VALUE;

	public static final String MOBILE_GROUP_ID = "-3";
	public static final String MOBILE_GROUP_NAME = "手机";
	public static final String MOBILE_GROUP_TYPE = EMPTY_VALUE;

	public static final String PUBLIC_ACCOUNT_ID = "-2";
	public static final String PUBLIC_ACCOUNT_NAME = "公众账号";
	public static final String PUBLIC_ACCOUNT_TYPE = EMPTY_VALUE;

	public static final String UNGROUPED_FRIENDS_ID = "-1";
	public static final String UNGROUPED_FRIENDS_NAME = "未分组好友";

	public static final String HIDDEN_GROUP_ID = "999";

	public static final String ROOT_GROUP_ID = "0";

	public static final String CHAT_FRIENDS_NAME = "翼聊好友";

	/**
	 * Every constructor runs the field initializers, so unset strings stay empty, sex stays -1,
	 * numbers stay 0 and flags stay false.
	 */
	public ContactItem() {

	}

	/**
	 * A contact group, as its callers create it: name is the group's id, id its name (as GroupStore
	 * and the group pages read them).
	 */
	public ContactItem(String name, String id) {
		this();
		this.name = name;
		this.id = id;
	}

	private ContactItem(String name, String userId, long modifyTime) {
		this();
		this.displayName = name;
		this.userId = userId;
		this.modifyTime = modifyTime;
	}

	public ContactItem(String name, String userId, String type) {
		this();
		this.displayName = name;
		this.userId = userId;
		this.type = type;
	}

	/**
	 * groupId is converted with String.valueOf here but copied as is from PabGroupInfo. Fields not
	 * set keep their defaults, so organizationId stays empty.
	 */
	private static ContactItem fromOrganizationInfo(OrganizationInfo info) {
		ContactItem item = new ContactItem();
		item.type = ContactSource.COMPANY.getValue();
		item.displayName = info.orgName;
		item.userId = info.orgId;
		item.groupId = String.valueOf(info.parentId);
		return item;
	}

	/**
	 * type comes from ContactSource.ADDRESS, unlike COMPANY for organization entries, so callers
	 * can tell the two sources apart.
	 */
	private static ContactItem fromPabGroupInfo(PabGroupInfo info) {
		ContactItem item = new ContactItem();
		item.type = ContactSource.ADDRESS.getValue();
		item.displayName = info.groupName;
		item.userId = info.preGroupId;
		item.groupId = info.groupId;
		return item;
	}

	public int clientType;

	public String displayName = EMPTY_VALUE;

	public String organizationId = EMPTY_VALUE;

	public String userId = EMPTY_VALUE;

	public String groupId = EMPTY_VALUE;

	public String type = EMPTY_VALUE;

	/**
	 * -1 is the default, kept until a caller sets it.
	 */
	public int sex = -1;

	public String email = EMPTY_VALUE;

	public long modifyTime;

	public String pinYin = EMPTY_VALUE;

	public boolean currentUser;

	public boolean online;

	/** Group id (e.g. "0" friends, "-3" phone contacts, or a circle's id). */
	public String name = EMPTY_VALUE;

	/** Group name. */
	public String id = EMPTY_VALUE;

	/** Group mask bit of the group (SearchPy.search takes it as the mask). */
	public long lastTime;

	/** The group's etag. */
	public String avatarUrl;

	/** Operator of the group (opr). */
	public String nickname;

	public String remark;

	/** The group is picked whole in a contact picker (its members are listed as picked). */
	public boolean hidden;
}
