package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Requests configuration entries by name and collects the reply into a name-to-value map.
 * buildRequest emits one entry element per requested name inside the wrapped XML. parseResponse
 * splits the reply on closing entry tags and reads each entry's name and text. refreshContent sets
 * both collections to null, so afterwards the request body is empty and getEntries returns null
 * until an ok reply holding entries arrives.
 */
public final class ConfigRequest extends EcpCommand {

	@Override
	public final int getRetryCount() {
		return typeId;
	}
	
	public ConfigRequest() {
		
	}
	
	public ConfigRequest(ArrayList configNames) {
		entryNames = configNames;
	}

	@Override
	public final void refreshContent() {
		if (entryNames != null) {
			entryNames.clear();
			entryNames = null;
		}
		if (entries != null) {
			entries.clear();
			entries = null;
		}
		super.refreshContent();
	}

	@Override
	public final void parseResponse(String respXml) {
		boolean isOk = XmlUtil.getValue(respXml, "result").equals("ok");
		if (isOk) {
			success = true;
			ArrayList al = new ArrayList();
			String endEntryTag = "</" + "entry" + ">";
			String entryTag = "<" + "entry";
			// Splitting removes the closing tag, so it is appended back before each piece is read.
			// A piece with no opening entry tag, such as the trailing remainder, is skipped.
			String[] xmlEntries = respXml.split(endEntryTag);
			int len = xmlEntries.length;
			for (int i = 0; i < len; i++) {
				String s = xmlEntries[i];
				int pos = s.indexOf(entryTag);
				if (pos >= 0) {
					al.add(s + endEntryTag);
				}
			}
			if (al.size() > 0) {
				if (entries == null) {
					entries = new HashMap();
				}
				// Entries from an earlier response are cleared only when this reply holds at least
				// one entry; otherwise the previous map is left as it was.
				entries.clear();
				len = al.size();
				for (int i = 0; i < len; i++) {
					String s = (String) al.get(i);
					String n = XmlUtil.getValue(s, "name");
					String v = XmlUtil.getValue(s, "entry");
					entries.put(n, v);
				}
			}
		}
	}
	
	@Override
	public final String buildRequest() {
		buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_GET_CONFIG.getCode();
        eventCode = EcpCommand2.ECP_CMD_GET_CONFIG.getCode();
		if (entryNames != null && entryNames.size() > 0) {
			int len = entryNames.size();
			// Each pass appends the template to the buffer and formats the whole buffer with the
			// current name. For example, names a then b give <entry name="a"/><entry name="b"/>.
			for (int i = 0; i < len; i++) {
				String s = "<entry name=\"%s\"/>";
				buffer.append(s);
				s = String.format(buffer.toString(), entryNames.get(i));
				buffer.setLength(0);
				buffer.append(s);
			}
		}
		return wrapXml(buffer.toString());
	}
	
	public final HashMap getEntries() {
		return entries;
	}
	
	private ArrayList entryNames = new ArrayList();
	private HashMap entries = new HashMap();
	public static final int typeId = 68;
}
