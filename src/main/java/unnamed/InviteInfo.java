/*
 * Reads an invite message, keeping the sender text, the content type attribute and the attributes
 * of the first file tag after an invite tag; an invite id holding md5: fills one field set and one
 * holding uuid: fills the other.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class InviteInfo extends DefaultHandler {
	
	public String sender;
	public String contentType;
	
	public String mimeType;
	public String fileKey;
	public String fileName;
	public String fileSize;
	
	private String inviteId;
	public String inviteMimeType;
	public String inviteFileKey;
	public String inviteFileName;
	public String inviteFileSize;
	
	/**
	 * Name of the tag just opened; it is cleared at its first text chunk and at every end tag.
	 */
	private String currentElement;
	
	@Override
	public final void characters(char[] cbuf, int start, int len) {
		// Only the first text chunk of a sender tag is kept, because currentElement is cleared
		// right after it.
		if(!StringUtils.isEmpty(currentElement) && ("sender").equalsIgnoreCase(currentElement)){
			sender = new String(cbuf, start, len);
		}
		currentElement = null;
	}
 
	@Override
	public final void endElement(String uri, String localName, String qName) {
		currentElement = null;
	}
 
	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		currentElement = qName;
		if(!StringUtils.isEmpty(currentElement)){
			if(currentElement.equalsIgnoreCase("content")){
				contentType = attributes.getValue("type");
			}else if(currentElement.equalsIgnoreCase("invite")){
				inviteId = attributes.getValue("id");
			}else if(!StringUtils.isEmpty(inviteId) && inviteId.contains("md5:")){
				if(currentElement.equalsIgnoreCase("file")){
					fileKey = attributes.getValue("key");
					fileSize = attributes.getValue("size");
					fileName = attributes.getValue("name");
					mimeType = attributes.getValue("mime");
					inviteId = null;
				}
			}else if(!StringUtils.isEmpty(inviteId) && inviteId.contains("uuid:")){
				if(currentElement.equalsIgnoreCase("file")){
					inviteFileKey = attributes.getValue("key");
					inviteFileSize = attributes.getValue("size");
					inviteFileName = attributes.getValue("name");
					inviteMimeType = attributes.getValue("mime");
					inviteId = null;
				}
			}
		}
	}
}
