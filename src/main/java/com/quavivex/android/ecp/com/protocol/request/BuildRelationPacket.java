/*
 * Parses the reply to a friend-relation request. onSuccess takes the text of the rsp element,
 * parses it as XML and looks only at the first result element. If that element carries the
 * expected xmlns, each entry child becomes a ContactPhone in friends. Any other shape leaves
 * friends as an empty list.
 */
package com.quavivex.android.ecp.com.protocol.request;

import com.quavivex.android.base.util.XmlParser;
import com.quavivex.android.ecp.com.beans.ContactPhone;
import com.quavivex.android.ecp.com.dispatch.Packet;
import com.quavivex.android.ecp.com.packet.action.ResponsePacket;
import unnamed.StringUtils;
import com.quavivex.android.ecp.com.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class BuildRelationPacket extends ResponsePacket {
    public BuildRelationPacket(Packet in) {
        super(in);
    }

    @Override
    protected final void onSuccess() {
        String rspData = XmlUtils.getElementText(content, "rsp");

        // friends is recreated on every success, so it is an empty list, not null, when the reply
        // holds no matching result.
        friends = new ArrayList();

        NodeList result = XmlParser.parse(rspData).getElementsByTagName("result");
        if (result.getLength() > 0) {
            Node entry = result.item(0);
            NamedNodeMap resultAttr = entry.getAttributes();
            if (resultAttr.getLength() > 0) {
                // check the xmlns
                Node attrXmlns = resultAttr.getNamedItem("xmlns");
                // Only this namespace is accepted. A result with any other xmlns yields no
                // entries.
                if (attrXmlns.getNodeValue().equals("http://www.ecplive.com/ecp/add_friend1.0")) {
                    NodeList entryList = entry.getChildNodes();
                    final int l = entryList.getLength();
                    // The child list can hold text and other nodes, so only children named entry
                    // become contacts.
                    for (int i = 0; i < l; ++i) {
                        Node item = entryList.item(i);
                        if (item.getNodeName().equals("entry")) {
                            NamedNodeMap attrMap = item.getAttributes();
                            ContactPhone contact = new ContactPhone();
                            // Entry attributes are stored in ContactPhone fields: action goes into
                            // number, error_code into label, id into name and phone into type. An
                            // absent attribute leaves its field at its default value.
                            Node attr = attrMap.getNamedItem("action");
                            if (attr != null) {
                                contact.number = attr.getNodeValue();
                            }
                            attr = attrMap.getNamedItem("error_code");
                            if (attr != null) {
                                contact.label = attr.getNodeValue();
                            }
                            attr = attrMap.getNamedItem("id");
                            if (attr != null) {
                                contact.name = attr.getNodeValue();
                            }
                            attr = attrMap.getNamedItem("phone");
                            if (attr != null) {
                                contact.type = attr.getNodeValue();
                            }
                            // Only the first child node is read. Its value is stored in extra only
                            // when it is non-empty, and an entry with no children leaves extra
                            // unset.
                            NodeList children = item.getChildNodes();
                            if (children.getLength() > 0) {
                                Node t = children.item(0);
                                String txt = t.getNodeValue();
                                if (!StringUtils.isEmpty(txt)) {
                                    // 返回信息
                                    contact.extra = txt;
                                }
                            }
                            friends.add(contact);
                        }
                    }
                }
            }
        }
    }

    public List friends;

}
