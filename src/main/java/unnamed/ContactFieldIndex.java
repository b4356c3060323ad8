/*
 * Builds two static lookup maps between contact field names, taken from ChatField values, and
 * 1-based positions. The static block fills both maps once when the class loads, and callers then
 * read them through the two getters.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端联系人字段索引
 */
public final class ContactFieldIndex {
    /**
     * The order here fixes each field's number: there are 24 entries, so name is 1 and
     * public_prefered is 24.
     */
    private final static String[] keyNames = new String[]{ChatField.name.getValue(), ChatField.sex.getValue(),
            ChatField.ecp_sex.getValue(), ChatField.photo.getValue(), ChatField.ecp_photo.getValue(),
            ChatField.phone.getValue(), ChatField.ecp_phone.getValue(), ChatField.addresses.getValue(),
            ChatField.ecp_addresses.getValue(), ChatField.email.getValue(), ChatField.ecp_email.getValue(),
            ChatField.organization.getValue(), ChatField.webUrl.getValue(), ChatField.birthday.getValue(),
            ChatField.note.getValue(), ChatField.group.getValue(), ChatField.ecp_group.getValue(),
            ChatField.pab.getValue(), ChatField.mobile.getValue(), ChatField.eba.getValue(),
            ChatField.share.getValue(), ChatField.ecp_info.getValue(), ChatField.public_menu.getValue(),
            ChatField.public_prefered.getValue()};
    /**
     * These maps must be declared above the static block, because static initializers run in text
     * order and the block would otherwise find them still null.
     */
    private static Map indexToName = new HashMap();
    private static Map nameToIndex = new HashMap();

    private ContactFieldIndex() {
    }

    // 索引 -> 字段名
    public static Map getIndexToName() {
        return indexToName;
    }

    // 字段名 -> 索引
    public static Map getNameToIndex() {
        // Returns the shared map itself, so a caller's change affects every later lookup.
        return nameToIndex;
    }

    static {
        // 索引从1开始
        for (int i = 1; i <= keyNames.length;) {
            indexToName.put(i, keyNames[i - 1]);
            // If two ChatField values had the same string, the later index would win in this map.
            nameToIndex.put(keyNames[i - 1], i);
            i++;
        }
    }
    private static ContactFieldIndex fieldIndex;

    private static ContactFieldIndex getInstance() {
        if (fieldIndex == null)
            fieldIndex = new ContactFieldIndex();
        return fieldIndex;
    }
}
