package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParserFactory;

import logic.extenal.android.bean.Message_History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group's history keeps every message once, also one whose body holds only a picture. */
@RunWith(RobolectricTestRunner.class)
public class GroupHistoryPageTest {

    private static String body(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void pictureOnlyMessageIsKept() throws Exception {
        GroupHistoryPage page = new GroupHistoryPage();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new ByteArrayInputStream(("<history><group id=\"g1\"/>"
                + "<msg><msg_id>m1</msg_id><msg_body>"
                + body("<?xml version=\"1.0\"?><msg><content>{ecp/image_a.jpg}</content></msg>")
                + "</msg_body></msg>"
                + "<msg><msg_id>m2</msg_id><msg_body>" + body("hello") + "</msg_body></msg>"
                + "<msg><msg_id>m3</msg_id><msg_body>"
                + body("<?xml version=\"1.0\"?><msg><content>see {ecp/image_b.jpg}</content></msg>")
                + "</msg_body></msg></history>").getBytes(StandardCharsets.UTF_8)), page);

        assertEquals(3, page.messages.size());
        assertEquals("m1", ((Message_History) page.messages.get(0)).fromName);
        assertEquals("hello", ((Message_History) page.messages.get(1)).location);
        assertEquals("see", ((Message_History) page.messages.get(2)).location);
    }
}
