package unnamed;

/**
 * A packet as it stands on the wire: type byte and payload bytes.
 */
public class RawPacket {

	public byte type;

	public byte[] payload;

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}
}
