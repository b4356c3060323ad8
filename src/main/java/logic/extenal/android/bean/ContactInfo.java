/*
 * Flat data model of a directory contact: 34 string fields plus key-name constants for them.
 * writeToParcel and the static readFromParcel walk all 34 fields in the same order, so an instance
 * can be flattened and an existing one refilled; the ContactInfoCreator held in CREATOR builds new
 * instances. copyFrom makes a field-by-field copy, and preferredPhone picks one number by a fixed
 * priority.
 */
package logic.extenal.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ContactInfoCreator;
import unnamed.StringUtils;

public class ContactInfo implements Parcelable {
    /**
     * Key names, one per field and spelled in capitalised form; contactListKey and contactInfoKey
     * have no matching field in this class.
     */
    public static final String contactListKey = "ContactList";
    public static final String contactInfoKey = "ContactInfo";
    public static final String contactIdKey = "ContactID";
    public static final String employeeNumberKey = "EmployeeNumber";
    public static final String nameKey = "Name";
    public static final String sexKey = "Sex";
    public static final String officeAddrKey = "OfficeAddr";
    public static final String ecpNumberKey = "EcpNumber";
    public static final String ecpAccountKey = "EcpAccount";
    public static final String officePhoneKey = "OfficePhone";
    public static final String homePhoneKey = "HomePhone";
    public static final String mobileKey = "Mobile";
    public static final String mobile2Key = "Mobile2";
    public static final String officeVpnKey = "OfficeVPN";
    public static final String mobileVpnKey = "MobileVPN";
    public static final String cornet1Key = "CORNET1";
    public static final String cornet2Key = "CORNET2";
    public static final String cornet3Key = "CORNET3";
    public static final String cornet4Key = "CORNET4";
    public static final String emailKey = "Email";
    public static final String faxNumberKey = "Fax_Number";

    public static final String customField1Key = "CustomField1";
    public static final String customField2Key = "CustomField2";
    public static final String customField3Key = "CustomField3";
    public static final String customField4Key = "CustomField4";
    public static final String customField5Key = "CustomField5";
    public static final String customField6Key = "CustomField6";

    public static final String spellFullKey = "SpellFull";
    public static final String spellSimpleKey = "SpellSimple";
    public static final String noteKey = "Note";
    public static final String orgIdKey = "OrgID";
    public static final String orgNameKey = "OrgName";
    public static final String orgTypeKey = "OrgType";
    public static final String positionKey = "Position";
    public static final String relationOrderKey = "RelationOrder";
    public static final String companyKey = "Company";

    /**
     * 联系人ID
     */
    public String contactId;
    /**
     * 工号
     */
    public String employeeNumber;
    /**
     * 姓名
     */
    public String name;
    /**
     * 性别
     */
    public String sex;
    /**
     * 办公地址
     */
    public String officeAddress;
    /**
     * ECP号码
     */
    public String ecpNumber;
    /**
     * ECP帐号
     */
    public String ecpAccount;
    /**
     * 办公电话
     */
    public String officePhone;
    /**
     * 住宅电话
     */
    public String homePhone;
    /**
     * 移动电话1
     */
    public String mobile;
    /**
     * 移动电话2
     */
    public String mobile2;
    /**
     * VPNOA
     */
    public String officeVpn;
    /**
     * VPN移动电话
     */
    public String mobileVpn;
    /**
     * 短号1
     */
    public String cornet1;
    /**
     * 短号2
     */
    public String cornet2;
    /**
     * 短号3
     */
    public String cornet3;
    /**
     * 短号4
     */
    public String cornet4;
    /**
     * 邮箱
     */
    public String email;
    /**
     * 传真
     */
    public String faxNumber;

    /**
     * The six custom fields are parcelled one after another, directly after faxNumber and before
     * spellFull.
     */
    public String customField1;

    public String customField2;

    public String customField3;

    public String customField4;

    public String customField5;

    public String customField6;

    public String spellFull;

    public String spellSimple;

    public String note;

    /**
     * 部门ID
     */
    public String orgId;
    /**
     * 部门名称
     */
    public String orgName;
    /**
     * 组织类型
     */
    public String orgType;
    /**
     * 职位
     */
    public String position;

    public String relationOrder;

    public String company;

    /**
     * 根据优先级获取首选的电话号码：
     * 优先级：1.移动电话
     * 2.办公电话
     * 3.住宅电话
     * 4.办公电话
     * 5.VPNOA
     */
    private String preferredPhone() {
        // Each step keeps an already chosen number and fills phone only while it is still null and
        // the candidate is non-empty per StringUtils.isEmpty, so the first hit wins. With mobile
        // empty, officePhone "010" and homePhone "020" the result is "010"; when all candidates
        // are empty the result is null. mobile2, mobileVpn and the cornet numbers are never
        // consulted.
        String phone = null;
        phone = !(StringUtils.isEmpty(mobile)) ? mobile : phone;
        phone = (phone == null && !(StringUtils.isEmpty(officePhone))) ? officePhone : phone;
        phone = (phone == null && !(StringUtils.isEmpty(homePhone))) ? homePhone : phone;
        phone = (phone == null && !(StringUtils.isEmpty(officePhone))) ? officePhone : phone;
        phone = (phone == null && !(StringUtils.isEmpty(officeVpn))) ? officeVpn : phone;
        return phone;
    }

    /**
     * Fills a caller-supplied instance instead of creating one, reading the 34 strings in exactly
     * the order writeToParcel writes them. A field added to one method must be added at the same
     * position in the other, or every later field receives a neighbour's value; a subclass that
     * appends data reads its own values after this call.
     */
    public static void readFromParcel(Parcel source, ContactInfo cinfo) {
        cinfo.contactId = source.readString();
        cinfo.employeeNumber = source.readString();
        cinfo.name = source.readString();
        cinfo.sex = source.readString();
        cinfo.officeAddress = source.readString();
        cinfo.ecpNumber = source.readString();
        cinfo.ecpAccount = source.readString();
        cinfo.officePhone = source.readString();
        cinfo.homePhone = source.readString();
        cinfo.mobile = source.readString();
        cinfo.mobile2 = source.readString();
        cinfo.officeVpn = source.readString();
        cinfo.mobileVpn = source.readString();
        cinfo.cornet1 = source.readString();
        cinfo.cornet2 = source.readString();
        cinfo.cornet3 = source.readString();
        cinfo.cornet4 = source.readString();
        cinfo.email = source.readString();
        cinfo.faxNumber = source.readString();
        cinfo.customField1 = source.readString();
        cinfo.customField2 = source.readString();
        cinfo.customField3 = source.readString();
        cinfo.customField4 = source.readString();
        cinfo.customField5 = source.readString();
        cinfo.customField6 = source.readString();
        cinfo.spellFull = source.readString();
        cinfo.spellSimple = source.readString();
        cinfo.note = source.readString();
        cinfo.orgId = source.readString();
        cinfo.orgName = source.readString();
        cinfo.orgType = source.readString();
        cinfo.position = source.readString();
        cinfo.relationOrder = source.readString();
        cinfo.company = source.readString();
    }

    /**
     * Copies all 34 field references, so both objects then share the same String instances; only
     * fields declared here are copied, and a newly added field must be listed here too.
     */
    private void copyFrom(ContactInfo cinfo) {
        contactId = cinfo.contactId;
        employeeNumber = cinfo.employeeNumber;
        name = cinfo.name;
        sex = cinfo.sex;
        officeAddress = cinfo.officeAddress;
        ecpNumber = cinfo.ecpNumber;
        ecpAccount = cinfo.ecpAccount;
        officePhone = cinfo.officePhone;
        homePhone = cinfo.homePhone;
        mobile = cinfo.mobile;
        mobile2 = cinfo.mobile2;
        officeVpn = cinfo.officeVpn;
        mobileVpn = cinfo.mobileVpn;
        cornet1 = cinfo.cornet1;
        cornet2 = cinfo.cornet2;
        cornet3 = cinfo.cornet3;
        cornet4 = cinfo.cornet4;
        email = cinfo.email;
        faxNumber = cinfo.faxNumber;
        customField1 = cinfo.customField1;
        customField2 = cinfo.customField2;
        customField3 = cinfo.customField3;
        customField4 = cinfo.customField4;
        customField5 = cinfo.customField5;
        customField6 = cinfo.customField6;
        spellFull = cinfo.spellFull;
        spellSimple = cinfo.spellSimple;
        note = cinfo.note;
        orgId = cinfo.orgId;
        orgName = cinfo.orgName;
        orgType = cinfo.orgType;
        position = cinfo.position;
        relationOrder = cinfo.relationOrder;
        company = cinfo.company;
    }

    /**
     * 返回内容描述信息
     */
    @Override
    public int describeContents() {
        // Zero marks the parcel as holding no file descriptors; only strings are written.
        return 0;
    }

    /**
     * 将成员变量写入parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence, contactId first and company last, is the wire format for readFromParcel
        // and the Creator; null fields are allowed because Parcel.writeString accepts null and
        // reads it back as null.
        dest.writeString(contactId);
        dest.writeString(employeeNumber);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(officeAddress);
        dest.writeString(ecpNumber);
        dest.writeString(ecpAccount);
        dest.writeString(officePhone);
        dest.writeString(homePhone);
        dest.writeString(mobile);
        dest.writeString(mobile2);
        dest.writeString(officeVpn);
        dest.writeString(mobileVpn);
        dest.writeString(cornet1);
        dest.writeString(cornet2);
        dest.writeString(cornet3);
        dest.writeString(cornet4);
        dest.writeString(email);
        dest.writeString(faxNumber);
        dest.writeString(customField1);
        dest.writeString(customField2);
        dest.writeString(customField3);
        dest.writeString(customField4);
        dest.writeString(customField5);
        dest.writeString(customField6);
        dest.writeString(spellFull);
        dest.writeString(spellSimple);
        dest.writeString(note);
        dest.writeString(orgId);
        dest.writeString(orgName);
        dest.writeString(orgType);
        dest.writeString(position);
        dest.writeString(relationOrder);
        dest.writeString(company);
    }

    /**
     * Android looks up this static field by name when unparcelling; it is a raw Creator, so
     * results of createFromParcel need a cast at the call site.
     */
    public static final Parcelable.Creator CREATOR = new ContactInfoCreator();
}
