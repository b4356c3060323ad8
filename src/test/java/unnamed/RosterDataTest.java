package unnamed;

import static org.junit.Assert.assertEquals;

import logic.extenal.android.bean.RosterContactInfo;

import org.junit.Test;

public class RosterDataTest {
    @Test
    public void rosterWithoutEcpNumberIsAGroup() {
        RosterData data = new RosterData();
        XmlUtil.parse(data, "<rosterlist>"
                + "<roster><id>alice@ecp.example</id><EcpNumber>8001</EcpNumber></roster>"
                + "<roster><id>team-1</id></roster>"
                + "</rosterlist>");
        assertEquals(1, data.contacts.size());
        assertEquals("8001", ((RosterContactInfo) data.contacts.get(0)).ecpNumber);
        assertEquals(1, data.items.size());
        assertEquals("team-1", ((SortableItem) data.items.get(0)).key);
    }
}
