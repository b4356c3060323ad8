/*
 * Login identifier plus its type, which the two constants name as account or phone.
 */
package unnamed;

public final class LoginCredential {
    public static final String LOGIN_ACCOUNT = "account";
    public static final String LOGIN_PHONE = "phone";
    // 登录帐号
    public String credential;
    // 登录帐号类型
    public String loginType;
}
