/*
 * Contact list categories, each mapped to a lowercase key string by getValue.
 */
package unnamed;

public enum ContactCategory {
    BASIC("basic"),// 基本列表
    PERSON("person"),// 个人
    TEMPORARY("temporary");
    private String value;
    private ContactCategory(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
