/*
 * Builds an add-relation request as a user element holding one phone child per
 * BuildrelationPhoneObject, wraps it with wrapXml, and parses the reply. On an ok result it parses
 * the reply into a DOM tree. It looks only at the first result element, and only when that element
 * carries the add-friend protocol namespace; each entry child becomes an AddressInfo2 collected
 * for getEntries. Any other result stores the reply's code as errorCode. Callers set the fields
 * through the four-argument constructor, call buildRequest, then pass the server text to
 * parseResponse.
 */
package unnamed;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import logic.extenal.android.bean.BuildrelationPhoneObject;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class AddFriendRequest extends EcpCommand {
    public static final int commandId = 64;
    private String account;
    private String ecpNumber;
    private String name;
    /**
     * Raw list whose elements buildRequest casts to BuildrelationPhoneObject; an element of any
     * other type fails with ClassCastException.
     */
    private List phones;
    /**
     * Null until an ok reply arrives; each ok reply replaces it with a fresh list, and an error
     * reply leaves it as it was.
     */
    private ArrayList entries;
    
	public AddFriendRequest() {
	}
	
	public AddFriendRequest(String account, String ecpNumber, String name, List phones) {
		this.account = account;
		this.ecpNumber = ecpNumber;
		this.name = name;
		this.phones = phones;
	}
	
	/**
	 * Parses the whole reply into a DOM tree. The DOCTYPE-disallow feature is requested but
	 * skipped when the factory rejects it, and any configuration or parse failure is rethrown as
	 * an unchecked RuntimeException wrapping the cause.
	 */
	private static Document parseDocument(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// parser does not support this feature
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public final int getRetryCount() {
		// Returns this class's commandId constant, 64.
		return commandId;
	}
	
	@Override
	public final void parseResponse(String xml) {
		String result = XmlUtil.getValue(xml, "result");
		if(result.equals("ok")) {
			success = true;
			String resultstr = XmlUtil.getValue(xml, "result");
			entries = new ArrayList();
			// The string lookup only showed that the result is ok; the DOM parse is needed to walk
			// the entry elements and read their attributes.
			Document doc = parseDocument(xml);
			NodeList resultList = doc.getElementsByTagName("result");
			int resultCount = resultList.getLength();
			if (resultCount > 0) {
				// Only the first result element is examined, even if the reply holds several.
				Node childNode = resultList.item(0);
				NamedNodeMap attrs = childNode.getAttributes();
				if (attrs.getLength() > 0) {
					String xmlns = attrs.getNamedItem("xmlns").getNodeValue();
					// Entries are read only when the namespace matches the add-friend protocol;
					// any other namespace leaves entries empty while success stays true.
					if (xmlns.equals("http://www.chat.example/protocol/add_friend1.0")) {
						NodeList entryList = childNode.getChildNodes();
						int len = entryList.getLength();
						for (int i = 0; i < len; i++) {
							Node item = entryList.item(i);
							String tagName = item.getNodeName();
							// Text and other non-element children also appear in the child list,
							// and the name check keeps only entry elements.
							if (tagName.equals("entry")) {
								NamedNodeMap entryAttrs = item.getAttributes();
								AddressInfo2 info = new AddressInfo2();
								// Each attribute is optional, and a missing one leaves the
								// matching AddressInfo2 field at its default. The mapping is
								// action to url, error_code to fileType, id to title and phone to
								// fileId.
								Node itemAttr = entryAttrs.getNamedItem("action");
								if (itemAttr != null) {
									info.url = itemAttr.getNodeValue();
								}
								itemAttr = entryAttrs.getNamedItem("error_code");
								if (itemAttr != null) {
									info.fileType = itemAttr.getNodeValue();
								}
								itemAttr = entryAttrs.getNamedItem("id");
								if (itemAttr != null) {
									info.title = itemAttr.getNodeValue();
								}
								itemAttr = entryAttrs.getNamedItem("phone");
								if (itemAttr != null) {
									info.fileId = itemAttr.getNodeValue();
								}
								NodeList entryChilds = item.getChildNodes();
								if (entryChilds.getLength() > 0) {
									// The first child's node value becomes the description, so the
									// text inside an entry element is kept; empty text is skipped.
									String desc = entryChilds.item(0).getNodeValue();
									if (!StringUtils.isEmpty(desc)) {
										info.description = desc;
									}
								}
								entries.add(info);
							}
						}
					}
				}
			}
		} else {
			errorCode = XmlUtil.getValue(xml, "code");
		}
	}

	@Override
	public final String buildRequest() {
		// buffer is reused across calls, so it is cleared first to keep an earlier request's text
		// out of this one.
		buffer.setLength(0);
		commandCode = EcpCommandCode.ECP_CMD_BUILDRELATION.getCode();
		eventCode = EcpCommand2.ECP_CMD_BUILDRELATION.getCode();
		buffer.append("<user xmlns=\"http://www.chat.example/protocol/add_friend1.0\" ");
		buffer.append("account=\"").append(account).append("\" ");
		// name goes through escapeXml; account and ecpNumber are appended as given.
		buffer.append("name=\"").append(XmlUtil.escapeXml(name)).append("\" ");
		buffer.append("ecp_number=\"").append(ecpNumber).append("\" >");
		if (phones.size() > 0) {
			Iterator iter = phones.iterator();
			while(iter.hasNext()) {
				BuildrelationPhoneObject phoneObj = (BuildrelationPhoneObject)iter.next();
				buffer.append("<phone id=\"").append(phoneObj.id).append("\" ");
				buffer.append("name=\"").append(XmlUtil.escapeXml(phoneObj.name)).append("\" ");
				buffer.append("invite=\"").append(phoneObj.invite).append("\" ");
				// type is written only when it is non-empty, so a phone with an empty type
				// produces a phone element with id, name and invite but no type attribute.
				if (!StringUtils.isEmpty(phoneObj.type)) {
					buffer.append("type=\"").append(phoneObj.type).append("\" ");
				}
				buffer.append(">").append(phoneObj.phone);
				buffer.append("</phone>");
			}
		}
		buffer.append("</user>");
		return wrapXml(buffer.toString());
	}
	
	public final ArrayList getEntries() {
		return entries;
	}
}
