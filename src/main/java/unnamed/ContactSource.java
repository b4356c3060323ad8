/*
 * Places a contact can come from, each mapped to a lowercase key string that getValue returns.
 */
package unnamed;

public enum ContactSource {
    CLOUD("cloud"),
    COMPANY("company"), // 企业通讯录
    ADDRESS("address"), // 本地通讯录
    ECPUSER("ecpuser"),
    FRIEND("friend"), // 我的好友
    CLUSTER("cluster"), // 群组
    HANDPHONE("handphone"), // 好友手机
    SHARE("share"),
    RECENT("recent"),
    GREETING("greeting"),
    WEIBOFRIEND("weibofriend"),
    INDEXTITLE("indextitle"), // 搜索的索引头部
    PLUGIN("plugin"),
    CIRCLE("circle"),
    STRANGER("stranger"),//陌生人
    /**
     * The trailing comma before this semicolon lets a new constant be added above without touching
     * the last one.
     */
    ;
    private String value;

    private ContactSource(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
