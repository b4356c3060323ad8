package unnamed;

/**
 * 联系人位置来源类型
 */
public enum LocationType {
    /**
     * Text is held as Unicode escapes; the private getValue is reachable only inside this enum.
     */
    local("\u624b\u673a"), friends("\u7ffc\u53cb"), cloud("\u7f51\u7edc");

    private LocationType(String value) {
        this.value = value;
    }

    private String value;

    private String getValue() {
        return value;
    }
}
