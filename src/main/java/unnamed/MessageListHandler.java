/*
 * Parses a list of item records, filling one Message_History per item and letting
 * CommonUtils.parseMessageHistory decide from each Base64-decoded body whether the item is kept.
 */
package unnamed;

import com.quavivex.android.ecp.com.util.Base64Encoder;

import java.util.ArrayList;
import java.util.Date;

import logic.extenal.android.bean.Message_History;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class MessageListHandler extends DefaultHandler {
 
	/**
	 * Result of the last body parse; it carries over to later items, so an item without a body is
	 * kept or dropped as the one before it was.
	 */
	private boolean collecting;
	private String text;
	private Message_History message;
	
	public ArrayList messages;
 
	public MessageListHandler() {		
		collecting = true;
		messages = new ArrayList();
	}
 
	private void release() {
		messages.clear();
		messages = null;
	}
	
	@Override
	public final void characters(char[] ac, int i, int j) {
		String s = new String(ac, i, j);
		if (!"\n".equals(s))
			if (StringUtils.isEmpty(text))
				text = s;
			else
				text = (new StringBuilder()).append(text).append(s).toString();
	}
 
	/**
	 * sendedtime stamps the moment of parsing, not the tag's text, and msgtype is ignored.
	 */
	@Override
	public final void endElement(String s, String s1, String s2) {
		if (s1.equalsIgnoreCase("sender"))
			message.durationText = text;
		else
		if (s1.equalsIgnoreCase("sendedtime"))
			message.date = new Date();
		else
		if (s1.equalsIgnoreCase("body")) {
			collecting = CommonUtils.parseMessageHistory(messages,
					Base64Encoder.decode(text, "UTF-8"), message);
			AppLog.logDebug("EEEE", "msg:" + Base64Encoder.decode(text, "UTF-8"));
		} else
		if (s1.equalsIgnoreCase("msgtype"))
			;
		else
		if (s1.equalsIgnoreCase("item"))
			if (collecting)
				messages.add(message);
		text = "";
	}
 
	@Override
	public final void startElement(String s, String s1, String s2, Attributes attributes) {
		if (s1.equalsIgnoreCase("item"))
			message = new Message_History();
	}
}
