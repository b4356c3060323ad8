package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects user elements into a list. startElement creates a ContactAccount from
 * the attributes, and endElement appends it to users. Matching uses localName, which a parser that
 * is not namespace aware may report as empty, and then nothing is collected.
 */
public final class UserListHandler extends DefaultHandler {
    
    private ContactAccount currentUser;
    public List users = new ArrayList();
    public String version;

    @Override
    public final void endElement(String url, String localName, String qName) {
        String name = localName;
        if (name.equals("user")) {
            users.add(currentUser);
        }
    }

    @Override
    public final void startElement(String url, String localName, String qName, Attributes attribs) {
        String name = localName;
        System.out.println(qName);
        if (name.equals("user") && attribs != null) {
            currentUser = new ContactAccount();
            String id = attribs.getValue("account");
            String nick = attribs.getValue("nick");
            String account = attribs.getValue("ads");
            attribs.getValue("ads");
            attribs.getValue("rank");
            // Attributes map as account to id, nick to name and ads to account; a missing
            // attribute gives null, as SAX getValue returns.
            currentUser.id = id;
            currentUser.name = nick;
            currentUser.account = account;
            System.out.println(String.format("===account:%s;nick=%s;remark=%s", id,nick,account ));
        }
    }
}
