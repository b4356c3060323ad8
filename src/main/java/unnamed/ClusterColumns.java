/*
 * Column-name constants for the cluster table; every string matches a column created by
 * ClusterTable.createTable. BaseColumns also brings in the _ID and _COUNT names, though that table
 * declares no _id column.
 */
package unnamed;

import android.provider.BaseColumns;

/**
 * A row is keyed by USER_ID, GROUP_ID and ECP_ACCOUNT together, so CON_ID alone does not pick out
 * one row.
 */
public final class ClusterColumns implements BaseColumns {

    /**
     * 名片夹id
     */
    public static final String CON_ID = "con_id";

    /**
     * 商务名片用户id
     */
    public static final String USER_ID = "user_id";

    /**
     * 名片夹分组id
     */
    public static final String GROUP_ID = "group_id";

    /**
     * 姓名
     */
    public static final String NAME = "name";

    /**
     * ecp帐号
     */
    public static final String ECP_ACCOUNT = "ecp_account";

    /**
     * 电话号码
     */
    public static final String PHONE = "phone";

    /**
     * 名片夹类型
     */
    public static final String TYPE = "type";

    /**
     * 商务名片图片地址
     */
    public static final String IMG_PATH = "img_path";

    /**
     * 商务名片图片数据
     */
    public static final String IMG_BLOB = "img_blob";

    /**
     * 性别
     */
    public static final String SEX = "sex";

    /**
     * 汉语发音拼音排序值
     */
    public static final String SORT_KEY = "sort_key";

    /**
     * 同步标记
     */
    public static final String SYNC = "sync";

}
