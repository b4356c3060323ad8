package unnamed;

/**
 * A binary packet with its own codec: the payload is what encode writes and what decode reads.
 */
public abstract class BasePacket extends BinaryPacket {

	public BasePacket(int type) {
		super(type);
	}

	public abstract byte[] encode();

	public abstract void decode(byte[] data);

	/** Drops what decode read; subclasses clear their fields and call this. */
	public void reset() {
	}

	@Override
	public byte[] getPayload() {
		return encode();
	}

	@Override
	public void setPayload(byte[] payload) {
		decode(payload);
	}
}
