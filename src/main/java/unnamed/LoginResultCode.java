/*
 * Server result codes whose names equal their code strings, so fromCode can map a raw code back to
 * a constant.
 */
package unnamed;

/**
 * 客户端从服务器收到注册/登录结果码定义
 */
public enum LoginResultCode {
	UNKNOWN("UNKNOWN"),
	I0013("I0013"),
	I0014("I0014"),
	E0004("E0004"),
	E0014("E0014"),
	E0023("E0023");
    private LoginResultCode(String code){
        value = code;
    }
    private String value;
    public String getValue() {
        return value;
    }

    /**
     * 根据代码字符串获取结果码
     * 
     * @param code 代码字符串
     * @return 对应结果码，未匹配时返回 UNKNOWN
     */
    public static LoginResultCode fromCode(String code) {
        // Matching is exact and case-sensitive; a null code throws NullPointerException, and
        // "UNKNOWN" or any other string falls through to UNKNOWN.
        if (code.equals(I0013.getValue())) {
            return I0013;
        } else if (code.equals(I0014.getValue())) {
            return I0014;
        } else if (code.equals(E0014.getValue())) {
            return E0014;
        } else if (code.equals(E0023.getValue())) {
            return E0023;
        } else if (code.equals(E0004.getValue())) {
            return E0004;
        }
        return UNKNOWN;
    }

}
