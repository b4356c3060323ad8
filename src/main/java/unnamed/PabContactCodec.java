/*
 * Converts personal address book contacts: fromBundle copies Android Bundle entries into a
 * ContactEntry, and toXml turns a ContactEntry into one PabContactInfo XML string with a tag for
 * each non-empty field. The constants hold tag names, key names and request codes. toXml itself
 * uses only CODE_101 and writes its tag names as literals, so editing a *_TAG constant does not
 * change its output. The two methods share only part of the ContactEntry fields, so an entry built
 * by fromBundle does not carry every value into the XML.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class PabContactCodec {
    public static final String SPELL_FULL_KEY    = "SpellFull";
    public static final String SPELL_SIMPLE_KEY  = "SpellSimple";
    public static final String NOTE_KEY          = "Note";
    public static final String ENTRY_KEY         = "entry";
    public static final String NUMBER_KEY        = "number";
    public static final String PAB_TYPE          = "pab";
    /**
     * Only this code makes toXml add the group list; it is compared with String.equals, so the
     * code must be exactly "101".
     */
    public static final String CODE_101           = "101";

    public static final String OFFICE_VPN_KEY = "OfficeVPN";
    public static final String MOBILE_VPN_KEY = "MobileVPN";
    public static final String EMAIL_KEY = "Email";
    public static final String CODE_103 = "103";
    public static final String CODE_102 = "102";
    public static final String CODE_301 = "301";
    public static final String RELATION_INFO_TAG = "RelationInfo";
    public static final String PAB_CONTACT_INFO_TAG = "PabContactInfo";
    public static final String CONTACT_LIST_TAG = "ContactList";
    public static final String CONTACT_INFO_TAG = "ContactInfo";
    public static final String CONTACT_ID_TAG = "ContactID";
    public static final String NAME_TAG = "Name";
    public static final String GROUP_ID_TAG = "GroupID";
    public static final String GROUP_NAME_TAG = "GroupName";
    public static final String SEX_TAG = "Sex";
    public static final String BIRTHDAY_TAG = "Birthday";
    public static final String COMPANY_TAG = "Company";
    public static final String DEPARTMENT_TAG = "Department";
    public static final String POSITION_TAG = "Position";
    public static final String OFFICE_ADDR_TAG = "OfficeAddr";
    public static final String HOME_ADDR_TAG = "HomeAddr";
    public static final String ECP_NUMBER_TAG = "EcpNumber";
    public static final String ECP_ACCOUNT_TAG = "EcpAccount";
    public static final String OFFICE_PHONE_TAG = "OfficePhone";
    public static final String HOME_PHONE_TAG = "HomePhone";
    public static final String MOBILE_TAG = "Mobile";
    public static final String MOBILE2_TAG = "Mobile2";

    // 从Bundle中读取数据构造联系人条目对象
    public static ContactEntry fromBundle(Bundle data) {
        // The keys here are camelCase, such as officeVPN, unlike the XML tags, such as OfficeVPN.
        // They must match the keys used by whatever code fills the Bundle.
        ContactEntry contactEntry = new ContactEntry();
        // Bundle.getInt returns 0 when the key is absent, so a missing id reads as 0; each
        // getString below gives null instead.
        contactEntry.cloudContactId = data.getInt("cloud_contact_id");
        contactEntry.contactId      = data.getString("contactID");
        contactEntry.name           = data.getString("name");
        contactEntry.mobile         = data.getString("mobile");
        contactEntry.ecpAccount     = data.getString("ecpAccount");
        contactEntry.ecpNumber      = data.getString("ecpNumber");
        contactEntry.officeVpn      = data.getString("officeVPN");
        contactEntry.mobileVpn      = data.getString("mobileVPN");
        contactEntry.mobile2        = data.getString("mobile2");
        contactEntry.officePhone    = data.getString("officePhone");
        contactEntry.homePhone      = data.getString("homePhone");
        contactEntry.company        = data.getString("company");
        contactEntry.department     = data.getString("department");
        contactEntry.position       = data.getString("position");
        contactEntry.officeAddress  = data.getString("officeAddr");
        contactEntry.homeAddress    = data.getString("homeAddr");
        contactEntry.email          = data.getString("email");
        contactEntry.note           = data.getString("note");
        // userId and cloudContactId are read here, but toXml writes neither; sex and birthday,
        // which toXml does write, are never read.
        contactEntry.userId         = data.getString("userId");
        contactEntry.groupId        = data.getString("groupID");
        return contactEntry;
    }

    // 将联系人条目对象转换为对应的XML串（Code为101时附带分组信息）
    public static String toXml(ContactEntry contactEntry, String code) {
        // Null or empty fields are skipped, so the output carries only tags with content. Tag
        // order follows the order of the appends. ContactID, Sex, Birthday and the group ID are
        // wrapped as given; the other values pass through XmlUtil.escape. 1024 is only the starting
        // capacity.
        StringBuilder builder = new StringBuilder(1024);

        // TextUtils.isEmpty is true for both null and "", so either value skips the tag; a null
        // contactEntry throws here.
        if (!TextUtils.isEmpty(contactEntry.contactId))
            builder.append(XmlUtil.wrap("ContactID", contactEntry.contactId));

        // For example, an entry with only name and mobile set produces a Name tag then a Mobile
        // tag inside PabContactInfo, and nothing else.
        if (!TextUtils.isEmpty(contactEntry.name))
            builder.append(XmlUtil.wrap("Name", XmlUtil.escapeXml(contactEntry.name)));

        // Sex and Birthday appear only for entries whose fields were set outside fromBundle.
        if (!TextUtils.isEmpty(contactEntry.sex))
            builder.append(XmlUtil.wrap("Sex", contactEntry.sex));

        if (!TextUtils.isEmpty(contactEntry.birthday))
            builder.append(XmlUtil.wrap("Birthday", contactEntry.birthday));

        if (!TextUtils.isEmpty(contactEntry.company))
            builder.append(XmlUtil.wrap("Company", XmlUtil.escapeXml(contactEntry.company)));

        if (!TextUtils.isEmpty(contactEntry.department))
            builder.append(XmlUtil.wrap("Department", XmlUtil.escapeXml(contactEntry.department)));

        if (!TextUtils.isEmpty(contactEntry.position))
            builder.append(XmlUtil.wrap("Position", XmlUtil.escapeXml(contactEntry.position)));

        if (!TextUtils.isEmpty(contactEntry.officeAddress))
            builder.append(XmlUtil.wrap("OfficeAddr", XmlUtil.escapeXml(contactEntry.officeAddress)));

        if (!TextUtils.isEmpty(contactEntry.homeAddress))
            builder.append(XmlUtil.wrap("HomeAddr", XmlUtil.escapeXml(contactEntry.homeAddress)));

        if (!TextUtils.isEmpty(contactEntry.ecpNumber))
            builder.append(XmlUtil.wrap("EcpNumber", XmlUtil.escapeXml(contactEntry.ecpNumber)));

        if (!TextUtils.isEmpty(contactEntry.ecpAccount))
            builder.append(XmlUtil.wrap("EcpAccount", XmlUtil.escapeXml(contactEntry.ecpAccount)));

        if (!TextUtils.isEmpty(contactEntry.officePhone))
            builder.append(XmlUtil.wrap("OfficePhone", XmlUtil.escapeXml(contactEntry.officePhone)));

        if (!TextUtils.isEmpty(contactEntry.homePhone))
            builder.append(XmlUtil.wrap("HomePhone", XmlUtil.escapeXml(contactEntry.homePhone)));

        if (!TextUtils.isEmpty(contactEntry.mobile))
            builder.append(XmlUtil.wrap("Mobile", XmlUtil.escapeXml(contactEntry.mobile)));

        if (!TextUtils.isEmpty(contactEntry.mobile2))
            builder.append(XmlUtil.wrap("Mobile2", XmlUtil.escapeXml(contactEntry.mobile2)));

        if (!TextUtils.isEmpty(contactEntry.officeVpn))
            builder.append(XmlUtil.wrap("OfficeVPN", XmlUtil.escapeXml(contactEntry.officeVpn)));

        if (!TextUtils.isEmpty(contactEntry.mobileVpn))
            builder.append(XmlUtil.wrap("MobileVPN", XmlUtil.escapeXml(contactEntry.mobileVpn)));

        if (!TextUtils.isEmpty(contactEntry.email))
            builder.append(XmlUtil.wrap("Email", XmlUtil.escapeXml(contactEntry.email)));

        if (!TextUtils.isEmpty(contactEntry.note))
            builder.append(XmlUtil.wrap("Note", XmlUtil.escapeXml(contactEntry.note)));

        // A null code throws NullPointerException here, since equals is called on it. With code
        // "101" and groupId set, the ID is nested three deep: GroupID inside GroupInfo inside
        // GroupList. Any other code drops the group even when groupId is set.
        if (code.equals(CODE_101) && !TextUtils.isEmpty(contactEntry.groupId))
            builder.append(XmlUtil.wrap("GroupList", XmlUtil.wrap("GroupInfo", XmlUtil.wrap("GroupID", contactEntry.groupId))));

        // With every field empty the builder is empty, and the result is PabContactInfo wrapping
        // an empty string.
        return XmlUtil.wrap("PabContactInfo", builder.toString());
    }
}
