/*
 * Keys for the local shared settings file. getValue gives the string actually stored, which can
 * differ from the constant's name: calllogs_already_load stores "callogs_already_load" and
 * last_calllogId stores "LastCalllogID".
 */
package unnamed;

/**
 * 本地共享文件键值，用于保存本地同步信息
 */
public enum PreferenceKey {

    // 短信是否已加载
    sms_already_load("sms_already_load"),
    // 短信监听是否已加载
    sms_observer_load("sms_observer_load"),
    // 联系人是否已加载
    contacts_already_load("contacts_already_load"),
    // 通话记录是否已加载
    calllogs_already_load("callogs_already_load"),
    // 升级-新版本版本号
    auto_update_version("auto_update_version"),
    auto_update_propnum("auto_update_propnum"),
    // 升级-安装包下载地址
    auto_update_url("auto_update_url"),
    auto_update_compel("auto_update_compel"),
    // 升级-安装前提示
    auto_update_notice_before("auto_update_notice_before"),
    // 升级-安装后提示
    auto_update_notice_after("auto_update_notice_after"),
    // 升级-下载类型
    auto_update_download_type("auto_update_download_type"),
    // 升级-安装包名称
    auto_update_packname("auto_update_packname"),
    // 升级-安装包保存路径+文件名称
    auto_update_dl_filename("auto_update_dl_filename"),
    auto_update_default_choose("auto_update_default_choose"),
    // 助手服务状态
    yiliao_helper_status("yiliao_helper_status"),
    // 最后一条通话记录ID
    last_calllogId("LastCalllogID"),
    // 快捷方式是否已创建
    shortcut("shortcut");

    /**
     * Changing a value string makes entries saved under the old string unreachable through this
     * key.
     */
    private String value;

    private PreferenceKey(String value) {
        this.value = value;
    }

    /**
     * Use this, not name(), when reading or writing the store, since the two differ for some keys.
     */
    public String getValue() {
        return value;
    }
}
