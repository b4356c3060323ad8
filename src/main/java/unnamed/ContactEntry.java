/*
 * Holds one contact's fields for display and sync. Most string fields default to empty, so
 * toString prints "" rather than "null" for unset values. fromContactInfo builds an entry from a
 * ContactInfo bean, copying only identity, phone, company, address, email and note fields. Group,
 * sort, spelling and flag fields keep their defaults.
 */
package unnamed;

import logic.extenal.android.bean.ContactInfo;

public final class ContactEntry {
    /**
     * Action markers for a deleted or changed contact; the delete value equals
     * ContactGroup.DELETE_ACTION.
     */
    public static final String DELETE_ACTION = "Delete";
    public static final String UPDATE_ACTION = "Update";
    /**
     * Numeric ordering value that defaults to 0.0, which toString prints as "relationOrder==0.0".
     */
    public double relationOrder;
    public int cloudContactId;
    public String name = "";
    public String contactId = "";
    /**
     * Left null by default and by fromContactInfo, unlike the string fields, so callers must check
     * it before indexing.
     */
    public String[] phoneNumbers;
    public String groupId = "";
    public String groupName = "";
    public String groupParent = "";
    public String sex = "";
    public String sortKey = "";
    public String birthday = "";
    public String company = "";
    public String department = "";
    public String position = "";
    public String officeAddress = "";
    public String homeAddress = "";
    public String ecpNumber = "";
    public String ecpAccount = "";
    public String officePhone = "";
    public String homePhone = "";
    public String mobile = "";
    public String mobile2 = "";
    public String officeVpn = "";
    public String mobileVpn = "";
    public String email = "";
    public String spellFull = "";
    public String spellSimple = "";
    public String note = "";
    public String userId = "";
    public String remark = "";
    /**
     * photoPath and avatar start null and fromContactInfo does not set them.
     */
    public String photoPath = null;
    public ContactSource avatar = null;
    /**
     * These flags start false and are not touched by fromContactInfo.
     */
    public boolean starred = false;
    public boolean deleted = false;
    public boolean updated = false;
    /** Ids and comma-joined names of the groups the contact is in, as the contact card shows them. */
    public String[] groupIds;
    public String groupNames;
    /** The card shows no group row. */
    public boolean groupHidden;

    /**
     * Returns null for null input. department comes from the source's orgName, and homeAddress is
     * set to null rather than copied, so an entry built here prints "homeAddr==null". Copied
     * fields take the source values as they are, including nulls.
     */
    public static ContactEntry fromContactInfo(ContactInfo contactInfo) {
        if (contactInfo != null) {
            ContactEntry contactEntry = new ContactEntry();
            contactEntry.contactId = contactInfo.contactId;
            contactEntry.name = contactInfo.name;
            contactEntry.ecpAccount = contactInfo.ecpAccount;
            contactEntry.mobile = contactInfo.mobile;
            contactEntry.officeVpn = contactInfo.officeVpn;
            contactEntry.mobileVpn = contactInfo.mobileVpn;
            contactEntry.mobile2 = contactInfo.mobile2;
            contactEntry.officePhone = contactInfo.officePhone;
            contactEntry.homePhone = contactInfo.homePhone;
            contactEntry.company = contactInfo.company;
            contactEntry.department = contactInfo.orgName;
            contactEntry.position = contactInfo.position;
            contactEntry.officeAddress = contactInfo.officeAddress;
            contactEntry.homeAddress = null;
            contactEntry.email = contactInfo.email;
            contactEntry.note = contactInfo.note;
            return contactEntry;
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("cloud_contact_id==" + this.cloudContactId);
        stringBuffer.append(",contactID==" + this.contactId);
        stringBuffer.append(",name==" + this.name);
        stringBuffer.append(",groupID==" + this.groupId);
        stringBuffer.append(",groupName==" + this.groupName);
        stringBuffer.append(",groupParent==" + this.groupParent);
        stringBuffer.append(",sex==" + this.sex);
        stringBuffer.append(",sort_key==" + this.sortKey);
        stringBuffer.append(",birthday==" + this.birthday);
        stringBuffer.append(",company==" + this.company);
        stringBuffer.append(",department==" + this.department);
        stringBuffer.append(",position==" + this.position);
        stringBuffer.append(",officeAddr==" + this.officeAddress);
        stringBuffer.append(",homeAddr==" + this.homeAddress);
        stringBuffer.append(",ecpNumber==" + this.ecpNumber);
        stringBuffer.append(",ecpAccount==" + this.ecpAccount);
        stringBuffer.append(",officePhone==" + this.officePhone);
        stringBuffer.append(",homePhone==" + this.homePhone);
        stringBuffer.append(",mobile==" + this.mobile);
        stringBuffer.append(",mobile2==" + this.mobile2);
        stringBuffer.append(",officeVPN==" + this.officeVpn);
        stringBuffer.append(",mobileVPN==" + this.mobileVpn);
        stringBuffer.append(",email==" + this.email);
        stringBuffer.append(",spellFull==" + this.spellFull);
        stringBuffer.append(",spellSimple==" + this.spellSimple);
        stringBuffer.append(",note==" + this.note);
        stringBuffer.append(",userId==" + this.userId);
        stringBuffer.append(",relationOrder==" + this.relationOrder);
        return stringBuffer.toString();
    }
}
