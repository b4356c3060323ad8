/*
 * Hash options, each with a code string: "0", "1", or the literal "md5" rather than a digit.
 */
package unnamed;

public enum HashMode {
    /**
     * 不加密
     */
    none("0"),

    /**
     * 自定义加密
     */
    customize("1"),
    /**
     * md5加密
     */
    md5("md5");

    private String code;

    private HashMode(String code) {

        this.code = code;
    }

    public final String getCode() {

        return code;
    }
}
