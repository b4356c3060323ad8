/*
 * Origins of contact data; the key string is reachable only inside the enum, since getValue is
 * private.
 */
package unnamed;

/**
 * 数据来源
 */
public enum DataSource {
    roster("roster"), // 服务器返回的通讯录数据
    pab("pab"), // 通讯录返回的数据
    eba("eba"); // 企业通讯录返回的数据

    private DataSource(String value) {
        this.value = value;
    }

    private String value;

    private String getValue() {
        return value;
    }
}
