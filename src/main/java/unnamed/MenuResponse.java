/*
 * Parses an XML reply whose root rsp element carries cmd, id and result attributes and holds menu
 * elements with node children. parse drives an XmlPullParser from the document start, and
 * parseMenus reads the rsp element into command, responseId, result and a list of MenuNode. The
 * lookup methods then search that list by parent id or by id. Parse errors are printed and
 * swallowed, so the fields keep whatever was read before the failure.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 服务返回类
 */
public final class MenuResponse {
    /**
     * 请求命令
     */
    private String command;
    /**
     * 返回结果
     */
    private String result;
    /**
     * 菜单节点
     */
    private List nodes;
    private String responseId;

    private List children;

    private void parse(String xml) {
        try {
            StringReader reader = new StringReader(xml);
            XmlPullParser parser = XmlPullParserFactory.newInstance()
                    .newPullParser();
            parser.setInput(reader);
            // Moves to the first event, which parseMenus requires to be the rsp start tag (type
            // 2).
            parser.next();
            parseMenus(parser);
            // parseMenus stops on the rsp end tag, so the next event must be the document end
            // (type 1).
            parser.next();
            parser.require(1, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no nodes were parsed. Otherwise it returns a new, possibly empty list of
     * nodes whose parentId equals the argument, also kept in children; parentId must not be null.
     */
    public final List getChildNodes(String parentId) {
        this.children = new ArrayList();
        if ((this.nodes != null) && (this.nodes.size() > 0)) {
            Iterator iterator = this.nodes.iterator();
            while (iterator.hasNext()) {
                MenuNode node = (MenuNode) iterator.next();
                if (parentId.equals(node.parentId))
                    this.children.add(node);
            }
            return this.children;
        }
        return null;
    }

    public final void parseMenus(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(2, null, "rsp");
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attributeName = parser.getAttributeName(i);
            if ("cmd".equals(attributeName)) {
                this.command = parser.getAttributeValue(i);
            } else if ("id".equals(attributeName)) {
                this.responseId = parser.getAttributeValue(i);
            } else if ("result".equals(attributeName)) {
                this.result = parser.getAttributeValue(i);
            }
        }
        // An "error" result returns before any menu is read, leaving nodes as it was.
        if (this.result.equals("error"))
            return;
        while (parser.nextTag() != 3) {
            parser.require(2, null, "menu");
            // The list is rebuilt for each menu element, so after several menus only the last
            // one's nodes remain.
            this.nodes = new ArrayList();
            while (parser.nextTag() != 3) {
                parser.require(2, null, "node");
                if ("node".equals(parser.getName())) {
                    MenuNode node = new MenuNode();
                    for (int k = 0; k < parser.getAttributeCount(); k++) {
                        String name = parser.getAttributeName(k);
                        if ("id".equals(name)) {
                            node.id = parser.getAttributeValue(k);
                        } else if ("name".equals(name)) {
                            node.name = parser.getAttributeValue(k);
                        } else if ("parent_id".equals(name)) {
                            node.parentId = parser.getAttributeValue(k);
                        } else if ("pub_id".equals(name)) {
                            node.pubId = parser.getAttributeValue(k);
                        } else if ("rule".equals(name)) {
                            node.rule = parser.getAttributeValue(k);
                        }
                    }
                    this.nodes.add(node);
                }
                // Steps past the node start tag; for an empty node this is its end tag, after
                // which nextTag reaches the next node or the menu end tag (type 3).
                parser.next();
            }
            parser.require(3, null, "menu");
        }
        parser.require(3, null, "rsp");
    }

    /**
     * Returns null when there are no nodes, an empty node when none matches.
     */
    public final MenuNode findNodeById(String id) {
        // When several nodes share the id, the loop keeps the last match.
        MenuNode found = null;
        MenuNode emptyNode = new MenuNode();
        if ((this.nodes != null) && (this.nodes.size() > 0)) {
            found = emptyNode;
            Iterator iterator = this.nodes.iterator();
            while (iterator.hasNext()) {
                MenuNode node = (MenuNode) iterator.next();
                if (id.equals(node.id))
                    found = node;
            }
        }
        return found;

    }

}
