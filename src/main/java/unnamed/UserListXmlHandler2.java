/*
 * SAX handler that creates a RosterContactInfo from each user element's attributes and adds it to
 * users when the element ends. A photo element sets uri on the most recent user. Element names are
 * matched case-sensitively.
 */
package unnamed;

import java.util.ArrayList;

import logic.extenal.android.bean.RosterContactInfo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class UserListXmlHandler2 extends DefaultHandler {
	 private String text;

	   public ArrayList users = new ArrayList();

	   private RosterContactInfo current;

	   /**
	    * After clear, users is null, so a later user end cannot be added.
	    */
	   public final void clear()
	   {
	      if (users != null)
	      {
	    	  users.clear();
	    	  users = null;
	      }
	   }

	   public final void characters(char[] ch, int start, int length)
	   {
	      // Chunks that are exactly one newline are dropped; other pieces of one text are appended
	      // together.
	      String content = new String(ch, start, length);
	      
	      if (!"\n".equals(content))
	      {
	         if (StringUtils.isEmpty(text)) {
	            text = content;
	         } else {
	            text += content;
	         }
	      }
	   }

	   public final void endElement(String uri, String localName, String qName)
	   {
	      if (localName.equals("user")) {
	    	  users.add(current);
	      }
	   }

	   public final void startElement(String uri, String localName, String qName, Attributes attr)
	   {
		   if (localName.equals("user")) {// 父对象
				
				current = new RosterContactInfo();
				// getValue returns null for a missing attribute, so absent attributes leave null
				// fields.
				current.ecpAccount = attr.getValue("account");
				current.ecpNumber = attr.getValue("ecpnumber");
				current.name = attr.getValue("name");
				current.nickName = attr.getValue("nick");
				current.extraAttribute = attr.getValue("");
				
			} else if (localName.equals("photo")) {
				// A photo before any user start finds current null.
				current.uri = attr.getValue("picture");
			}
	   }

}
