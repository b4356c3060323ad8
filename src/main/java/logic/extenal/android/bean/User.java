package logic.extenal.android.bean;

import unnamed.LoginResultCode;

/**
 * A user of this device: one row of the user table (UserDao) plus the profile fields the pages
 * show. Flags hold YesNo values ("Y"/"N").
 */
public class User {

    /** the login account (user_id) */
    public String account;
    public String password;
    /** is_passwd: Y when the stored password is valid */
    public String isPasswd;
    public String status;
    public String isSound;
    public String isVibrator;
    public String ecpNumber;
    public String bindPhone;
    public String mobileTel;
    public String secondMobileTel;
    public String officeVpn;
    public String mobileVpn;
    public String realName;
    public String nickName;
    public byte[] imgBlob;
    public String imgPath;
    public String sex;
    public String email;
    public String remark;
    public String smsSign;
    /** the login key the server handed out, used in place of the password */
    public String key;
    public String imsi;
    public String permission;
    /** UNKNOWN until the server reports the business status */
    public LoginResultCode businessCode = LoginResultCode.UNKNOWN;
    public String callphoneType;
    public String sendsmsType;
    /** time of the last login; the newest one is the current user */
    public long loginTime;
    /** is_inited: Y when the account is activated on this device */
    public String isInited;
    public String synRoster;
    public String synPab;
    public String synEba;
    public String synMobile;
    /** AccountType value: local or ecp */
    public String accountType;
    public String signature;
    public String birthday;
    public String address;
    public String index;
}
