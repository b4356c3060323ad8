/*
 * Marks whether an employee number is a mobile number, as "1" or "0"; getValue is private.
 */
package unnamed;

/**
 * 员工手机号码标识
 */
public enum MobileFlag {
    moible("1"), // 是手机号码
    notmoible("0"); // 不是手机号码

    private MobileFlag(String value) {
        this.value = value;
    }

    private String value;

    private String getValue() {
        return value;
    }
}
