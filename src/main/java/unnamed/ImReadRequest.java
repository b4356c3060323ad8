package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reports a batch of IM ids as read. It sends one im element per id and records success or the
 * error code from the reply.
 */
public final class ImReadRequest extends EcpCommand {

	@Override
	public final int getRetryCount() {
		return typeId;
	}
	
	public ImReadRequest() {
		
	}
	
	public ImReadRequest(ArrayList imIds) {
		this.imIds = imIds;
	}
	
	@Override
	public final void parseResponse(String respXml) {
		boolean isOk = XmlUtil.getValue(respXml, "result").equals("ok");
		if (isOk) {
			success = true;
		} else {
			errorCode = XmlUtil.getValue(respXml, "code");
		}
	}
	
	@Override
	public final String buildRequest() {
		buffer.setLength(0);
        commandCode = EcpCommandCode.ECP_CMD_IM_READ.getCode();
        eventCode = EcpCommand2.ECP_CMD_IM_READ.getCode();
		// imIds must be set through the list constructor, and every element must be a String. The
		// no-argument constructor leaves it null, and calling iterator on null throws a
		// NullPointerException.
		Iterator iter = imIds.iterator();
		while (iter.hasNext()) {
			String id = (String) iter.next();
			String s = "<im id=\"" + id + "\"/>";
			buffer.append(s);
		}
		return wrapXml(buffer.toString());
	}

	private ArrayList imIds;
	public static final int typeId = 142;
}
