/*
 * Turns view and item start tags into RichMediaMessage entries in items, in document order. A view
 * entry is typed as a caption and also stores its caption in the public field, and each item entry
 * is typed as a title with an image thumbnail.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class PublicInfo extends DefaultHandler {
	 
    private RichMediaMessage current;
    public String caption;
    public ArrayList items;
 
    public PublicInfo()
    {
    	caption = null;
    	items = new ArrayList();	
    }
    
    /**
     * Leaves items null, so the handler cannot parse again afterwards.
     */
    public final void clear() {
        current = null;
        if(items != null)
        {
            items.clear();
            items = null;
        }
    }
 
    @Override
    public final void endElement(String uri, String localName, String qName) {
    }
 
    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // Tags are matched by localName, which SAX fills only when the parser is namespace aware,
        // and entries are added at the start tag since the end tag does nothing.
        if(localName.equals("view"))
        {
            current = new RichMediaMessage();
            current.type = TitleKind.caption.getValue();
            caption = attributes.getValue("caption");
            current.title = caption;
            current.summary = attributes.getValue("content");
            current.url = attributes.getValue("uri");
            current.coverUrl = attributes.getValue("background");
            items.add(current);
        } else
        if(localName.equals("item"))
        {
            current = new RichMediaMessage();
            current.type = TitleKind.title.getValue();
            current.title = attributes.getValue("title");
            current.summary = attributes.getValue("content");
            current.url = attributes.getValue("uri");
            current.thumbUrl = attributes.getValue("image");
            items.add(current);
        }
    }
}
