package unnamed;

/**
 * A binary packet of the pipeline: its type code, the priority PacketFactory gives it, and its
 * payload bytes.
 */
public abstract class BinaryPacket {

	public int type;

	public int priority;

	public BinaryPacket(int type) {
		this.type = type;
	}

	public abstract byte[] getPayload();

	public abstract void setPayload(byte[] payload);
}
