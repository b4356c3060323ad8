/*
 * Plain holder for one contact's id, name, account and contact details, read and written through
 * its public fields. The getters, setters and six-argument constructor are private, so code
 * outside this class can only use the no-argument constructor and the fields themselves.
 */
package unnamed;

public final class ContactAccount {
    public String id;// 联系人ID
    public String name;// 联系人名称
    public String account;// 联系人帐号
    public String phone;
    public String mobile;
    public String email;
    public String catchphrase;// public account slogan (public_catchphrase)
    public String infoTag;
    public String infoData;
    public String menu;
    public String preferred;

    /**
     * Leaves every field null.
     */
    public ContactAccount() {
    }

    /**
     * Fills the six basic fields only; catchphrase, infoTag, infoData, menu and preferred stay
     * null.
     */
    private ContactAccount(String id, String name, String account,
            String phone, String mobile, String email) {
        this.id = id;
        this.name = name;
        this.account = account;
        this.phone = phone;
        this.mobile = mobile;
        this.email = email;
    }

    /**
     * The accessors below cover only the six basic fields, not the public-account ones.
     */
    private String getId() {
        return id;
    }

    private void setId(String id) {
        this.id = id;
    }

    private String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    private String getAccount() {
        return account;
    }

    private void setAccount(String account) {
        this.account = account;
    }

    private String getPhone() {
        return phone;
    }

    private void setPhone(String phone) {
        this.phone = phone;
    }

    private String getMobile() {
        return mobile;
    }

    private void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String getEmail() {
        return email;
    }

    private void setEmail(String email) {
        this.email = email;
    }
}
