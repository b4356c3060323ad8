/*
 * Holds a contact's name, mobile, email and remark. It derives a lookup key for a PabContactInfo
 * by hashing its name, phone and email fields joined together.
 */
package com.quavivex.android.ecp.com.beans;

import com.quavivex.android.ecp.com.util.CryptoUtil;

/**
 * <b>标识联系人信息的实例类 </b><br>
 */
public final class ContactIdentity {
    public String name = "";
    public String mobile = "";
    public String email = "";
    public String remark = "";

    /*
     * 根据PabContactInfo生成可以识别联系人的Key
     */
    public static String buildContactKey(PabContactInfo contactInfo) {
        // A null field contributes the literal text "null" to the hashed string.
        return CryptoUtil.hash(contactInfo.name + contactInfo.mobile + contactInfo.officePhone + contactInfo.homePhone + contactInfo.email);
    }
}
