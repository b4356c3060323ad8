/*
 * Phone number kinds paired with their Chinese display labels, held as each constant's string
 * value.
 */
package unnamed;

public enum PhoneLabel {
    mobile("手机"),
    phone("电话"),
    tycc("翼聊号码"),
    ecpacc("账号"); //视图显示：账号

    private java.lang.String value;

    private PhoneLabel(java.lang.String s) {
        value = s;
    }

    private java.lang.String getValue() {
        return value;
    }
}
