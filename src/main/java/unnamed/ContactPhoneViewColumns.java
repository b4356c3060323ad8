/*
 * Column names of contact_phone_view; each constant matches an alias in the SELECT that
 * ContactPhoneViewTable.createTable builds.
 */
package unnamed;

import android.provider.BaseColumns;

/**
 * Rows come from two sources. Local contact data rows have SRC and NET_CONTACT_ID null, while
 * cloud group entries have MIMETYPE '-1' and WEIGHT '0'. The view has no _id column, although
 * BaseColumns supplies the _ID name.
 */
public final class ContactPhoneViewColumns implements BaseColumns {

    // 联系人ID
    public static final String CONTACT_ID = "contact_id";

    // user_id
    public static final String USER_ID = "user_id";

    // ECP联系人
    public static final String REF_ECP = "ref_ecp";

    // 号码
    public static final String PHONE = "phone";

    // PHONE_LOOKUP字段
    public static final String LOOKUPKEY = "lookupkey";

    // MIMETYPE
    public static final String MIMETYPE = "mimetype";

    // 显示名称
    public static final String SHOWNAME = "showname";

    // 关联描述
    public static final String REMARK = "remark";

    // 该号码在联系人中的权重
    public static final String WEIGHT = "weight";

    // 权重状态
    public static final String WEIGHT_STATUS = "weight_status";

    // 分组掩码
    public static final String GROUP_MASK = "group_mask";

    // 联系人ID
    public static final String LOCAL_CONTACT_ID = "local_contact_id";

    // ECP账号
    public static final String ECP_ACCOUNT = "ecp_account";

    // 是否公有
    public static final String IS_PUBLIC = "is_public";

    // 是否在网络上
    public static final String IS_INROSTER = "is_inroster";

    // 联系人类型
    public static final String SRC = "src";

    // 网络联系人ID
    public static final String NET_CONTACT_ID = "net_contact_id";

}
