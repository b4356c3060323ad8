package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logic.extenal.android.bean.ContactInfo;

/**
 * Flat contact record converted to and from ContactListRequest and ContactInfo. Ordering looks
 * only at priority.
 */
public final class ContactRecord
implements Comparable
{
    public static final String PHONE_MOBILE_PRIMARY = "\u5e38\u7528\u624b\u673a";
    public static final String PHONE_MOBILE_BACKUP = "\u5907\u7528\u624b\u673a";
    public static final String PHONE_WORK_LABEL = "\u5de5\u4f5c\u7535\u8bdd";
    public static final String PHONE_HOME_LABEL = "\u5bb6\u5ead\u7535\u8bdd";
    public static final String SMS_LABEL_1 = "\u77ed\u53f71";
    public static final String SMS_LABEL_2 = "\u77ed\u53f72";
    public static final String SMS_LABEL_MOBILE_PRIMARY = "\u77ed\u53f7(\u5e38\u7528\u624b\u673a)";
    public static final String SMS_LABEL_MOBILE_BACKUP = "\u77ed\u53f7(\u5907\u7528\u624b\u673a)";
    public static final String SMS_LABEL_WORK = "\u77ed\u53f7(\u5de5\u4f5c\u7535\u8bdd)";
    public static final String SMS_LABEL_HOME = "\u77ed\u53f7(\u5bb6\u5ead\u7535\u8bdd)";
    public static final String ADDRESS_LABEL = "\u5730\u5740";
    public static final String EMAIL_LABEL = "\u90ae\u7bb1";
    public static final String ORG_LABEL = "\u673a\u6784";
    public int rowId = -1;
    public String serverId = null;
    public String lookupKey = null;
    public String companyName = null;
    public String jobTitle = null;
    public String sortKey = null;
    public String accountId = null;
    public String updateTime = null;
    public String phoneticName = null;
    public String nickname = null;
    public String groupOrder = null;
    public String mobilePhone = null;
    public String mobilePhone2 = null;
    public String workPhone = null;
    public String homePhone = null;
    public String faxNumber = null;
    public String pagerNumber = null;
    public String otherPhone = null;
    public String[][] smsNumbers = null;
    public String emailAddress = null;
    public String mailAddress = null;
    public String sipAddress = null;
    public String orgUnit = null;
    public String emailPrimary = null;
    public String emailSecondary = null;
    public String remark = null;
    public String note = null;
    public int contactType = -1;
    public ContactGroup group = null;
    public String avatarUrl = null;
    public String thumbnail = null;
    public int priority = -1;
    public long createdTime = -1L;
    public String birthday = null;
    public String anniversary = null;
    public String website = null;
    public long modifiedTime = 0L;
    public ContactItem[] addresses = null;
    public String street = null;
    public String city = null;
    public String province = null;
    public String postcode = null;
    public String country = null;
    public String title = null;
    public String hobby = null;
    public String relation = null;
    public String sourceAccount = null;
    public String contactKey = null;
    public String primaryValue;
    public String primaryExtra;
    public String accountType;
    public int flags;
    public int ordinal;
    public String sortPinyin;
    public String region = null;
    public ArrayList groupList = new ArrayList();
    public boolean isFavorite = false;

    /**
     * Maps each row to a field by the numeric code in column 1, with the value in column 0. Rows
     * with a null code are skipped and unknown codes are ignored. A non-numeric code throws
     * NumberFormatException. When two rows share a code, the later row wins.
     */
    private static ContactRecord fromRequest(ContactListRequest req)
    {
        ContactRecord record = new ContactRecord();
        record.sourceAccount = req.summary;
        record.accountId = req.accountId;
        // All four row arrays must be non-null, because their lengths are read without a check.
        String[][] rows = req.phoneRows;
        int count = rows.length;
        int index;
        String[] row;
        String value;
        String typeCode;
        for(index = 0; index < count; ++index) {
            row = rows[index];
            value = row[0];
            typeCode = row[1];
            if(typeCode != null) {
                // Phone codes 1 to 7 map to mobile, second mobile, work, home, fax, pager and
                // other. toRequest writes the same codes.
                switch(Integer.parseInt(typeCode)) {
                    case 1: {
                        record.mobilePhone = value;
                        break;
                    }
                    case 2: {
                        record.mobilePhone2 = value;
                        break;
                    }
                    case 3: {
                        record.workPhone = value;
                        break;
                    }
                    case 4: {
                        record.homePhone = value;
                        break;
                    }
                    case 5: {
                        record.faxNumber = value;
                        break;
                    }
                    case 6: {
                        record.pagerNumber = value;
                        break;
                    }
                    case 7: {
                        record.otherPhone = value;
                        break;
                    }
                }
            }
        }

        rows = req.emailRows;
        count = rows.length;
        for(index = 0; index < count; ++index) {
            row = rows[index];
            value = row[0];
            typeCode = row[1];
            if(typeCode != null) {
                // Email code 0 is the primary address and code 1 the secondary.
                switch(Integer.parseInt(typeCode)) {
                    case 0: {
                        record.emailPrimary = value;
                        break;
                    }
                    case 1: {
                        record.emailSecondary = value;
                        break;
                    }
                }
            }
        }

        rows = req.orgRows;
        count = rows.length;
        for(index = 0; index < count; ++index) {
            row = rows[index];
            value = row[0];
            typeCode = row[1];
            if(typeCode != null) {
                switch(Integer.parseInt(typeCode)) {
                    // Only org code 3 is kept; other codes are dropped.
                    case 3: {
                        record.orgUnit = value;
                        break;
                    }
                }
            }
        }

        rows = req.primaryRows;
        count = rows.length;
        for(index = 0; index < count; ++index) {
            row = rows[index];
            value = row[0];
            typeCode = row[1];
            // Primary rows need at least five columns, with the extra value in column 4. Any
            // non-null code counts, and the last such row overwrites earlier ones.
            String extra = row[4];
            if(typeCode != null) {
                record.primaryValue = value;
                record.primaryExtra = extra;
            }
        }

        record.groupOrder = req.groupOrder;
        record.updateTime = req.updateTime;
        record.avatarUrl = req.avatarUrl;
        record.thumbnail = req.thumbnail;
        return record;
    }

    /**
     * Copies ContactInfo into a record by explicit assignment, and target names do not follow
     * source names. For example, homePhone lands in mobilePhone and mobile in mobilePhone2, so
     * follow the assignments.
     */
    private static ContactRecord fromContactInfo(ContactInfo info)
    {
        ContactRecord record = new ContactRecord();
        record.contactKey = info.contactId;
        record.accountId = info.name;
        record.nickname = info.name;
        ContactItem item = new ContactItem();
        item.name = info.orgId;
        item.id = info.orgName;
        record.thumbnail = info.sex;
        record.primaryValue = info.company;
        record.primaryExtra = info.position;
        record.emailPrimary = info.officeAddress;
        record.emailSecondary = info.officeAddress;
        record.sortKey = info.ecpNumber;
        record.jobTitle = info.ecpAccount;
        record.workPhone = info.officePhone;
        record.mobilePhone = info.homePhone;
        record.mobilePhone2 = info.mobile;
        record.emailAddress = info.mobile2;
        record.sipAddress = info.mobileVpn;
        record.mailAddress = info.officeVpn;
        // Four short-number slots, each [label, number]. Index 0 holds the label, and index 1 is
        // filled below from cornet1 to cornet4 in order.
        record.smsNumbers = new String[][]{new String[]{"\u77ed\u53f7\uff08\u5e38\u7528\u624b\u673a\uff09", null}, new String[]{"\u77ed\u53f7\uff08\u5907\u7528\u624b\u673a\uff09", null}, new String[]{"\u77ed\u53f7\uff08\u5de5\u4f5c\u7535\u8bdd\uff09", null}, new String[]{"\u77ed\u53f7\uff08\u5bb6\u5ead\u7535\u8bdd\uff09", null}};
        record.smsNumbers[0][1] = info.cornet1;
        record.smsNumbers[1][1] = info.cornet2;
        record.smsNumbers[2][1] = info.cornet3;
        record.smsNumbers[3][1] = info.cornet4;
        record.orgUnit = info.email;
        record.avatarUrl = info.note;
        return record;
    }

    /**
     * Reverse of fromRequest. Each non-empty field becomes a [value, code, null] row using the
     * codes fromRequest reads, and null or empty fields produce no row.
     */
    private static ContactListRequest toRequest(ContactRecord record)
    {
        ContactListRequest req = new ContactListRequest();
        req.summary = record.sourceAccount;
        req.accountId = record.accountId;
        ArrayList phones = new ArrayList();
        // The second mobile is emitted before the primary. fromRequest matches rows by code, not
        // position, so this order does not affect the round trip.
        if(!TextUtils.isEmpty(record.mobilePhone2)) {
            phones.add(new String[]{record.mobilePhone2, "2", null});
        }

        if(!TextUtils.isEmpty(record.mobilePhone)) {
            phones.add(new String[]{record.mobilePhone, "1", null});
        }

        if(!TextUtils.isEmpty(record.workPhone)) {
            phones.add(new String[]{record.workPhone, "3", null});
        }

        if(!TextUtils.isEmpty(record.homePhone)) {
            phones.add(new String[]{record.homePhone, "4", null});
        }

        if(!TextUtils.isEmpty(record.faxNumber)) {
            phones.add(new String[]{record.faxNumber, "5", null});
        }

        if(!TextUtils.isEmpty(record.pagerNumber)) {
            phones.add(new String[]{record.pagerNumber, "6", null});
        }

        if(!TextUtils.isEmpty(record.otherPhone)) {
            phones.add(new String[]{record.otherPhone, "7", null});
        }

        // toArray with a zero-length String[][] allocates a right-sized array. With no phones the
        // result is an empty array, never null.
        req.phoneRows = ((String[][])phones.toArray(new String[0][0]));
        ArrayList emails = new ArrayList();
        if(!TextUtils.isEmpty(record.emailPrimary)) {
            emails.add(new String[]{record.emailPrimary, "0", null});
        }

        if(!TextUtils.isEmpty(record.emailSecondary)) {
            emails.add(new String[]{record.emailSecondary, "1", null});
        }

        req.emailRows = ((String[][])emails.toArray(new String[0][0]));
        ArrayList orgs = new ArrayList();
        if(!TextUtils.isEmpty(record.orgUnit)) {
            orgs.add(new String[]{record.orgUnit, "3", null});
        }

        req.orgRows = ((String[][])orgs.toArray(new String[0][0]));
        // primaryRows is set only when primaryValue is non-empty. The row has five columns so
        // fromRequest finds the extra at index 4.
        if(!TextUtils.isEmpty(record.primaryValue)) {
            req.primaryRows = new String[][]{new String[]{record.primaryValue, "0", null, null, record.primaryExtra}};
        }

        req.groupOrder = record.groupOrder;
        req.updateTime = record.updateTime;
        req.avatarUrl = record.avatarUrl;
        req.thumbnail = record.thumbnail;
        return req;
    }

    private boolean hasSortKey()
    {
        return StringUtils.isNotBlank(this.sortKey);
    }

    /**
     * Throws ClassCastException for arguments that are not ContactRecord.
     */
    @Override
    public final int compareTo(Object other)
    {
        return this.compareOrder(((ContactRecord)other));
    }

    /**
     * Higher priority sorts first: with this 5 and other 2 the result is -3, so this comes first.
     * A null other also sorts after this.
     */
    private int compareOrder(ContactRecord other)
    {
        if(other == null) {
            return -1;
        }

        return other.priority - this.priority;
    }

    /**
     * Returns the first non-empty of phoneticName, nickname, updateTime and accountId, else "".
     * The order of checks sets the precedence.
     */
    private String getDisplayName()
    {
        if(StringUtils.isNotEmpty(this.phoneticName)) {
            return this.phoneticName;
        }

        if(StringUtils.isNotEmpty(this.nickname)) {
            return this.nickname;
        }

        if(StringUtils.isNotEmpty(this.updateTime)) {
            return this.updateTime;
        }

        if(StringUtils.isNotEmpty(this.accountId)) {
            return this.accountId;
        }

        return "";
    }

    /**
     * Group names in first-seen order without duplicates, so [A, B, A] gives [A, B]. Every element
     * must be a NamedCode. contains makes this quadratic in list size.
     */
    private List getDistinctGroups()
    {
        ArrayList groupNames = new ArrayList();
        Iterator iterator = this.groupList.iterator();
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            Object item = iterator.next();
            if(!groupNames.contains(((NamedCode)item).name)) {
                groupNames.add(((NamedCode)item).name);
            }
        }

        return ((List)groupNames);
    }
}
