/*
 * Reads an XML string whose root is a view element into caption, background and uri fields plus a
 * list of ViewItem objects, one per item child. parseXml sets up an XmlPullParser and passes it to
 * parseView, which reads the root attributes and then each child. Any parse or I/O error is caught
 * and printed, which leaves the fields set before the failure in place. For example, <view
 * caption="a"><item title="t"/></view> gives caption "a" and one item with title "t".
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ViewXmlParser {

	private String caption;

	private String background;

	private String uri;

	private List items;

	private String getCaption() {
		return caption;
	}

	private void setCaption(String caption) {
		this.caption = caption;
	}

	private void setItems(List items) {
		this.items = items;
	}

	private String getBackground() {
		return background;
	}

	private void setBackground(String background) {
		this.background = background;
	}

	private String getUri() {
		return uri;
	}

	private void setUri(String uri) {
		this.uri = uri;
	}

	private List getItems() {
		return items;
	}
	
	private void parseXml(String xmlData){
		try {
			StringReader sr = new StringReader(xmlData);
			// Prints the whole input to standard output before parsing.
			System.out.println("==xmlData===" +xmlData);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(sr);
			// Moves to the root start tag; if this event is not the view start tag, require in
			// parseView throws.
			xpp.next();
			parseView(xpp);
			// After parseView stops on the view end tag, the next event must be END_DOCUMENT, or
			// require throws and the catch handles it.
			xpp.next();
			xpp.require(XmlPullParser.END_DOCUMENT, null, null);
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
	}
	
	private void parseView(XmlPullParser xpp)throws IOException,XmlPullParserException {
		xpp.require(XmlPullParser.START_TAG, null, "view");
		// Attributes other than these three are ignored, and a repeated one keeps the last value.
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			String attrName = xpp.getAttributeName(i);
			if("caption".equals(attrName)){
				caption = xpp.getAttributeValue(i);
			}else if("background".equals(attrName)){
				background = xpp.getAttributeValue(i);
			}else if("uri".equals(attrName)){
				uri = xpp.getAttributeValue(i);
			}
		}
		// A fresh list replaces any earlier items on each parse.
		items = new ArrayList();
		// nextTag skips whitespace and stops at the next tag; the loop ends at the closing view
		// tag, and any child other than item throws in require.
		while (xpp.nextTag() != XmlPullParser.END_TAG) {
			xpp.require(XmlPullParser.START_TAG, null, "item");
			ViewItem item = new ViewItem(this);
			// require has already confirmed the name, so this check always passes.
			if("item".equals(xpp.getName())){
				for(int i = 0 ; i<xpp.getAttributeCount() ;i++){
					String attrName = xpp.getAttributeName(i);
					if("title".equals(attrName)){
						item.title = xpp.getAttributeValue(i);
					}else if("image".equals(attrName)){
						item.image = xpp.getAttributeValue(i);
					}else if("content".equals(attrName)){
						item.content = xpp.getAttributeValue(i);
					}else if("uri".equals(attrName)){
						item.uri = xpp.getAttributeValue(i);
					}
				}
				items.add(item);
			}
			// Moves to the item's end tag, so the next nextTag reaches a sibling item or the
			// closing view tag.
			xpp.next();
		}
		xpp.require(XmlPullParser.END_TAG, null, "view");
	}

}
