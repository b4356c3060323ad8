package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Node holding the calls of one phone number read from the call log.
 */
public final class CallLogContact extends CopyableNode {

	public static final int TYPE_CALL_LOG_CONTACT = 0x00004002;
	
	public String number;
	public String name;
	/**
	 * Set to null by refreshContent; addCall and copy then throw NullPointerException.
	 */
	public LinkedList calls = new LinkedList();

	/**
	 * Creates a node for the calls of one phone number.<br/>
	 * @param phoneNumberNormalized Phone number as read from the call log.
	 * @param name Name stored with the call.
	 */
	public CallLogContact(String phoneNumberNormalized, String name) {
		this.number = phoneNumberNormalized;
		this.name = name;
	}

	@Override
	public final int getRetryCount() {
		return TYPE_CALL_LOG_CONTACT;
	}
	
	/**
	 * Appends in the order calls are added and returns the stored record.
	 */
	public final CallRecord addCall(long dateArg, long durationArg, int type, int id) {
		CallRecord call = new CallRecord(dateArg, durationArg, type, id);
		calls.add(call);
		return call;
	}

	@Override
	public final void refreshContent() {
		calls.clear();
		// Cleared first, so other holders of this list also see it empty.
		calls = null;
		number = null;
		name = null;
		super.refreshContent();
	}

	@Override
	public final int getChildCount() {
		return count;
	}
	
	@Override
	public final Object clone() {
		return this.copy();
	}
	
	@Override
	public final int getKind() {
		return index;
	}

	@Override
	public final CopyableNode copy() {
		// Number and name strings are shared; each call becomes a new record.
		CallLogContact newContact = new CallLogContact(number, name);
		CallRecord call;
		for(Iterator it = calls.iterator(); it.hasNext(); ) {
			call = (CallRecord) it.next();
			// callType already holds the narrowed byte, so the copy keeps the same value.
			newContact.addCall(call.date, call.duration, call.callType, call.callId);
		}
		return newContact;
	}
}
