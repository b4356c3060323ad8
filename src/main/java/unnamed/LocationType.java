package unnamed;

/**
 * 联系人位置来源类型
 */
public enum LocationType {
    /**
     * Text is held as Unicode escapes; getValue gives it.
     */
    local("\u624b\u673a"), friends("\u7ffc\u53cb"), cloud("\u7f51\u7edc");

    private LocationType(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
