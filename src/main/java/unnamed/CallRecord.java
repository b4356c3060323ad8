package unnamed;

/**
 * Container for a single record of the call log.
 */
public final class CallRecord {
	public final long date;
	public final byte callType;
	public final long duration;
	public final int callId;
	
	public CallRecord(long dateArg, long durationArg, int type, int id) {
		date 		= dateArg;
		// Narrowed to a byte: only the low 8 bits of type are kept.
		callType  	= (byte) type;
		duration  	= durationArg;
		callId 		= id;
	}
}
