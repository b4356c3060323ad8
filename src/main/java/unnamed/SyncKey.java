/*
 * Keys for stored sync markers, such as etags and load positions; getValue gives the stored
 * string.
 */
package unnamed;

/**
 * 同步相关键值key
 */
public enum SyncKey {
    /** 设备相关电话卡标识 */
    IMSI("IMSI"),
    /** 是否换账号登录 */
    ISCHANGELOGIN("ISCHANGELOGIN"),
    /** 检查升级 */
    CHECKUPDATE("CHECKUPDATE"),
    /** 是否监听到本地联系人变动 */
    LOCALCONTACTCHANGE("LOCALCONTACTCHANGE"),
    /** 本地短信加载到id */
    LOCALSMS_LOADID("LOCALSMS_LOADID"),
    /** 获取Logo */
    GETLOGO("GETLOGO"),
    /** AddressList返回的etag */
    addresslist_etag("ADDRESSLIST"),
    /** 联系人简信息Etag */
    dlrosterinfo_simple_etag("DLROSTERINFO_SIMPLE"),
    /** 联系人全信息Etag */
    dlrosterinfo_etag("DLROSTERINFO"),
    /** 联系人分组Etag */
    rostergroup_etag("ROSTERGROUP"),
    /** 通讯录列表Etag */
    mixrostergroup_etag("MIXROSTERGROUP"),
    /** 本地通讯录列表Etag */
    mixrostergroup_local_etag("MIXROSTERGROUP_LOCAL"),
    /** 群组Etag */
    clustergroup_etag("CLUSTERGROUP"),
    /** 通讯录同步Etag */
    pabsync_etag("PABSYNC"),
    /** 企业通讯录Etag */
    ebasync_etag("EBASYNC"),
    /** 共享同步Etag */
    sharesync_etag("SHARESYNC"),
    /** 是否有新的动态消息Etag */
    hasnewmessage_etag("HASNEWMESSAGE"),
    /** 应用号Etag */
    fetch_im_pub_etag("FETCH_IM_PUB");

    private SyncKey(String value) {
        this.value = value;
    }

    /**
     * Set once per constant by the constructor and never reassigned.
     */
    private String value;

    /**
     * The etag keys store uppercase strings without the _etag suffix; for example,
     * addresslist_etag gives "ADDRESSLIST". Look keys up by value, not by name().
     */
    public String getValue() {
        return value;
    }
}
