package unnamed;

/**
 * KEY_ constants are exact field-name strings and their casing varies, as in "IsEditAble" and the
 * lower-case "sort_key". Copy spellings exactly. The instance fields form a plain holder.
 */
public final class ContactFields
{
    public static final String KEY_CONTACT_LIST = "ContactList";
    public static final String KEY_CONTACT_INFO = "ContactInfo";
    public static final String KEY_EAB_TYPE = "EabType";
    public static final String KEY_CONTACT_ID = "ContactID";
    public static final String KEY_NAME = "Name";
    public static final String KEY_ECP_NUMBER = "EcpNumber";
    public static final String KEY_ECP_ACCOUNT = "EcpAccount";
    public static final String KEY_OFFICE_PHONE = "OfficePhone";
    public static final String KEY_HOME_PHONE = "HomePhone";
    public static final String KEY_MOBILE = "Mobile";
    public static final String KEY_MOBILE2 = "Mobile2";
    public static final String KEY_OFFICE_VPN = "OfficeVPN";
    public static final String KEY_MOBILE_VPN = "MobileVPN";
    public static final String KEY_EMAIL = "Email";
    public static final String KEY_SPELL_FULL = "SpellFull";
    public static final String KEY_SPELL_SIMPLE = "SpellSimple";
    public static final String KEY_ORG_ID = "OrgID";
    public static final String KEY_ORG_NAME = "OrgName";
    public static final String KEY_RELATION_ORDER = "RelationOrder";
    public static final String KEY_IS_EDITABLE = "IsEditAble";
    public static final String KEY_LAST_UPDATE_BY = "LastUpdateBy";
    public static final String KEY_LAST_UPDATE_TIME = "LastUpdateTime";
    public static final String KEY_NOTE = "Note";
    public static final String KEY_OFFICE_ADDR = "OfficeAddr";
    public static final String KEY_SORT = "sort_key";
    public static final String KEY_SEX = "Sex";
    /**
     * String fields start as "" so a fresh instance has no null strings, and contactType starts at
     * 0.
     */
    public String name= "";
    public String eabType= "";
    public String email= "";
    public String officePhone= "";
    public String homePhone= "";
    public String officeVpn= "";
    public String mobile= "";
    public String mobile2= "";
    public String mobileVpn= "";
    public String spellFull= "";
    public String spellSimple= "";
    public String contactId= "";
    public String orgId= "";
    public String ecpNumber= "";
    public String ecpAccount= "";
    public String contactInfo= "";
    public int contactType;

}
