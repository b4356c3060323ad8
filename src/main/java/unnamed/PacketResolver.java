package unnamed;

public interface PacketResolver {

	public BinaryPacket findPacket(
			int metaType);

	public void putPacket(int metaType,
			PacketData packet);

}
