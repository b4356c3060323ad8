/*
 * Maps login-type codes to constants, each holding a fixed upper-case code string returned by
 * getValue, while fromValue turns a code string back into a constant.
 */
package unnamed;

public enum AccountType {
    ecp("ECP"), //ECP登陆
    local("LOCAL"), //本地模式登陆
    notsim("NOTSIM"), //未插卡
    notbindphone("NOTBINDPHONE"), //未绑定手机号
    notdef("NOTDEF"); //未定义loginType

    private java.lang.String value;

    private AccountType(java.lang.String s) {
        value = s;
    }

    /**
     * Matching is exact and case-sensitive: "ECP" gives ecp, but "ecp", an empty string or any
     * unknown code falls back to notdef.
     */
    private static AccountType fromValue(java.lang.String argtype) {
        if (StringUtils.isEmpty(argtype)) {
            return notdef;
        }
        if (argtype.equals(ecp.value)) {
            return ecp;
        } else if (argtype.equals(local.value)) {
            return local;
        } else if (argtype.equals(notsim.value)) {
            return notsim;
        } else if (argtype.equals(notbindphone.value)) {
            return notbindphone;
        } else if (argtype.equals(notdef.value)) {
            return notdef;
        }
        return notdef;
    }

    public final java.lang.String getValue() {
        return value;
    }
}
