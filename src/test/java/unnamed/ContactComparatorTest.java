package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The contact lists are ordered by the pinyin of the shown name: a contact's remark before its
 * name, and chat groups by their type first (basic, person, temporary), then by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactComparatorTest {

    private static ContactEntry contact(String name, String remark) {
        ContactEntry entry = new ContactEntry();
        entry.name = name;
        entry.remark = remark;
        return entry;
    }

    private static GroupInfo group(String name, String type) {
        GroupInfo group = new GroupInfo();
        group.displayName = "";
        group.groupName = name;
        group.groupType = type;
        return group;
    }

    @Test
    public void contactsSortByPinyinOfRemarkElseName() {
        ContactEntry wang = contact("\u738b\u4e94", "");
        ContactEntry zedCalledLi = contact("Zed", "\u674e\u56db");
        ContactEntry an = contact("\u5b89", "");
        List<ContactEntry> list = new ArrayList<>(Arrays.asList(wang, zedCalledLi, an));

        Collections.sort(list, new ContactComparator());

        assertEquals(Arrays.asList(an, zedCalledLi, wang), list);
    }

    @Test
    public void chatGroupsSortByTypeThenName() {
        GroupInfo tempA = group("a", "temporary");
        GroupInfo personB = group("b", "person");
        GroupInfo basicZ = group("z", "basic");
        GroupInfo basicC = group("c", "basic");
        List<GroupInfo> list = new ArrayList<>(Arrays.asList(tempA, personB, basicZ, basicC));

        Collections.sort(list, new ContactComparator());

        assertEquals(Arrays.asList(basicC, basicZ, personB, tempA), list);
    }
}
